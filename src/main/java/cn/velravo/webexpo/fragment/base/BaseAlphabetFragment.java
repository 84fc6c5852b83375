package cn.velravo.webexpo.fragment.base;

import android.os.Bundle;
import android.pattern.AlphabetInfo;
import android.pattern.adapter.AlphabetAdapter;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.widget.LetterSideBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.WebExpoFragment;
import cn.velravo.webexpo.model.Attendee;

import com.srx.widget.PullCallback;
import com.srx.widget.PullToLoadView;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import network.user.model.Person;

/**
 * A fragment with a paged, pull-to-refresh list of people that can be indexed A–Z. The subclass
 * sets mView to its layout before super.onCreateView, or gets fragment_base_alphabet. The views
 * looked up are all optional: mPullToLoadView (the list), right_letter (a LetterSideBar),
 * letter_dialog (the letter shown while the bar is touched) and tv_no_content.
 * <p>
 * The subclass assigns mAdapter in initViews (after super.initViews); initEvents attaches it and
 * starts the first load through onRefresh. Pages are asked for with mPageArray[mCurrentTabPosition]
 * and end with onLoadfinished. filledData() puts the loaded rows in letter order; the side bar then
 * jumps to the first row of the touched letter.
 */
public class BaseAlphabetFragment extends WebExpoFragment implements PullCallback {

    protected PullToLoadView mPullToLoadView;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mManager;
    protected BaseRecyclerViewAdapter mAdapter;
    protected View mRightLetter;
    protected TextView mLetterDialog;
    protected TextView tvNoContent;
    protected int mTabCount = 1, mCurrentTabPosition;
    /**
     * The offset of each tab's next page.
     */
    protected int[] mPageArray = new int[mTabCount];
    protected boolean isLoading, isHasLoadedAll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_base_alphabet, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        View pullView = findViewById(R.id.mPullToLoadView);
        mPullToLoadView = pullView instanceof PullToLoadView ? (PullToLoadView) pullView : null;
        mRightLetter = findViewById(R.id.right_letter);
        View dialogView = findViewById(R.id.letter_dialog);
        mLetterDialog = dialogView instanceof TextView ? (TextView) dialogView : null;
        View noContentView = findViewById(R.id.tv_no_content);
        tvNoContent = noContentView instanceof TextView ? (TextView) noContentView : null;
        mPageArray = new int[Math.max(1, mTabCount)];
        for (int i = 0; i < mPageArray.length; i++) {
            mPageArray[i] = android.pattern.fragment.BaseListFragment.INIT_PAGE_NUMBER;
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        if (mRightLetter instanceof LetterSideBar) {
            LetterSideBar sideBar = (LetterSideBar) mRightLetter;
            sideBar.setTextView(mLetterDialog);
            sideBar.setOnLetterChangedListener(new LetterSideBar.OnLetterChangedListener() {
                @Override
                public void onLetterChanged(String letter) {
                    scrollToLetter(letter);
                }
            });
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
        mManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mManager);
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
        mPullToLoadView.setPullCallback(this);
        mPullToLoadView.initLoad();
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
     * Subclasses load the first page here (after resetLoadState); by default the refresh just ends.
     */
    @Override
    public void onRefresh() {
        onLoadfinished();
    }

    /**
     * Subclasses load the page at mPageArray[mCurrentTabPosition] here; by default there is nothing
     * more.
     */
    @Override
    public void onLoadMore() {
        isHasLoadedAll = true;
        onLoadfinished();
    }

    protected void onLoadfinished() {
        if (mPullToLoadView != null) {
            mPullToLoadView.setComplete();
        }
        isLoading = false;
    }

    /**
     * Back to the first page of the current tab: the list is empty and loading until
     * onLoadfinished.
     */
    protected void resetLoadState() {
        if (mCurrentTabPosition >= 0 && mCurrentTabPosition < mPageArray.length) {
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
    }

    /**
     * Puts mAdapter's rows in letter order: A–Z by the first letter of the name's pinyin, "#" (names
     * without one) last, then by name.
     */
    @SuppressWarnings("unchecked")
    protected void filledData() {
        if (mAdapter == null || mAdapter.getList() == null) {
            return;
        }
        List<Object> list = (List<Object>) mAdapter.getList();
        final Map<Object, String> letters = new IdentityHashMap<>();
        final Map<Object, String> names = new IdentityHashMap<>();
        for (Object item : list) {
            letters.put(item, getLetter(item));
            String name = getItemName(item);
            names.put(item, name == null ? "" : name);
        }
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                String letterA = letters.get(a);
                String letterB = letters.get(b);
                if (!letterA.equals(letterB)) {
                    // "#" sorts after the letters.
                    if (AlphabetAdapter.OTHER_LETTER.equals(letterA)) {
                        return 1;
                    }
                    if (AlphabetAdapter.OTHER_LETTER.equals(letterB)) {
                        return -1;
                    }
                    return letterA.compareTo(letterB);
                }
                return collator.compare(names.get(a), names.get(b));
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Scrolls the list to the first row whose name starts with the letter, if there is one.
     */
    protected void scrollToLetter(String letter) {
        if (mAdapter == null || mAdapter.getList() == null || !(mManager instanceof LinearLayoutManager)) {
            return;
        }
        List<?> list = mAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(letter, getLetter(list.get(i)))) {
                ((LinearLayoutManager) mManager).scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /**
     * The row's index letter (A–Z or "#"); AlphabetInfo rows keep theirs once worked out.
     */
    protected String getLetter(Object item) {
        if (item instanceof AlphabetInfo) {
            AlphabetInfo info = (AlphabetInfo) item;
            String letter = info.getSortLetters();
            if (TextUtils.isEmpty(letter)) {
                letter = AlphabetAdapter.getFirstLetter(info.getName());
                info.setSortLetters(letter);
            }
            letter = letter.substring(0, 1).toUpperCase(Locale.US);
            return letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : AlphabetAdapter.OTHER_LETTER;
        }
        return AlphabetAdapter.getFirstLetter(getItemName(item));
    }

    /**
     * The name a row is indexed by: a person's or attendee's real name (else full name), an
     * AlphabetInfo's name; null for other rows.
     */
    protected String getItemName(Object item) {
        if (item instanceof AlphabetInfo) {
            return ((AlphabetInfo) item).getName();
        }
        if (item instanceof Person) {
            return ((Person) item).getName();
        }
        if (item instanceof Attendee) {
            Attendee attendee = (Attendee) item;
            return TextUtils.isEmpty(attendee.realname) ? attendee.fullname : attendee.realname;
        }
        return null;
    }
}
