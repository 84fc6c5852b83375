/*
 * Shows a paged list of customer profiles matching the name, title, company and address taken from
 * the fragment arguments, fetched through PersonController, whose answers come back through the
 * IPersonCallback methods. Refresh and load-more both go through getPersonList with the page
 * stored for the current tab, and updatePersonList stores the next page, marks the end, fills the
 * total-count header and appends the profiles. Two flags reroute answers: import_custom makes a
 * search answer close the activity with the task, and importTask makes the next list answer show a
 * wait notice instead of touching the list. Confirm dialogs and picked tasks return through
 * onActivityResult, keyed by request code.
 */
package cn.velravo.webexpo.butler.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.fragment.BaseListFragment;
import android.pattern.util.LogUtil;
import android.pattern.widget.ExtendEditText;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Serves as the person callback, the click listener for the header's export label, and the
 * adapter's header binder all at once.
 */
@RuntimePermissions
public class AdvancedSearchFragment extends BaseListFragment implements IPersonCallback, View.OnClickListener, PersonAdapter.IBindHeadViewCallback {
    /**
     * Values for mType, which decides whether pages keep duplicates, whether the all-customers
     * list enters search mode, and what a confirmed import does.
     */
    public static final String TYPE_PERSON = "type_person";
    public static final String TYPE_SIGN_UP = "type_sign_up";
    public static final String TYPE_TRAFFIC = "type_traffic";
    public static final String TYPE_HOTEL = "type_hotel";
    public static final String TYPE_SEAT = "type_seat";
    public static final String TYPE_IMPORT_PERSONS = "type_import_persons";
    public static final String TYPE_PERSON_ALL = "type_person_all";
    public static final String TYPE_POTENTIAL_PERSON = "type_target_person";// 意向客户
    public static final String TYPE_SEARCH = "type_search";// 搜索

    @BindView(R.id.fail_notice)
    TextView failNotice;

    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;

    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal mPullToLoadView;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    LinearLayout llPersonContainer;

    LinearLayout header_view_container;

    TextView tvTotalCount;

    TextView tvExportTask;

    LinearLayout order_task_layout;

    TextView cancelSearch;

    ExtendEditText search;
    LinearLayout searchContainer;
    LinearLayout search_container;
    TextView tvPersonTitle;
    private TextView tvSearchResult;

    @BindView(R.id.fab_add_person)
    ImageView fabAddPerson;

    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;

    /**
     * Every answer from this controller arrives in one of the callback methods below.
     */
    private PersonController mPersonController = new PersonController(mActivity, this);

    /**
     * Sent as the search word in imports and in the Command returned on confirm; for the other
     * import types onClick only opens the dialog when it is non-empty.
     */
    private String mKeywords = "";
    private String mType = TYPE_PERSON;
    private int mScope = 0;
    private long mEventId = -1;
    public int mPayStatus = 0;
    private TextView tvImportTask;
    private boolean mImporting;
    public Task mTask = null;
    /**
     * One-shot flag set by getFilterTask and cleared by onGetPersonList as it shows the notice.
     */
    private boolean importTask = false;
    /**
     * Total from the latest successful page, quoted in the import confirmation text.
     */
    private int mPotentialCount = 0;
    /**
     * Set just before the import search in onActivityResult; the next onSearchPerson then finishes
     * the activity instead of updating the list.
     */
    private boolean import_custom = false;

    protected int mStart = INIT_PAGE_NUMBER;

    /**
     * Stays -1 until the first successful page arrives.
     */
    private int mPersonCount = -1;


    public boolean mIsInSearchMode;

    public static AdvancedSearchFragment newInstance(Bundle bundle) {
        AdvancedSearchFragment fragment = new AdvancedSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView and the ButterKnife bindings are set before delegating, and the base class's
        // return value becomes the fragment's view.
        mView = inflater.inflate(R.layout.fragment_person, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // 读取传入的搜索条件
        if (getArguments() != null) {
            // A key missing from the bundle leaves its field null, and that null is what gets sent
            // with every fetch.
            mName = getArguments().getString("name");
            mTitle = getArguments().getString("title");
            mCompany = getArguments().getString("company");
            mAddress = getArguments().getString("address");
        }

        // Starts empty; updatePersonList appends each page to it.
        mAdapter = new PersonAdapter(mActivity, new ArrayList<Profile>(), mEventId, mType, this);
    }

    @Override
    public void bindHeadView(RecyclerViewHolder holder) {
        header_view_container = holder.get(R.id.header_view_container);
        tvTotalCount = holder.get(R.id.tv_total_count);
        tvExportTask = holder.get(R.id.tv_export_task);
        searchContainer = holder.get(R.id.search_container);
        searchContainer.setVisibility(View.GONE);
        tvExportTask.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        switch (v.getId()) {
            case R.id.tv_export_task:
                extras.putBoolean("is_selecting", true);
                // The result comes back under 607 in onActivityResult, which takes no action for
                // it.
                mActivity.startActivityForResult(TaskActivity.class, extras, 607);
                break;
            case R.id.tv_import_persons:

                if (mType.equals(TYPE_POTENTIAL_PERSON) || mType.equals(TYPE_SIGN_UP)) {
                    // One adapter item or fewer counts as no customers, so no dialog opens.
                    if (mAdapter.getItemCount() <= 1) {

                        return;
                    }
                    // Request code 400 brings the user's answer to onActivityResult.
                    ConfirmActivity.startActivity(this,
                            "", "确定导入" + mPotentialCount + "个客户？", "确定", "取消", 400);

                } else {
                    if (mAdapter.getItemCount() <= 1) {

                        return;
                    }
                    if ((mAdapter.getItemCount() > 1) && (!TextUtils.isEmpty(mKeywords))) {
                        ConfirmActivity.startActivity(this,
                                "", "确定导入" + mPotentialCount + "个客户？", "确定", "取消", 400);

                    }
                }
                break;
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    public void selectPicture() {
        AndroidImagePicker.getInstance().pickSingle(mActivity, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> items) {
                filePath = items.get(0).path;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancel on the confirm dialog, is dropped
        // before the request code is read.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Both codes lead to a full reload through onRefresh.
            case 126:
            case 127:
                onRefresh();
                break;
            case 400:
                // An import of persons searches again with the task id and lets onSearchPerson
                // close the activity; any other type closes at once, handing back a Command for
                // the person search with the keywords.
                if (mType.equals(TYPE_IMPORT_PERSONS)) {
                    import_custom = true;
                    // getMulti adds 1 or -1 depending on the host activity's title.
                    mPersonController.searchPerson(mPageArray[mCurrentTabPosition], "", mKeywords, -1, getMulti(), mTask.id, 0);
                } else {
                    Intent intent = new Intent();
                    Command command = new Command();
                    command.uri = "/v1/search/person";
                    command.param.put("word", mKeywords);
                    intent.putExtra("method", command);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
                break;
            case 607:

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    /**
     * Sets the one-shot importTask flag, so the answer (through onSearchPerson to onGetPersonList)
     * shows a notice and leaves the list untouched.
     */
    public void getFilterTask(long filterId) {
        importTask = true;
        if (TextUtils.equals(TYPE_PERSON, mType)) {
            if (MainTabActivity.sProfile != null && Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER) {
                long eventId = MainTabActivity.sProfile.id;
            }
        }
        // Unlike getPersonList, this passes filterId and 0 as the last two arguments instead of -1
        // and -1.
        mPersonController.searchAllPerson(mPageArray[mCurrentTabPosition], mName, mTitle, mCompany, mAddress, "", "", filterId, 0);
    }


    /**
     * Shows the first page of a new search (the activity's popup) in place of the list.
     */
    public void showSearch(boolean resultSuccess, ArrayList<Profile> list, Pagination paging, String msg) {
        // Goes through onSearchPerson, so the import flags can still reroute this result.
        resetLoadState();
        onSearchPerson(resultSuccess, list, paging, msg);
    }

    @Override
    public void onRefresh() {
        // onLoadMore skips this reset, so it continues from the page that updatePersonList stored
        // in mPageArray.
        resetLoadState();
        getPersonList();
    }

    @Override
    public void onLoadMore() {
        getPersonList();
    }

    private void getPersonList() {
        // Every plain fetch sends the same stored criteria, and only the page value changes
        // between calls.
        mPersonController.searchAllPerson(mPageArray[mCurrentTabPosition], mName, mTitle, mCompany, mAddress, "", "", -1, -1);
    }

    private int getMulti() {
        // Gives 1 only when the host activity exists and its title equals "全部客户"; otherwise it
        // gives -1.
        return mActivity != null && TextUtils.equals(mActivity.getTitle(), "全部客户") ?
                1 : -1;
    }

    private boolean maybeDuplicated() {
        // Traffic, hotel and seat lists append pages as they come; every other type goes through
        // addAllWithoutDuplicate.
        switch (mType) {

            case TYPE_TRAFFIC:
            case TYPE_HOTEL:
            case TYPE_SEAT:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onGetPersonList(boolean resultSuccess, ArrayList<Profile> mList, Pagination mPagination, String msg) {
        LogUtil.d("zheng onGetPersonList result:" + resultSuccess);

        // Checked first and cleared before returning, so only one answer shows the notice and the
        // list, page and counts stay as they were.
        if (importTask) {
            importTask = false;
            ConfirmActivity.startActivity(mActivity,
                    "数据量大时可能需要几秒的时间，请稍后再次刷新！");

            return;
        }
        updatePersonList(resultSuccess, mList, mPagination);
    }

    @Override
    public void onGetPersonProfile(boolean resultSuccess, Profile data, String msg) {

    }

    @Override
    public void onGetPersonDetail(boolean resultSuccess, Person data, String msg) {

    }

    @Override
    public void onSearchPerson(boolean resultSuccess, ArrayList<Profile> mList, final Pagination paging, String msg) {
        // resultSuccess is not checked here: once import_custom is set, any answer closes the
        // activity with mTask as JSON.
        if (import_custom) {
            Intent intent = new Intent();
            intent.putExtra("task", new Gson().toJson(mTask));
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
            showCustomToast("导入完成");
        } else if (importTask) {
            // The export of getFilterTask answers here: onGetPersonList shows its notice.
            onGetPersonList(resultSuccess, mList, paging, msg);
        } else {
            // Only TYPE_PERSON_ALL switches the adapter to search mode before the page is added.
            if (TextUtils.equals(mType, TYPE_PERSON_ALL)) {
                // 全部客户列表切换为搜索模式
                ((PersonAdapter) mAdapter).setSearchMode(true);
            }
            updatePersonList(resultSuccess, mList, paging);
        }
    }

    @Override
    public void onSetPerson(boolean resultSuccess, Person data, String msg) {

    }

    @Override
    public void onFeedback(boolean resultSuccess, String msg) {

    }


    private void updateTotalCount(Pagination pagination) {
        // The header views exist only after bindHeadView, so nothing changes before that or
        // without pagination; a total of 37 shows "客户(37人)".
        if (null != tvTotalCount && null != pagination) {
            tvTotalCount.setVisibility(View.VISIBLE);
            tvExportTask.setVisibility(View.VISIBLE);
            tvTotalCount.setText("客户(" + pagination.total + "人)");
        }
    }

    private void updatePersonList(boolean resultSuccess, ArrayList<Profile> mList, Pagination mPagination) {
        // Runs before the success check, so failed answers reach it too, and they then leave page,
        // counts and list as they were.
        onLoadfinished();
        if (!resultSuccess) {
            return;
        }
        LogUtil.d("zhengzjpp totalcount:" + mPagination.total);
        updateTotalCount(mPagination);
        // A next of 3 is stored for the following load, while -1 is both stored and marks the list
        // as fully loaded.
        mPageArray[mCurrentTabPosition] = mPagination.next;
        if (mPagination.next == -1) {
            isHasLoadedAll = true;
        }
        mPersonCount = mPagination.total;
        mPotentialCount = mPagination.total;
        if (null != mAdapter) {
            if (maybeDuplicated()) {
                mAdapter.addAll(mList);
            } else {
                mAdapter.addAllWithoutDuplicate(mList);
            }
        }
    }

    /**
     * Search criteria read from the arguments; they are public and are sent unchanged with every
     * list fetch and filter export.
     */
    public String mName;
    public String mCompany;
    public String mTitle;
    public String mAddress;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
