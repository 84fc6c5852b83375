package android.pattern;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.widget.RecycleViewDivider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.srx.widget.PullCallback;
import com.srx.widget.PullToLoadView;

/**
 * A screen with a paged, pull-to-refresh list. By default its content is activity_base_list (a
 * hidden search bar, the list and a "no content" text) under the top bar; a subclass that sets
 * mUseDefaultLayout to false before super.onCreate sets its own layout (with the same ids) through
 * addContentView.
 * <p>
 * The subclass assigns mAdapter in initViews (after super.initViews); initEvents then attaches it
 * and starts the first load through onRefresh. Requests page with mStart (the offset of the next
 * page) and end with onLoadfinished; a refresh starts with resetLoadState.
 */
public abstract class BaseListActivity extends BaseActivity implements PullCallback {

    /**
     * The offset resetLoadState puts back into mStart.
     */
    private static final int INIT_START = 0;

    protected boolean mUseDefaultLayout = true;
    protected PullToLoadView mPullToLoadView;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mManager;
    protected RecycleViewDivider mDivider;
    protected BaseRecyclerViewAdapter mAdapter;
    protected int mStart = INIT_START;
    protected boolean isLoading, isHasLoadedAll;
    protected TextView tvNoContent;
    protected EditText search;
    protected TextView cancelSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mUseDefaultLayout) {
            setContentView(R.layout.activity_base_list, true);
        }
    }

    @Override
    protected void initViews() {
        View pullView = findViewById(R.id.mPullToLoadView);
        if (pullView instanceof PullToLoadView) {
            mPullToLoadView = (PullToLoadView) pullView;
        }
        View searchView = findViewById(R.id.search);
        if (searchView instanceof EditText) {
            search = (EditText) searchView;
        }
        cancelSearch = (TextView) findViewById(R.id.cancel_search);
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
    }

    @Override
    protected void initEvents() {
        if (cancelSearch != null) {
            cancelSearch.setOnClickListener(this);
        }
        initPullLoadView();
    }

    protected void initPullLoadView() {
        if (mPullToLoadView == null) {
            return;
        }
        mDivider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL);
        mRecyclerView = mPullToLoadView.getRecyclerView();
        mPullToLoadView.isLoadMoreEnabled(true);
        initLayoutManager();
        mRecyclerView.setLayoutManager(mManager);
        if (mAdapter != null) {
            mRecyclerView.addItemDecoration(mDivider);
            mRecyclerView.setAdapter(mAdapter);
        }
        mPullToLoadView.setPullCallback(this);
        mPullToLoadView.initLoad();
    }

    protected void initLayoutManager() {
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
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
     * Subclasses load their first page here (after resetLoadState); by default it only ends the
     * refresh.
     */
    @Override
    public void onRefresh() {
        onLoadfinished();
    }

    /**
     * Subclasses load the page at mStart here; by default there is nothing more.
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
    }
}
