/*
 * Shows the current event's booth orders in two tabs, tracked and signed, each with its own cached
 * adapter, stored Pagination and next page number in mPageArray. Pages are requested through the
 * controllers and come back through the callback methods, which pass them to updateExhibitorList
 * to add them to that tab's adapter and update the total. Typing in the search box replaces the
 * selected tab's list with the first page of a server search, and clearing the box refreshes the
 * paged list. The two import methods set a flag first, so the next matching list callback shows a
 * toast instead of filling a tab.
 */
package cn.velravo.webexpo.butler.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.butler.adapter.ButlerExhibitorAdapter;
import cn.velravo.webexpo.butler.adapter.OrderExhibitorAdapter;
import cn.velravo.webexpo.butler.callback.IBoothOrderCallback;
import cn.velravo.webexpo.butler.callback.IPotentialExhibitorCallback;
import cn.velravo.webexpo.butler.controller.BoothOrderController;
import cn.velravo.webexpo.butler.controller.PotentialExhibitorController;
import cn.velravo.webexpo.butler.model.BoothOrder;
import cn.velravo.webexpo.fragment.base.BaseListFragment;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.service.OrderService;
import cn.velravo.webexpo.util.BaseListResponse;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both controller callback interfaces so the controllers created here report back to
 * this fragment; only the three list callbacks do any work.
 */
public class EnterpriseFragment extends BaseListFragment implements
        IPotentialExhibitorCallback, IBoothOrderCallback, View.OnClickListener {

    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.tl_top_bar_center)
    TabLayout tlTopBarCenter;
    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal mPullToLoadView;
    @BindView(R.id.fail_notice)
    TextView failNotice;
    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_exhibitor_count)
    public TextView tvExhibitorCount;
    @BindView(R.id.tv_imp_task)
    TextView tvImpTask;

    /**
     * Read once when the fragment is constructed, and every request below sends its id, so
     * MainTabActivity.sEvent must already be set by then.
     */
    private EventItem mEvent = MainTabActivity.sEvent;

    /**
     * Tab positions, also used as indexes into mExhibitorAdapters, mPaginations and mPageArray;
     * they must match the order of tabTitles in initViews.
     */
    private static final int EXHIBITOR_TRACK = 0;
    private static final int EXHIBITOR_SIGN = 1;
    private static final int EXHIBITOR_TARGET = -1;
    public boolean mIsInSearchMode;
    private String mKeywords;

    // 数据适配器

    private BaseRecyclerViewAdapter[] mExhibitorAdapters = new BaseRecyclerViewAdapter[3];
    private PotentialExhibitorController mPotentialExhibitorController = new PotentialExhibitorController(mActivity, this);
    /**
     * Last successful Pagination per tab, kept so a tab switch can show that tab's total; it stays
     * null until the tab has loaded once, which shows as zero.
     */
    private Pagination[] mPaginations = new Pagination[3];
    /**
     * Set by getExhibitorTargetTask and getExhibitorSignTask; while set, the next list callback of
     * the matching kind is taken as the import result and is not shown.
     */
    private boolean importTargetTask;
    private boolean importSignTask;

    /**
     * Inflates the layout into mView and binds the fields before calling super, whose returned
     * view is used; unbinder holds the binding so it can be released later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_enterprise, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTabCount = 2;

        // Both tabs start with an empty OrderExhibitorAdapter that lives as long as the fragment,
        // so switching tabs keeps each list's loaded pages.
        mExhibitorAdapters[EXHIBITOR_SIGN] = new OrderExhibitorAdapter(mActivity, new ArrayList(), false);
        mExhibitorAdapters[EXHIBITOR_TRACK] = new OrderExhibitorAdapter(mActivity, new ArrayList(), false);
        super.initViews();

        // initSearchView replaces this hint and sets the company-name-or-booth-number hint last.
        search.setHint("搜索公司名字");
        // The titles mean tracked and signed exhibitors; their order gives positions 0 and 1,
        // which match EXHIBITOR_TRACK and EXHIBITOR_SIGN.
        String[] tabTitles = {"跟踪展商", "签约展商"};
        for (int i = 0; i < tabTitles.length; i++) {
            tlTopBarCenter.addTab(tlTopBarCenter.newTab().setText(tabTitles[i]));
        }

        // On a tab switch, mAdapter becomes that tab's cached adapter and the stored total is
        // restored. Both tabs import a task's targets.
        tlTopBarCenter.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabAt = tab.getPosition();

                mCurrentTabPosition = tab.getPosition();
                mAdapter = mExhibitorAdapters[tabAt];
                if (mPaginations[tabAt] == null)
                    tvExhibitorCount.setText("共0家");
                else
                    tvExhibitorCount.setText("共" + mPaginations[tabAt].total + "家");

                initPullLoadView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The first addTab already selected tab 0 before the listener was added, so selecting tab
        // 0 again below reaches only onTabReselected, which does nothing; this line gives that
        // case its adapter.
        mAdapter = mExhibitorAdapters[0];
        initSearchView();

        // The "tab" extra picks the starting tab and defaults to 0; it must be 0 or 1, because
        // getTabAt returns null for any other position.
        int tabNum = mActivity.getIntent().getIntExtra("tab", 0);
        tlTopBarCenter.getTabAt(tabNum).select();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        tvBack.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(this);
        tvImpTask.setOnClickListener(this);
    }

    /**
     * Results other than RESULT_OK are dropped and never reach the base class. Code 400 reloads
     * the current tab; any other code, including 505 and 506 from the import button, goes to
     * super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 400:
                onRefresh();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each text change, and each done or search key, runs searchExhibitors with the whole text, so
     * every keystroke starts a new request.
     */
    protected void initSearchView() {
        search.setHint("搜索公司名字");
        cancelSearch.setOnClickListener(this);
        search.setImeOptions(EditorInfo.IME_ACTION_DONE);
        search.setHint("搜索公司名字/展位号");
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires when onClick clears the text, and an empty string is what takes
                // the list out of search mode.
                searchExhibitors(s.toString());
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    searchExhibitors(search.getEditableText().toString());
                    Utility.hideSoftInput(mActivity);

                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Empty keywords put the list adapter back, show the count and reload through onRefresh. Other
     * keywords start a server search whose result replaces the selected tab's list; the count is
     * hidden meanwhile, since it holds the paged total.
     */
    private void searchExhibitors(String keywords) {
        if (TextUtils.isEmpty(keywords)) {
            // 退出搜索模式
            mRecyclerView.setAdapter(mAdapter);
            if (tvExhibitorCount != null) tvExhibitorCount.setVisibility(View.VISIBLE);
            onRefresh();
        } else {
            // Captured now so updateSearchResult can drop a reply that arrives after the user has
            // changed tabs.
            final int searchTabPosition = tlTopBarCenter.getSelectedTabPosition();
            OrderService orderService = WebExpoApplication.retrofit.create(OrderService.class);
            // The adapter's type picks the endpoint: potential-exhibitor search for
            // ButlerExhibitorAdapter, booth-order search for any other adapter.
            if (mAdapter instanceof ButlerExhibitorAdapter) {
                orderService.searchPotentialExhibitor(NetworkConfig.getQueryMap(),
                        mEvent.id, keywords).enqueue(new Callback<BaseListResponse<Exhibitor>>() {

                    @Override
                    public void onResponse(Call<BaseListResponse<Exhibitor>> call, Response<BaseListResponse<Exhibitor>> response) {
                        updateSearchResult(response.body(), searchTabPosition);
                    }

                    // A failed search leaves the list as it was, with the count still hidden.
                    @Override
                    public void onFailure(Call<BaseListResponse<Exhibitor>> call, Throwable t) {

                    }
                });
            } else {
                // Status filter by tab: the tracked tab sends -2 (the orders not signed), the
                // signed tab 3, as its list asks.
                Integer statusForGet = null;

                // Any other position leaves statusForGet null.
                if (searchTabPosition == EXHIBITOR_TRACK)
                    statusForGet = -2;
                else if (searchTabPosition == EXHIBITOR_SIGN)
                    statusForGet = 3;

                // The first page is always sent, since the results replace the list.
                orderService.searchBoothOrder(NetworkConfig.getQueryMap(), mEvent.id, keywords,
                        statusForGet, 0, NetworkConfig.COUNT_PER_PAGE, 1).enqueue(
                        new Callback<BaseListResponse<BoothOrder>>() {
                            @Override
                            public void onResponse(Call<BaseListResponse<BoothOrder>> call, Response<BaseListResponse<BoothOrder>> response) {
                                Log.e("结果====", String.valueOf(response.body()));
                                updateSearchResult(response.body(), searchTabPosition);
                            }

                            @Override
                            public void onFailure(Call<BaseListResponse<BoothOrder>> call, Throwable t) {

                            }
                        });
            }
            if (tvExhibitorCount != null) tvExhibitorCount.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the adapter's contents with the reply if the tab the search was made for is still
     * selected. Example: a search made on tab 0 whose reply comes after a switch to tab 1 compares
     * 0 with 1 and is dropped. A null body, as Retrofit gives for an error status, clears the list
     * and shows the empty notice.
     */
    private void updateSearchResult(BaseListResponse response, int tabPosition) {
        if (tabPosition == tlTopBarCenter.getSelectedTabPosition()) {
            // Clearing the tab's cached adapter throws away its paged items, which is why leaving
            // search calls onRefresh.
            mAdapter.clear();
            if (response != null)
                mAdapter.addAllWithoutDuplicate(response.getList());
            updateListContent();
        }
    }

    /**
     * 更新当前页面列表内容
     */
    private void updateListContent() {
        if (tvNoContent == null)
            return;

        if (mAdapter.getItemCount() == 0) {
            tvNoContent.setVisibility(View.VISIBLE);
            tvNoContent.setText("没有搜索到数据");
        } else {
            tvNoContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        if (!TextUtils.isEmpty(search.getEditableText().toString())) {
            onLoadfinished();
            return;
        }
        loadExhibitorList();
    }

    @Override
    public void onRefresh() {
        // The base refresh and resetLoadState run first, so loadExhibitorList reads the reset page
        // state.
        super.onRefresh();
        resetLoadState();
        loadExhibitorList();
    }

    @Override
    public void onGetBoothOrderList(boolean success, ArrayList<BoothOrder> orders, Pagination pagination, String message) {

        if (importSignTask) {
            showCustomToast("导入完成");
            importSignTask = false;
        } else {
            updateExhibitorList(EXHIBITOR_SIGN, success, orders, pagination, message);
        }
    }

    /**
     * The target-task import flag is cleared after any result here. onGetBoothOrderList handles
     * only the sign-task flag.
     */
    @Override
    public void onGetPotentialExhibitorList(boolean success, ArrayList<Exhibitor> exhibitors,
                                            Pagination pagination, String message) {

        if (importTargetTask) {
            showCustomToast("导入完成");
        } else {
            updateExhibitorList(EXHIBITOR_TARGET, success, exhibitors, pagination, message);
        }
        importTargetTask = false;
    }

    @Override
    public void onGetFollowExhibitorList(boolean success, ArrayList<BoothOrder> followBoothOrders, Pagination pagination, String message) {
        updateExhibitorList(EXHIBITOR_TRACK, success, followBoothOrders, pagination, message);
    }

    /**
     * Stops the loading indicator, then on success stores the pagination, saves the next page
     * number and adds the items to that tab's adapter. Example: next 2 and total 35 set
     * mPageArray[tab] to 2 and, if the tab is selected, set the label to 共35家. A next of -1 marks
     * everything as loaded. On failure only the message is shown and the page number stays, so the
     * next load asks for the same page.
     */
    private void updateExhibitorList(int tabIndex, boolean success, ArrayList list, Pagination pagination, String message) {
        onLoadfinished();
        if (success) {
            mPaginations[tabIndex] = pagination;
            mPageArray[tabIndex] = pagination.next;
            LogUtil.d("zheng pagination.next:" + pagination.next);
            if (pagination.next == -1) {
                isHasLoadedAll = true; // 设置全部加载
            }
            mExhibitorAdapters[tabIndex].addAllWithoutDuplicate(list);
            // Only the tab on screen gets its label updated; the other tab's total is shown from
            // mPaginations when that tab is selected.
            if (tabIndex == tlTopBarCenter.getSelectedTabPosition())
                tvExhibitorCount.setText("共" + pagination.total + "家");
        } else {
            showCustomToast(message);
        }
    }

    /**
     * These callbacks come with the interfaces, and this screen ignores their results.
     */
    @Override
    public void onSetBoothOrder(boolean success, String message) {

    }

    @Override
    public void onJudgePotentialExhibitor(boolean success, int judgement, String message) {

    }

    @Override
    public void onGetBoothOrderDetail(boolean success, BoothOrder boothOrder, String message) {

    }

    @Override
    public void onAddPotentialExhibitor(boolean success, Exhibitor exhibitor, String message) {

    }

    @Override
    public void onDeletePotentialExhibitor(boolean success, String message) {

    }

    /**
     * Filters the current adapter's items locally by a case-sensitive substring of
     * company_zh.fullname, of the fullname in the company JSON, or of boothid, checked in that
     * order, so each item is added at most once. Every item is cast to Exhibitor, so the adapter
     * must hold Exhibitor objects. Example: key A12 matches an item whose names lack it but whose
     * boothid is A12-3.
     */
    protected ArrayList getExhibitorSearchList(String key) {

        ArrayList exhibitorList = (ArrayList) mAdapter.getList();
        ArrayList searchList = new ArrayList();

        for (Object obj : exhibitorList) {
            Exhibitor exhibitor = (Exhibitor) obj;
            if (!TextUtils.isEmpty(exhibitor.company_zh.fullname) &&
                    exhibitor.company_zh.fullname.contains(key)) {
                searchList.add(exhibitor);
            } else if (exhibitor.company != null &&
                    new Gson().fromJson(exhibitor.company, Company.class).fullname.contains(key)) {
                searchList.add(exhibitor);
            } else if (!TextUtils.isEmpty(exhibitor.boothid) && exhibitor.boothid.contains(key)) {
                searchList.add(exhibitor);
            }
        }
        LogUtil.d("zhengzj searchList:" + searchList.size());
        return searchList;
    }

    /**
     * Requests the next page of the selected tab from mPageArray: the follow list for the tracked
     * tab, and booth orders with status 3 for the signed tab, the same status the signed-tab
     * search sends.
     */
    private void loadExhibitorList() {
        switch (tlTopBarCenter.getSelectedTabPosition()) {
            case EXHIBITOR_TARGET:
                mPotentialExhibitorController.getPotentialExhibitorList(mEvent.id, mPageArray[EXHIBITOR_TARGET], -1, -1, -1);
                break;
            case EXHIBITOR_TRACK:
                BoothOrderController followExController = new BoothOrderController(mActivity, this);
                followExController.getFollowExhibitorList(mEvent.id, mPageArray[EXHIBITOR_TRACK]);
                break;
            case EXHIBITOR_SIGN:
                new BoothOrderController(mActivity, this).getBoothOrderListing(
                        mEvent.id, 3, mPageArray[EXHIBITOR_SIGN], -1, -1, -1);
                break;
        }
    }


    /**
     * Marks a target import, then asks for page 0 of the potential exhibitors for this task,
     * passing 1 or -1 as the last argument depending on task.type; the reply goes to
     * onGetPotentialExhibitorList, which shows a toast instead of a list.
     */
    public void getExhibitorTargetTask(Task task) {
        importTargetTask = true;
        if (task.type == 1) {
            mPotentialExhibitorController.getPotentialExhibitorList(mEvent.id, 0, task.id, 0, 1);
        } else {
            mPotentialExhibitorController.getPotentialExhibitorList(mEvent.id, 0, task.id, 0, -1);
        }
    }

    /**
     * Same pattern for signed exhibitors: status 3, page 0 and the task id, answered in
     * onGetBoothOrderList with the completion toast.
     */
    public void getExhibitorSignTask(long taskId) {
        importSignTask = true;
        new BoothOrderController(mActivity, this).getBoothOrderListing(
                mEvent.id, 3, 0, -1, taskId, 0);
    }

    /**
     * Cancel leaves search and reloads, back closes the activity, and the import button opens
     * TaskActivity in selecting mode with the task type of the selected tab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_search:
                mIsInSearchMode = false;
                onRefresh();

                Utility.hideSoftInput(mActivity);
                findViewById(R.id.cancel_search).setVisibility(View.GONE);
                // Clearing the text fires the watcher with an empty string, which also puts
                // mAdapter back on the list and shows the count again.
                search.setText("");
                break;
            case R.id.tv_back:
                mActivity.finish();
                break;
            case R.id.tv_imp_task:
                Bundle params = new Bundle();
                // Only positions 0 and 1 open the picker; any other position does nothing.
                int tabNum = tlTopBarCenter.getSelectedTabPosition();
                // The tracked tab imports the targets of a task (505), the signed tab those of a
                // signed-exhibitor task (506).
                switch (tabNum) {
                    case EXHIBITOR_TRACK:
                        params.putBoolean("is_selecting", true);
                        params.putInt("task_type", 1);
                        mActivity.startActivityForResult(
                                TaskActivity.class,
                                params,
                                505);
                        break;
                    case EXHIBITOR_SIGN:
                        params.putBoolean("is_selecting", true);
                        params.putInt("task_type", 2);
                        mActivity.startActivityForResult(
                                TaskActivity.class,
                                params,
                                506);
                        break;
                }

                break;
        }
    }
}
