/*
 * Shows two rankings for the current event's posters under a two-tab bar, a read ranking and an
 * invitation ranking, each with its own adapter, and filters the loaded rows by customer name.
 * Selecting a tab points mAdapter at that tab's adapter and reinitialises the pull-to-load view.
 * Refresh and load-more both go through loadShareRankList, which picks the controller request from
 * the selected tab. Results come back through the IPosterShareCallback methods, which append rows
 * to the matching adapter and rebuild the summary line in tvTotalCount. Search filters a local
 * snapshot of the loaded rows, and that snapshot is dropped whenever data is reloaded or the tab
 * changes.
 */
package cn.velravo.webexpo.butler.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.util.HttpRequest;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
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
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.adapter.PosterInvitationAdapter;
import cn.velravo.webexpo.butler.adapter.PosterReadRankAdapter;
import cn.velravo.webexpo.butler.callback.IPosterShareCallback;
import cn.velravo.webexpo.butler.controller.PosterShareController;
import cn.velravo.webexpo.fragment.base.BaseListFragment;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;

import org.json.JSONException;

/**
 * 海报分享榜、邀请榜
 */
public class PosterShareRankFragment extends BaseListFragment implements IPosterShareCallback, View.OnClickListener {


    /**
     * These fields are null until ButterKnife.bind runs in onCreateView, and the generated binding
     * sets them back to null on unbind.
     */
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;
    @BindView(R.id.fail_notice)
    TextView failNotice;
    @BindView(R.id.tl_top_bar_center)
    TabLayout tlTopBarCenter;
    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal mPullToLoadView;

    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    /**
     * Every result callback and getInvitationList overwrite this one summary line, so whichever
     * result arrives last decides its text.
     */
    @BindView(R.id.tv_total_count)
    public TextView tvTotalCount;
    @BindView(R.id.search)
    ExtendEditText search;

    public boolean mIsInSearchMode;

    /**
     * 阅读排行 榜
     */
    private static final int READ_RANK = 0;
    /**
     * 邀请好友 榜
     */
    private static final int INVITATION_LIST = 1;


    /**
     * Indexed by READ_RANK and INVITATION_LIST, matching the tab positions; mAdapter always refers
     * to one of these two.
     */
    private BaseRecyclerViewAdapter mShareRankAdapters[] = new BaseRecyclerViewAdapter[2];

    private Pagination[] mPaginations = new Pagination[2];

    private List<PosterShare> mPosters;
    /**
     * The reference is read once when the fragment is constructed, so a later reassignment of
     * MainTabActivity.sEvent is not seen here; its id goes into every request.
     */
    private EventItem mEvent = MainTabActivity.sEvent;
    /**
     * Last submitted search text, matched with String.contains, so the match is a case-sensitive
     * substring.
     */
    private String mKeywords = "";
    /**
     * Captured on the first search and cleared on refresh or tab switch; every later search filters
     * this list.
     */
    private List<PosterShare> mOriginList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound before the base class takes over, so the bound fields
        // exist when the base class runs.
        mView = inflater.inflate(R.layout.fragment_poster_share_rank, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override protected void initViews() {
        super.initViews();

        // Must agree with the two adapters and the two tabs created below.
        mTabCount = 2;//两个页面Tab

        mShareRankAdapters[0] = new PosterReadRankAdapter(mActivity, new ArrayList<PosterShare>(), false);
        mShareRankAdapters[1] = new PosterInvitationAdapter(mActivity, new ArrayList<PosterShare>(), false);

        //设置搜索栏
        searchContainer.setVisibility(View.VISIBLE);
        search.setHint("搜索客户姓名");
        // Only the keyboard's search action is handled. Empty input shows a toast and returns
        // false, leaving the action unconsumed; otherwise the rows are filtered and the keyboard
        // is hidden.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeywords = view.getText().toString();
                    if (TextUtils.isEmpty(mKeywords)) {
                        showCustomToast("请输入搜索内容");
                        return false;
                    } else {
                        startSearch();
                        Utility.hideSoftInput(getActivity());
                        return true;
                    }

                }
                return false;
            }


        });

        //设置顶部操作条
        String[] sOpBar = new String[]{"阅读排行", "邀请榜单"};
        // Tabs are added in the same order as READ_RANK and INVITATION_LIST, so a tab's position
        // doubles as its adapter index.
        for (int i = 0; i < sOpBar.length; i++) {
            tlTopBarCenter.addTab(tlTopBarCenter.newTab().setText(sOpBar[i]));
        }

        tlTopBarCenter.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                mCurrentTabPosition = tab.getPosition();
                // The snapshot holds the previous tab's rows, so it has to be discarded before the
                // adapter is swapped.
                mOriginList = null;
                mAdapter = mShareRankAdapters[position];
                initPullLoadView();
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener was attached after the tabs were added, so the initial selection never ran
        // it; mAdapter is therefore assigned here directly.
        mAdapter = mShareRankAdapters[READ_RANK];
        tlTopBarCenter.getTabAt(READ_RANK).select();//选中默认排列
    }

    @Override protected void initEvents() {
        super.initEvents();

        cancelSearch.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_search: {
                cancelSearch();//取消搜索
            }
            break;
        }
    }

    /**
     * The snapshot is taken only on the first search, so later searches filter the full row set
     * rather than the previous result. Example: with rows named 张三 and 李四, searching 张 leaves one
     * row, and then searching 李 still finds 李四. Rows with a null person or realname never match.
     */
    private void startSearch() {
        mIsInSearchMode = true;
        if (search != null && !TextUtils.isEmpty(search.getText())) {
            cancelSearch.setVisibility(View.VISIBLE);
        }

        List<PosterShare> list = mAdapter.getList();
        List<PosterShare> searchList = new ArrayList<>();

        if (mOriginList == null) {
            mOriginList = new ArrayList<>(mAdapter.getList());
        }

        for (PosterShare posterShare : mOriginList) {
            if (posterShare.person != null && posterShare.person.realname != null) {
                if (posterShare.person.realname.contains(mKeywords)) {
                    searchList.add(posterShare);
                }
            }
        }
        // The adapter's contents are replaced with the matches, which is why the unfiltered rows
        // must survive in mOriginList.
        mAdapter.clear();
        mAdapter.addAllWithoutDuplicate(searchList);
    }

    private void cancelSearch() {
        mIsInSearchMode = false;
        search.setText("");
        // The full list is reloaded from the server rather than restored from the snapshot.
        onRefresh();
        Utility.hideSoftInput(this.getActivity());
        findViewById(R.id.cancel_search).setVisibility(View.GONE);

    }


    @Override
    public void onLoadMore() {
        // This sends the same request as refresh; the page number comes from mPageArray for the
        // selected tab.
        loadShareRankList();
    }

    @Override
    public void onRefresh() {
        // The snapshot is cleared here, so the next search copies the freshly loaded rows instead
        // of stale ones.
        super.onRefresh();
        mOriginList = null;
        resetLoadState();
        loadShareRankList();
    }

    /**
     * 加载当前标签页的数据
     */
    private void loadShareRankList() {
        // The branch follows the tab bar's selected position. Read rank uses page slot 0 and
        // invitations use slot 1, and a new controller is built for each call with this fragment
        // as its callback.
        switch (tlTopBarCenter.getSelectedTabPosition()) {
            case READ_RANK: {
                PosterShareController posterShareController = new PosterShareController(mActivity, this);
                posterShareController.getEventPosters(mEvent.id, mPageArray[0], 0, -1L, 1);
            }

            break;
            case INVITATION_LIST: {
                // The filter is built as a fastjson object with admissionnum set to -1 and then
                // serialised with Gson into the string the controller receives.
                JSONObject params = new JSONObject();
                params.put("admissionnum", -1);
                PosterShareController posterShareController = new PosterShareController(mActivity, this);
                posterShareController.getPosterRecommend(mEvent.id, mPageArray[1], 0, -1, 1, new Gson().toJson(params));
            }
            default:
                break;
        }


    }


    /**
     * Nothing changes when result is false. The share count is the size of this response's page,
     * not the accumulated rows. Example: a page of 10 rows with total "250" gives
     * 共有10人分享，总计阅读250次。, with both numbers in red.
     */
    @Override
    public void onGetEventPosters(boolean result, ArrayList<PosterShare> list, String total, String eventAdmins) {
        //查询展会海报生成列表
        if (result) {
            //生成海报展示
            mShareRankAdapters[READ_RANK].addAllWithoutDuplicate(list);
            tvTotalCount.setText("共有");
            Spanned shareCountText = Html.fromHtml("<font color='#ff0000'>" + list.size() + "</font>");
            tvTotalCount.append(shareCountText);
            tvTotalCount.append("人分享，总计阅读");
            Spanned readCountText = Html.fromHtml("<font color='#ff0000'>" + total + "</font>");
            tvTotalCount.append(readCountText);

            tvTotalCount.append("次。");
            tvTotalCount.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Part of the callback interface; this screen does not use it.
     */
    @Override
    public void onGetRecommendList(boolean result, ArrayList<Person> list, Pagination pagination, String message) {
    }

    /**
     * After appending, registrations are summed over mAdapter's rows, meaning the currently
     * selected tab. Example: rows with admissionnum 3, 0 and 5 give 8. The share count is again
     * this response's list size.
     */
    @Override
    public void onGetPosterRecommend(boolean result, ArrayList<PosterShare> list, String _total) {
        //查询展会注册列表
        if (result) {
            mShareRankAdapters[INVITATION_LIST].addAllWithoutDuplicate(list);

            int admissionnum = 0;
            for (PosterShare posterItem : (List<PosterShare>) mAdapter.getList()) {
                admissionnum += posterItem.admissionnum;
            }
            tvTotalCount.setText("共有");
            Spanned shareCountText = Html.fromHtml("<font color='#ff0000'>" + list.size() + "</font>");
            tvTotalCount.append(shareCountText);
            tvTotalCount.append("人分享，总计注册数");
            Spanned admissionCountText = Html.fromHtml("<font color='#ff0000'>" + admissionnum + "</font>");
            tvTotalCount.append(admissionCountText);

            tvTotalCount.append("。");
            tvTotalCount.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Sends one GET per poster with that poster's uid; each successful response stores
     * pagination.total as that poster's registerNum and refreshes the invitation list.
     */
    public void getInvitationList(final int totalPosterCount) {

        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", mEvent.id);
        int registerCount = 0;
        for (int i = 0; i < mPosters.size(); i++) {
            params.put("uid", mPosters.get(i).uid);
            // The anonymous handler can only capture an effectively final copy of the loop index.
            final int finalI = i;
            HttpRequest.get("/v1/user/admission/rcmds", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
                @Override
                public void onSuccess(org.json.JSONObject response) {
                    super.onSuccess(response);
                    try {
                        boolean result = HttpConfig.isHttpResultSuccess(getActivity(), response);
                        if (result) {
                            Pagination pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                            mPosters.get(finalI).registerNum = pagination.total;
                            mShareRankAdapters[INVITATION_LIST].notifyDataSetChanged();
                        } else {
                            // A non-success result shows the server's message instead of updating
                            // the row.
                            showCustomToast(response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override public void onFailure(int statusCode, org.json.JSONObject response) {
                    super.onFailure(statusCode, response);
                }
            });


            registerCount += mPosters.get(i).registerNum;
        }

        // The summary written here shows only the share count passed in, without registrations.
        tvTotalCount.setText("共有");
        Spanned shareCountText = Html.fromHtml("<font color='#ff0000'>" + totalPosterCount + "</font>");
        tvTotalCount.append(shareCountText);
        tvTotalCount.append("人分享");
        tvTotalCount.append("。");
        tvTotalCount.setVisibility(View.VISIBLE);

    }
}
