/*
 * Shows the current event's promo codes as a paged list and lets the user search by code. Refresh
 * and load-more both go through getPromosList, which calls StatisticsService with the shared
 * paging offset mStart and, while mIsInSearchMode is set, the keyword in mKeywords. onRefresh
 * raises mClearOnResponse so the next response replaces the list instead of appending to it.
 * Submitting a search also asks TicketController for one code's detail, and its onGetPromosDetail
 * callback opens PromosUseStatisticsActivity; tapping a row opens the same screen, each time with
 * the Promos as JSON under "promos".
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.BaseListActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.activity.PromosUseStatisticsActivity;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.model.PromosResult;
import cn.velravo.webexpo.service.StatisticsService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Admission;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 优惠码统计列表
 */

public class PromosStatisticsActivity extends BaseListActivity implements ITicketCallback {

    /**
     * Read by getPromosList on every page request; startSearch sets it and cancelSearch clears it,
     * so refresh and load-more stay filtered until the search is cancelled.
     */
    public boolean mIsInSearchMode;  // 处于搜索状态
    private TicketController mTicketController;
    /**
     * Holds the last submitted keyword; it is left unchanged on cancel but is only sent while
     * mIsInSearchMode is true.
     */
    private String mKeywords = ""; // 搜索关键词
    /**
     * One-shot flag: getPromosList copies and resets it before the request, so only the response
     * to the refresh call clears the adapter.
     */
    private boolean mClearOnResponse; // 刷新时清空列表

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("折扣码");

        findViewById(R.id.in_search_container).setVisibility(View.VISIBLE);
        search.setHint("搜索折扣码");

        // The activity is both context and callback, so controller results arrive in the
        // ITicketCallback methods below.
        mTicketController = new TicketController(this, this);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    mKeywords = textView.getText().toString();
                    // Returning false leaves an empty search unconsumed, so no request is made and
                    // the keyboard is not hidden.
                    if (TextUtils.isEmpty(mKeywords)) {
                        PromosStatisticsActivity.this.showCustomToast("请输入搜索内容");
                        return false;
                    }
                    // mKeywords is already set here, so the request uses the submitted text; the
                    // keyboard is hidden afterwards.
                    startSearch();
                    Utility.hideSoftInput(PromosStatisticsActivity.this);
                    return true;
                }
                return false;
            }
        });
        mAdapter = new BaseRecyclerViewAdapter<Promos>(this, new ArrayList<Promos>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_promos_statistics, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Promos promos = getItem(position);

                TextView tvName = holder.get(R.id.tv_name);
                TextView tvTitle = holder.get(R.id.tv_title);  // 描述
                TextView tvPromos = holder.get(R.id.tv_promos); // 优惠码
                TextView tvTimesTips = holder.get(R.id.tv_promos_times);   // 使用、最多使用提示
                TextView tvCreateTime = holder.get(R.id.tv_create_time);

                String usage = promos.title;
                tvName.setText(usage);
                tvTitle.setText(promos.memo);
                tvPromos.setText(promos.code);
                // Builds the usage line from the two counters, e.g. usenum 3 and maxnum 10 give
                // "已使用3次，最多可用10次".
                String text = "已使用" + promos.usenum + "次，最多可用" + promos.maxnum + "次";
                tvTimesTips.setText(text);
                tvCreateTime.setText(Utils.getDateString(promos.ctime));
            }
        };

        // Tapping anywhere on a row's root container opens the usage statistics for that row's
        // code.
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {

                // The adapter hands over the bound item as values, so the cast relies on every
                // item in the list being a Promos.
                Promos promos = (Promos) values;

                Bundle bundle = new Bundle();
                bundle.putString("promos", new Gson().toJson(promos));
                PromosStatisticsActivity.this.startActivity(PromosUseStatisticsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    private void startSearch() {
        mIsInSearchMode = true;
        // The cancel button is shown only while the search box still holds text.
        if (search != null && !TextUtils.isEmpty(search.getText())) {
            cancelSearch.setVisibility(View.VISIBLE);
        }

        // null goes in the first argument and the keyword in the second; the reply comes back
        // through onGetPromosDetail.
        mTicketController.getPromosDetail(null, mKeywords);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_search:
                cancelSearch();
                break;
            default:
                super.onClick(v);
        }
    }

    private void cancelSearch() {
        mIsInSearchMode = false;
        search.setText("");
        // The refresh runs after mIsInSearchMode is cleared, so the reloaded list is unfiltered.
        onRefresh();
        Utility.hideSoftInput(PromosStatisticsActivity.this);
        findViewById(R.id.cancel_search).setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        resetLoadState();
        mClearOnResponse = true;
        getPromosList();
    }

    @Override
    public void onLoadMore() {
        getPromosList();
    }

    private void getPromosList() {
        StatisticsService statisticsService = WebExpoApplication.retrofit.create(StatisticsService.class);
        // Captured into a final local so the callback sees the value for this request even if a
        // later refresh changes the field meanwhile.
        final boolean clearFirst = mClearOnResponse;
        mClearOnResponse = false;
        String keywords = null;
        if (mIsInSearchMode) {
            keywords = mKeywords;
        }
        // mStart and the page size page the list, and keywords is null outside search mode so the
        // full list is requested. MainTabActivity.sEvent must be set before this screen loads.
        Call<PromosResult> call = statisticsService.getEventPromosList(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, mStart, NetworkConfig.COUNT_PER_PAGE, keywords);
        call.enqueue(new retrofit2.Callback<PromosResult>() {
            @Override
            public void onResponse(Call<PromosResult> call, Response<PromosResult> response) {
                onLoadfinished();
                LogUtil.d("promoses:" + new Gson().toJson(response.body()));
                if (response.body() != null) {
                    // Clearing waits for a non-null body, so a refresh whose body is null keeps
                    // the old rows.
                    if (clearFirst) {
                        PromosStatisticsActivity.this.mAdapter.clear();
                    }
                    if (null != response.body().list && response.body().list.size() > 0) {
                        for (Promos promos : response.body().list) {
                            // Items with any other status are dropped, so a page can add fewer
                            // rows than it returned.
                            if (promos.status == 100) {
                                // 只显示有效的优惠码
                                PromosStatisticsActivity.this.mAdapter.addWithoutDuplicate(0, promos);
                            }
                        }
                    }
                    // The offset only moves when the server reports a positive next value;
                    // otherwise the next load-more requests the same offset again.
                    if (null != response.body().pagination && response.body().pagination.next > 0) {
                        PromosStatisticsActivity.this.mStart = response.body().pagination.next;
                    }

                    // A short page marks the end; e.g. with a page size of 20, a page of 7 items
                    // stops further load-more. The check uses the raw count from the server,
                    // before status filtering.
                    if (null != response.body().list && response.body().list.size() < NetworkConfig.COUNT_PER_PAGE) {
                        PromosStatisticsActivity.this.isHasLoadedAll = true;
                    }
                }

                // The empty message also covers a null body and a page whose items were all
                // filtered out.
                if (PromosStatisticsActivity.this.mAdapter.getItemCount() == 0) {
                    PromosStatisticsActivity.this.tvNoContent.setVisibility(View.VISIBLE);
                    PromosStatisticsActivity.this.tvNoContent.setText("暂无优惠码数据");
                } else {
                    PromosStatisticsActivity.this.tvNoContent.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<PromosResult> call, Throwable t) {
                LogUtil.d("promoses t:" + t.getMessage());
                onLoadfinished();
                // Setting isHasLoadedAll on failure also ends further paging on this list.
                PromosStatisticsActivity.this.isHasLoadedAll = true;
            }
        });
    }

    /**
     * No-op, as are the next three callbacks; only onGetPromosDetail is acted on here.
     */
    @Override
    public void onGetTicketListing(boolean success, ArrayList<Admission.Ticket> tickets, String extra) {

    }

    @Override
    public void onGetTicketDetail(boolean success, Admission.Ticket ticket, String extra) {

    }

    @Override
    public void onGetPromosList(boolean success, ArrayList<Promos> promoses, String extra) {

    }

    @Override
    public void onGetModifyPromos(boolean success, Promos promos, String extra) {

    }

    @Override
    public void onGetPromosDetail(boolean success, Promos promos, String message, String type) {
        // Opens the same screen as a row tap, under the same "promos" key.
        Bundle bundle = new Bundle();
        bundle.putString("promos", new Gson().toJson(promos));
        startActivity(PromosUseStatisticsActivity.class, bundle);
    }
}
