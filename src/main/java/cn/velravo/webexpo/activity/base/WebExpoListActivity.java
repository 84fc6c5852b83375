package cn.velravo.webexpo.activity.base;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.widget.RecycleViewDivider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.ListResult;

import com.srx.widget.PullCallback;
import com.srx.widget.PullToLoadView;

import network.user.model.Pagination;

/**
 * A screen with one paged, pull-to-refresh list. The subclass sets its layout with addContentView
 * (one with the ids of fragment_base_list: mPullToLoadView, search, cancel_search, tv_no_content);
 * when it sets none and mUseDefaultLayout is true, fragment_base_list is used.
 * <p>
 * The subclass assigns mAdapter in initViews (after super.initViews) and loads the page at mStart
 * in getList(), handing the answer to onGetListResult (null when the request failed). A pull down
 * or the first load starts again from the first page; scrolling to the end asks for the next page
 * until the answer's pagination says there is none.
 */
public abstract class WebExpoListActivity extends WebExpoActivity implements PullCallback {

    /**
     * The offset of the first page.
     */
    protected static final int INIT_START = 0;

    /**
     * Whether the list layout is set for a subclass that sets no layout of its own. Set it before
     * super.onCreate.
     */
    protected boolean mUseDefaultLayout = true;
    protected PullToLoadView mPullToLoadView;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mManager;
    protected RecycleViewDivider mDivider;
    protected BaseRecyclerViewAdapter mAdapter;
    /**
     * The offset ("start") of the next page to load.
     */
    protected int mStart = INIT_START;
    protected boolean isLoading, isHasLoadedAll;
    protected TextView tvNoContent;
    protected EditText search;
    protected TextView cancelSearch;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs before the base class's onPostCreate, which calls initViews.
        if (mUseDefaultLayout && mRootView == null) {
            addContentView(R.layout.fragment_base_list);
        }
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        View pullView = findViewById(R.id.mPullToLoadView);
        if (pullView instanceof PullToLoadView) {
            mPullToLoadView = (PullToLoadView) pullView;
        }
        View searchView = findViewById(R.id.search);
        if (searchView instanceof EditText) {
            search = (EditText) searchView;
        }
        View cancelView = findViewById(R.id.cancel_search);
        if (cancelView instanceof TextView) {
            cancelSearch = (TextView) cancelView;
        }
        View noContentView = findViewById(R.id.tv_no_content);
        if (noContentView instanceof TextView) {
            tvNoContent = (TextView) noContentView;
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        if (cancelSearch != null) {
            cancelSearch.setOnClickListener(this);
        }
        initPullLoadView();
    }

    /**
     * Attaches mAdapter to the list and starts the first load (through onRefresh).
     */
    protected void initPullLoadView() {
        if (mPullToLoadView == null) {
            return;
        }
        mRecyclerView = mPullToLoadView.getRecyclerView();
        mPullToLoadView.isLoadMoreEnabled(true);
        initLayoutManager();
        mRecyclerView.setLayoutManager(mManager);
        if (mDivider == null) {
            mDivider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL);
            mRecyclerView.addItemDecoration(mDivider);
        }
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
        mPullToLoadView.setPullCallback(this);
        mPullToLoadView.initLoad();
    }

    protected void initLayoutManager() {
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Loads the page at mStart and hands the answer to onGetListResult.
     */
    protected abstract void getList();

    /**
     * Adds a page to the list. The next page starts at its pagination's next; a page without
     * pagination, or with next -1, is the last. A null result is a failed request: the list stays
     * as it was, and an empty list says the load failed.
     */
    protected void onGetListResult(ListResult<?> result) {
        onLoadfinished();
        if (result == null) {
            if (mAdapter == null || mAdapter.getItemCount() == 0) {
                showLoadFaiedUI(getString(R.string.bases_load_failed));
            } else {
                showCustomToast(getString(R.string.bases_load_failed));
            }
            return;
        }
        if (mAdapter != null && result.list != null) {
            mAdapter.addAllWithoutDuplicate(result.list);
        }
        Pagination pagination = result.pagination;
        if (pagination == null || pagination.next == -1) {
            isHasLoadedAll = true;
        } else {
            mStart = pagination.next;
        }
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            showLoadFaiedUI(getString(R.string.bases_no_content));
        } else {
            hideLoadFailedUI();
            if (tvNoContent != null) {
                tvNoContent.setVisibility(View.GONE);
            }
        }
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
     * Starts again from the first page.
     */
    @Override
    public void onRefresh() {
        resetLoadState();
        getList();
    }

    /**
     * Loads the next page, unless the last one is already in.
     */
    @Override
    public void onLoadMore() {
        if (isHasLoadedAll) {
            onLoadfinished();
            return;
        }
        isLoading = true;
        getList();
    }

    /**
     * Ends the refresh spinner and the loading state.
     */
    protected void onLoadfinished() {
        if (mPullToLoadView != null) {
            mPullToLoadView.setComplete();
        }
        isLoading = false;
    }

    /**
     * Back to the first page: mStart is INIT_START, the list is empty and loading until
     * onLoadfinished.
     */
    protected void resetLoadState() {
        mStart = INIT_START;
        if (mAdapter != null) {
            mAdapter.clear();
        }
        isLoading = true;
        isHasLoadedAll = false;
        hideLoadFailedUI();
        if (tvNoContent != null) {
            tvNoContent.setVisibility(View.GONE);
        }
    }

    /**
     * The cancel button of the search bar empties the search and loads the whole list again.
     */
    @Override
    public void onClick(View v) {
        if (cancelSearch != null && v == cancelSearch) {
            if (search != null) {
                search.setText("");
            }
            cancelSearch.setVisibility(View.GONE);
            hideSoftInputView();
            onRefresh();
            return;
        }
        super.onClick(v);
    }
}
