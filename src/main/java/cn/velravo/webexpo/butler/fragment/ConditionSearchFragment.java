/*
 * Shows a paged list of Profile entries fetched by PersonController's condition search, where the
 * condition sent is the sum of three integer flags read from the fragment arguments. onRefresh and
 * onLoadMore request a page using the cursor kept in mPageArray for the current tab. The answer
 * comes back through the IPersonCallback methods and reaches updatePersonList, which advances that
 * cursor, updates the header count and fills the adapter. Two flags, importTask and import_custom,
 * divert a response away from the list: the first to a notice, the second to closing the activity
 * with the task. Header clicks open confirm and task screens, whose results return through
 * onActivityResult by request code.
 */
package cn.velravo.webexpo.butler.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.fragment.BaseListFragment;
import android.pattern.util.LogUtil;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.adapter.PersonAdapter;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.model.Command;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.google.gson.Gson;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * RuntimePermissions pairs this class with ConditionSearchFragmentPermissionsDispatcher, which
 * runs selectPicture only once storage read and camera access are granted.
 */
@RuntimePermissions
public class ConditionSearchFragment extends BaseListFragment<Profile> implements IPersonCallback,View.OnClickListener,
        PersonAdapter.IBindHeadViewCallback{
    //模糊搜索type数据
    public static final String TYPE_PERSON = "type_person";//预约观众
    /**
     * Seat, hotel and traffic are the types whose results are appended without duplicate
     * filtering, per maybeDuplicated.
     */
    public static final String TYPE_SEAT = "type_seat";//参会观众
    public static final String TYPE_SIGN_UP = "type_sign_up";//已签到
    public static final String TYPE_HOTEL = "type_hotel";//酒店
    public static final String TYPE_TRAFFIC = "type_traffic";//车票
    public static final String TYPE_SEARCH = "type_search";//搜索
    public static final String TYPE_IMPORT_PERSONS = "type_import_persons";//导入人员
    public static final String TYPE_POTENTIAL_PERSON = "type_target_person";//潜在人员
    public static final String TYPE_PERSON_ALL = "type_person_all";//全部人员

    /**
     * Receives this fragment as its callback, so every request below answers through the
     * IPersonCallback methods of this class.
     */
    PersonController mPersonController = new PersonController(mActivity, this);
    /**
     * Search word. While it is empty, the import confirmation is not shown for types other than
     * potential and signed-in. It is also the word sent back in the search command.
     */
    private String mKeywords = "";
    /**
     * Selects the adapter mode, the duplicate policy and the branches taken in onClick,
     * onActivityResult and onSearchPerson.
     */
    private String mType = TYPE_PERSON;
    private long mEventId = -1;
    /**
     * Must be set before a TYPE_IMPORT_PERSONS import is confirmed, since its id is sent with that
     * search and the whole object is returned as JSON afterwards.
     */
    public Task mTask = null;
    /**
     * Set by getConditionTask and cleared by the next onGetPersonList, which then shows a notice
     * instead of adding rows.
     */
    private boolean importTask = false;
    /**
     * Total from the last successful page, shown in the import confirmation text.
     */
    private int mPotentialCount = 0;
    /**
     * Once set, every later onSearchPerson ends the activity.
     */
    private boolean import_custom = false;
    LinearLayout header_view_container;
    TextView tvTotalCount;
    TextView tvExportTask;
    public boolean mIsInSearchMode;
    LinearLayout searchContainer;
    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;
    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal mPullToLoadView;
    @BindView(R.id.fail_notice)
    TextView failNotice;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Condition flags read from the arguments. Absent arguments or keys leave them at 0, and only
     * their sum is sent.
     */
    public int strPhone;
    public int strAddress;
    public int strEmail;

    protected int mStart = INIT_PAGE_NUMBER;
    private int mPersonCount = -1;

    public static ConditionSearchFragment newInstance(Bundle args) {
        ConditionSearchFragment fragment = new ConditionSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets mView and the unbinder before calling the base onCreateView, whose result is returned,
     * so the base class works on the inflated layout with its fields already bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_person, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reads the flags after the base initialisation. It then creates the adapter with mEventId and
     * mType as they stand at that moment, and with this fragment as the header callback.
     */
    @Override
    protected void initViews() {
        super.initViews();
        if (getArguments() != null) {
            strPhone = getArguments().getInt("strPhone", 0);
            strEmail = getArguments().getInt("strEmail", 0);
            strAddress = getArguments().getInt("strAddress", 0);
        }
        mAdapter = new PersonAdapter(mActivity, new ArrayList<Profile>(), mEventId, mType, this);
    }
    @Override
    public void bindHeadView(RecyclerViewHolder holder) {
            // The header views are known only once the adapter binds its header; until then
            // tvTotalCount is null and updateTotalCount does nothing.
            header_view_container = (LinearLayout) holder.get(R.id.header_view_container);
            tvTotalCount = (TextView) holder.get(R.id.tv_total_count);
            tvExportTask = (TextView) holder.get(R.id.tv_export_task);
            searchContainer = (LinearLayout) holder.get(R.id.search_container);
            // Hides the search box and routes the export button to onClick.
            searchContainer.setVisibility(View.GONE);
            tvExportTask.setOnClickListener(this);
        }
    @Override
    protected void initEvents() {
        super.initEvents();

    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        switch (v.getId()) {
            case R.id.tv_export_task:
                // Opens the task list in selecting mode. Request 607 comes back to
                // onActivityResult, which takes no action for it.
                args.putBoolean("is_selecting", true);
                mActivity.startActivityForResult(TaskActivity.class, args, 607);
                break;
            case R.id.tv_import_persons:
                // For potential and signed-in types, an import needs only an adapter count above
                // one; other types also need a search word. If a requirement is not met, the click
                // returns without asking.
                if (mType.equals(TYPE_POTENTIAL_PERSON) || mType.equals(TYPE_SIGN_UP)) {
                    if (mAdapter.getItemCount()<=1) {
                        return;
                    }
                    // The confirmation shows mPotentialCount and answers with request code 400.
                    ConfirmActivity.startActivity(this, "",
                            "确定导入"+mPotentialCount+"个客户？", "确定", "取消",
                            400);
                } else {
                    if (mAdapter.getItemCount()<=1 || TextUtils.isEmpty(mKeywords)) {
                        return;
                    }
                    ConfirmActivity.startActivity(this, "",
                            "确定导入"+mPotentialCount+"个客户？", "确定", "取消",
                            400);
                }
                break;
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void selectPicture() {
        AndroidImagePicker.getInstance().pickSingle(mActivity, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> images) {
                filePath = images.get(0).path;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK, such as a cancelled dialog, are dropped here, so even the
        // default branch passes only OK results to the base class.
        if (resultCode != mActivity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 400://确定把模糊搜索的客户导入潜在客户
                // In import mode, the keyword search is rerun with the task id and the multi flag.
                // The answer arrives at onSearchPerson, where import_custom makes it finish the
                // activity.
                if (mType.equals(TYPE_IMPORT_PERSONS)) {
                    import_custom = true;
                    mPersonController.searchPerson(mPageArray[mCurrentTabPosition], "", mKeywords,
                            -1, getMulti(),mTask.id,0);
                } else {
                    //关闭搜索页面，将搜索内容回一下页面
                    Intent intent = new Intent();
                    // Other types hand the keyword back to the caller as a search command and
                    // close the activity.
                    Command cmd = new Command();
                    cmd.uri = "/v1/search/person";
                    cmd.param.put("word", mKeywords);
                    intent.putExtra("method", cmd);
                    mActivity.setResult(mActivity.RESULT_OK, intent);
                    mActivity.finish();
                }
                break;
            case 126:
            // Both request codes refresh the list.
            case 127://登录之后刷新页面
                onRefresh();
                break;
            case 607:
                //成功选择任务列表中的任务
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
    public void getConditionTask(long eventId){
        // onGetPersonList consumes this flag (the answer comes through onSearchPerson), so that
        // response shows a notice instead of being added to the list.
        importTask = true;
        if (TextUtils.equals(TYPE_PERSON, mType)) {
            if (MainTabActivity.sProfile!=null
                    && Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER) {
                long id = MainTabActivity.sProfile.id;
            }
        }
        // Example: arguments holding strPhone as 1, with the other two keys absent, give a status
        // of 1 + 0 + 0 = 1, sent as the string "1".
        int status = strPhone + strAddress + strEmail;
        mPersonController.conditionSearch(mPageArray[mCurrentTabPosition],String.valueOf(status),
                eventId,0);
    }
    @Override
    public void onRefresh() {
        // The base class's resetLoadState runs first. onLoadMore, by contrast, requests with the
        // cursor left by the last page.
        resetLoadState();
        getPersonList();
    }

    @Override
    public void onLoadMore() {
        getPersonList();
    }

    private void getPersonList() {
        int status = strPhone + strAddress + strEmail;
        // getConditionTask passes the event id and 0 in these two positions, where this call
        // passes -1 and -1.
        mPersonController.conditionSearch(mPageArray[mCurrentTabPosition],String.valueOf(status),
                -1,-1);
    }
    /**
     * Returns 1 (all events) only when the activity title is exactly "全部客户". A null activity or
     * any other title gives -1.
     */
    private int getMulti() {
        if (mActivity != null && TextUtils.equals(mActivity.getTitle(),"全部客户")) {
            return 1;//搜索所有活动下的客户
        } else {
            return -1;//搜索指定活动下的客户
        }
    }

    /**
     * True keeps every returned row through addAll; all other types go through
     * addAllWithoutDuplicate.
     */
    private boolean maybeDuplicated() {
        switch (mType) {
            case TYPE_TRAFFIC:
            case TYPE_HOTEL:
            case TYPE_SEAT:
                return true;
            default:
                return false;
        }
    }

    //----------------------API--------------------
    @Override
    public void onGetPersonProfile(boolean result, Profile profile, String message) {

    }

    @Override
    public void onGetPersonList(boolean result, ArrayList<Profile> list, Pagination pagination, String message) {
        LogUtil.d("kaiwen onGetPersonList result:" + result);
        // The flag is consumed once, so only the first response after getConditionTask is replaced
        // by the notice, and its rows are dropped.
        if (importTask) {
            importTask = false;
            ConfirmActivity.startActivity(mActivity, "数据量大时可能需要几秒的时间，请稍后再次刷新！");
        } else {
            updatePersonList(result, list, pagination);
        }
    }

    @Override
    public void onGetPersonDetail(boolean result, Person person, String message) {

    }

    @Override
    public void onSearchPerson(boolean result, ArrayList<Profile> list, Pagination pagination, String message) {
        // Checked in this order. A pending import ends the activity with the task as JSON, even
        // when result is false. An export hands off to onGetPersonList. Otherwise the rows are
        // shown.
        if (import_custom) {
            Intent intent = new Intent();
            Gson gson = new Gson();
            intent.putExtra("task", gson.toJson(mTask));
            mActivity.setResult(mActivity.RESULT_OK, intent);
            mActivity.finish();
            showCustomToast("导入完成");
        } else if (importTask) {
            // The export of getConditionTask answers here: onGetPersonList shows its notice.
            onGetPersonList(result, list, pagination, message);
        } else {
            // Only the all-persons type switches the adapter into search mode before rows are
            // added.
            if (TextUtils.equals(mType, TYPE_PERSON_ALL)) {
                ((PersonAdapter) mAdapter).setSearchMode(true);
            }
            updatePersonList(result, list, pagination);
        }
    }

    private void updateTotalCount(Pagination pagination) {
        // The tvTotalCount check covers a header that is not bound yet. For a total of 25, the
        // header reads 客户(25人).
        if (tvTotalCount != null && pagination != null) {
            tvTotalCount.setVisibility(View.VISIBLE);
            tvExportTask.setVisibility(View.VISIBLE);
            tvTotalCount.setText("客户(" + pagination.total + "人)");
        }
    }
    private void updatePersonList(boolean result, ArrayList<Profile> list, Pagination pagination) {
        // The load-finished state is set whatever the result. On failure nothing else changes, so
        // the cursor stays where it was and the next onLoadMore asks for the same page. On
        // success, pagination must be non-null, since its fields are read directly.
        onLoadfinished();
        if (result) {
            LogUtil.d("kaiwenxy totalcount:" + pagination.total);
            updateTotalCount(pagination);

            // Next-page cursor for this tab. A value of -1 marks the last page and sets
            // isHasLoadedAll.
            mPageArray[mCurrentTabPosition] = pagination.next;
            if (pagination.next == -1) {
                isHasLoadedAll = true;
            }
            // Both counts take the total rather than the number of rows received, so the import
            // prompt counts all matches across pages.
            mPersonCount = pagination.total;
            mPotentialCount = pagination.total;
            if (mAdapter != null) {
                if (maybeDuplicated()) {
                    mAdapter.addAll(list);
                } else {
                    mAdapter.addAllWithoutDuplicate(list);
                }
            }
        }
    }

    @Override
    public void onFeedback(boolean result, String message) {

    }

    @Override
    public void onSetPerson(boolean result, Person person, String message) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
