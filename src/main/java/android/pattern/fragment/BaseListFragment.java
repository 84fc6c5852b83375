/*
 * Abstract base fragment for a list with pull-to-refresh and load-more. It inflates a shared
 * layout once, looks up the PullToLoadView and the search and empty-state views, and sets up page
 * and status arrays for each tab. It then gives the RecyclerView a vertical LinearLayoutManager, a
 * divider and the subclass's adapter. The fragment is its own PullCallback, answering isLoading
 * and hasLoadedAllItems from two flags that onLoadfinished, resetLoadState and subclasses update.
 * runEnterAnimation gives each row a staggered slide-up fade the first time its position appears.
 */
package android.pattern.fragment;

import android.os.Bundle;
import android.pattern.BaseFragment;
import android.pattern.R;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.widget.RecycleViewDivider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import com.srx.widget.PullCallback;
import com.srx.widget.PullToLoadView;

public abstract class BaseListFragment<T> extends BaseFragment implements PullCallback {

    protected PullToLoadView mPullToLoadView;
    protected RecycleViewDivider mDivider;
    protected RecyclerView mRecyclerView;
    protected BaseRecyclerViewAdapter mAdapter;
    protected RecyclerView.LayoutManager mManager;
    /**
     * A subclass that changes mTabCount must do it before initViews calls initArrays, which sizes
     * both arrays from it.
     */
    protected int mTabCount = 3, mCurrentTabPosition;
    /**
     * Sized from the default count of 3 at construction; initArrays replaces this array.
     */
    protected int[] mPageArray = new int[mTabCount];
    /**
     * Static and not final, so changing it affects every instance.
     */
    public static int INIT_PAGE_NUMBER = 1;
    protected int[] mStatusArray; // 每个tab的加载状态
    protected boolean isLoading, isHasLoadedAll;
    protected TextView tvNoContent;
    protected EditText search;
    protected TextView cancelSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating only when mView is null keeps a layout the subclass assigned first, and reuses
        // the view when the fragment's view is created again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_base_list, container,
                    false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        mPullToLoadView = (PullToLoadView) findViewById(R.id.mPullToLoadView);
        search = (EditText) findViewById(R.id.search);
        cancelSearch = (TextView) findViewById(R.id.cancel_search);
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
        initArrays();
    }

    protected void initArrays() {
        mPageArray = new int[mTabCount];
        mStatusArray = new int[mTabCount];
        for (int i = 0; i < mTabCount; i++) {
            mPageArray[i] = INIT_PAGE_NUMBER;
        }
    }

    @Override
    protected void initEvents() {
        initPullLoadView();
    }


    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return isHasLoadedAll;
    }

    protected void initPullLoadView() {
        mDivider = new RecycleViewDivider(mContext,
                LinearLayoutManager.VERTICAL);
        mRecyclerView = mPullToLoadView.getRecyclerView();
        mPullToLoadView.isLoadMoreEnabled(true);
        initLayoutManager();
        mRecyclerView.setLayoutManager(mManager);
        // mAdapter must be set before initEvents runs, or neither the divider nor the adapter is
        // attached here.
        if (mAdapter != null) {
            mRecyclerView.addItemDecoration(mDivider);
            mRecyclerView.setAdapter(mAdapter);
        }
        mPullToLoadView.setPullCallback(this);
        mPullToLoadView.initLoad();
    }

    @Override
    public void onRefresh() {
        if (mPullToLoadView != null) {
            // The default refresh loads nothing. It just ends the refresh indicator after 3000 ms,
            // so subclasses override it to fetch data.
            mPullToLoadView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onLoadfinished();
                }
            }, 3 * 1000);
        }
    }

    protected void initLayoutManager() {
        mManager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false);
    }

    protected void onLoadfinished() {
        if (mPullToLoadView != null) {
            mPullToLoadView.setComplete();
        }
        // Clearing the flag lets the PullToLoadView ask for the next load.
        isLoading = false;
    }

    /**
     * Only the current tab's page goes back to INIT_PAGE_NUMBER, and the adapter is emptied.
     * isLoading is set to true, so the caller should start a load and later call onLoadfinished.
     */
    protected void resetLoadState() {
        if (mPageArray != null) {
            mPageArray[mCurrentTabPosition] = INIT_PAGE_NUMBER;
        }
        if (mAdapter != null) {
            mAdapter.clear();
        }
        isLoading = true;
        isHasLoadedAll = false;
        if (mActivity != null) {
            mActivity.hideLoadFailedUI();
        }
    }

    /**
     * 控制item弹入动画
     */
    private boolean animateItems = true;
    private int lastAnimatedPosition = -1;

    /**
     * 计数器 用于产生递增的延迟动画效果
     */
    private int animateCount = 0;

    protected void runEnterAnimation(View view, int position) {
        if (!animateItems) return;

        // Each position animates only the first time a higher position is bound. Scrolling back up
        // does not replay it.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(160);
            view.setAlpha(0.f);
            // Rows slide up 160 px while fading in over 700 ms. The start delay grows by 150 ms
            // for each animation still running, so a row bound while two are running waits 300 ms.
            // animateCount falls as each one ends, so the delays reset after a burst.
            view.animate()
                    .translationY(0).alpha(1.f)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (animateCount > 0) {
                                animateCount--;
                            }
                        }
                    }).setStartDelay(animateCount * 150);
            animateCount++;
        }
    }

    @Override
    protected void init() {

    }
}
