package cn.velravo.webexpo.fragment.base;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.widget.RecycleViewDivider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.WebExpoFragment;

import com.srx.widget.PullCallback;
import com.srx.widget.PullToLoadView;

/**
 * A fragment with a paged, pull-to-refresh list, possibly under tabs (one page cursor per tab).
 * The subclass sets mView to its layout (with the ids of fragment_base_list: mPullToLoadView,
 * search, cancel_search, tv_no_content) before super.onCreateView, or gets fragment_base_list.
 * <p>
 * The subclass assigns mAdapter in initViews (after super.initViews); initEvents attaches it and
 * starts the first load through onRefresh. A tab switch assigns that tab's adapter and calls
 * initPullLoadView again. Requests page with mPageArray[mCurrentTabPosition] (the offset of the
 * tab's next page, android.pattern's BaseListFragment.INIT_PAGE_NUMBER for the first) and end with
 * onLoadfinished; a refresh starts with resetLoadState.
 */
public class BaseListFragment extends WebExpoFragment implements PullCallback {

    /**
     * How long a refresh may run before the spinner is stopped anyway.
     */
    private static final long REFRESH_TIMEOUT = 3 * 1000;

    protected PullToLoadView mPullToLoadView;
    protected RecycleViewDivider mDivider;
    protected RecyclerView mRecyclerView;
    protected BaseRecyclerViewAdapter mAdapter;
    protected RecyclerView.LayoutManager mManager;
    /**
     * The number of tabs, and so of page cursors. initViews sizes the cursors with the value it has
     * then; the default leaves room for up to three tabs.
     */
    protected int mTabCount = 3, mCurrentTabPosition;
    protected int[] mPageArray = new int[mTabCount];
    protected boolean isLoading, isHasLoadedAll;
    protected TextView tvNoContent;
    protected EditText search;
    protected TextView cancelSearch;

    private final Runnable mRefreshTimeout = new Runnable() {
        @Override
        public void run() {
            onLoadfinished();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_base_list, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        View pullView = findViewById(R.id.mPullToLoadView);
        mPullToLoadView = pullView instanceof PullToLoadView ? (PullToLoadView) pullView : null;
        View searchView = findViewById(R.id.search);
        search = searchView instanceof EditText ? (EditText) searchView : null;
        View cancelView = findViewById(R.id.cancel_search);
        cancelSearch = cancelView instanceof TextView ? (TextView) cancelView : null;
        View noContentView = findViewById(R.id.tv_no_content);
        tvNoContent = noContentView instanceof TextView ? (TextView) noContentView : null;
        initArrays();
    }

    /**
     * One page cursor per tab, each at the first page.
     */
    protected void initArrays() {
        mPageArray = new int[Math.max(1, mTabCount)];
        for (int i = 0; i < mPageArray.length; i++) {
            mPageArray[i] = android.pattern.fragment.BaseListFragment.INIT_PAGE_NUMBER;
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        initPullLoadView();
    }

    /**
     * Attaches mAdapter to the list and starts its first load (through onRefresh).
     */
    protected void initPullLoadView() {
        if (mPullToLoadView == null) {
            return;
        }
        mRecyclerView = mPullToLoadView.getRecyclerView();
        mPullToLoadView.isLoadMoreEnabled(true);
        initLayoutManager();
        mRecyclerView.setLayoutManager(mManager);
        // Called again on each tab switch: the divider is added to the list only once.
        if (mDivider == null) {
            mDivider = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL);
            mRecyclerView.addItemDecoration(mDivider);
        }
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
        mPullToLoadView.setPullCallback(this);
        mPullToLoadView.initLoad();
    }

    protected void initLayoutManager() {
        mManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return isHasLoadedAll;
    }

    /**
     * Subclasses reload after calling super: here the spinner is only bounded, stopped after
     * REFRESH_TIMEOUT if no answer ended it before.
     */
    @Override
    public void onRefresh() {
        if (mPullToLoadView != null) {
            mPullToLoadView.removeCallbacks(mRefreshTimeout);
            mPullToLoadView.postDelayed(mRefreshTimeout, REFRESH_TIMEOUT);
        }
    }

    /**
     * Subclasses load the current tab's next page here; by default there is nothing more.
     */
    @Override
    public void onLoadMore() {
        isHasLoadedAll = true;
        onLoadfinished();
    }

    /**
     * Ends the refresh spinner and the loading state.
     */
    protected void onLoadfinished() {
        if (mPullToLoadView != null) {
            mPullToLoadView.removeCallbacks(mRefreshTimeout);
            mPullToLoadView.setComplete();
        }
        isLoading = false;
    }

    /**
     * Back to the first page of the current tab: its cursor is reset, the list is empty and
     * loading until onLoadfinished.
     */
    protected void resetLoadState() {
        if (mPageArray != null && mCurrentTabPosition >= 0 && mCurrentTabPosition < mPageArray.length) {
            mPageArray[mCurrentTabPosition] = android.pattern.fragment.BaseListFragment.INIT_PAGE_NUMBER;
        }
        if (mAdapter != null) {
            mAdapter.clear();
        }
        isLoading = true;
        isHasLoadedAll = false;
        if (tvNoContent != null) {
            tvNoContent.setVisibility(View.GONE);
        }
        if (mActivity != null) {
            mActivity.hideLoadFailedUI();
        }
    }
}
