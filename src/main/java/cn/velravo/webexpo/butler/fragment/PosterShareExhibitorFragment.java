/*
 * Lists the poster shares of one exhibitor for the current event under two tabs, each with its own
 * adapter and paging slot. initViews reads the exhibitor id from the arguments, builds both
 * adapters, wires the search box and the tabs, and starts on tab 0. Selecting a tab swaps mAdapter
 * and calls initPullLoadView. Refresh and load-more call loadShareRankList, which asks
 * PosterShareController for the page of the selected tab. Results come back through
 * onGetEventPosters or onGetPosterRecommend, which append rows and rewrite the summary line.
 * Search filters a saved copy of the loaded rows in memory without sending any request.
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
 * 参展商海报分享列表
 */
public class PosterShareExhibitorFragment extends BaseListFragment implements IPosterShareCallback, View.OnClickListener {

	@BindView(R.id.search)
	ExtendEditText search;
	@BindView(R.id.cancel_search)
	TextView cancelSearch;
	@BindView(R.id.search_container)
	LinearLayout searchContainer;
	@BindView(R.id.iv_back_top)
	ImageView ivBackTop;
	@BindView(R.id.tv_total_count)
	public TextView tvTotalCount;
	public boolean mIsInSearchMode;
	@BindView(R.id.tl_top_bar_center)
	TabLayout tlTopBarCenter;
	@BindView(R.id.mPullToLoadView)
	PullToLoadViewLocal mPullToLoadView;
	@BindView(R.id.fail_notice)
	TextView failNotice;
	@BindView(R.id.load_failed_container)
	LinearLayout loadFailedContainer;

	private BaseRecyclerViewAdapter[] mShareRankAdapters = new BaseRecyclerViewAdapter[2];
	private Pagination[] mPaginations = new Pagination[2];

	private static final int READ_RANK = 0;
	private static final int INVITATION_LIST = 1;

	private EventItem mEvent = MainTabActivity.sEvent;

	private String mKeywords = "";

	/**
	 * Assigned on the first search and cleared on refresh or tab switch, so a later search filters
	 * the list loaded since then.
	 */
	private List<PosterShare> mOriginList;	//	保存原始列表

	private List<PosterShare> mPosters;

	private long objid;

	/**
	 * The bundle given here is read in initViews for its "objid" long.
	 */
	public static PosterShareExhibitorFragment newInstance(Bundle param) {
		PosterShareExhibitorFragment fragment = new PosterShareExhibitorFragment();
		fragment.setArguments(param);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_poster_share_rank, container, false);
		unbinder = ButterKnife.bind(this, mView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {
		super.initViews();

		// objid stays 0 when there are no arguments at all, and becomes -1 when the bundle has no
		// "objid" key. Either value is passed on to getEventPosters unchanged.
		if (getArguments() != null) {
			//	获取参展商id
			objid = getArguments().getLong("objid", -1);
		}

		// Two tabs, matching the two adapters and the two tab titles added below.
		mTabCount = 2;
		mShareRankAdapters[READ_RANK] = new PosterReadRankAdapter(mActivity, new ArrayList<>(), false);
		mShareRankAdapters[INVITATION_LIST] = new PosterInvitationAdapter(mActivity, new ArrayList<>(), false);

		searchContainer.setVisibility(View.VISIBLE);
		search.setHint("搜索客户姓名");
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action is handled. It returns true after hiding the
				// keyboard, and every other action returns false so the editor's default handling
				// runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					mKeywords = v.getText().toString();
					// An empty keyword shows a toast and does not change the list.
					if (TextUtils.isEmpty(mKeywords)) {
						showCustomToast("请输入搜索内容");
						return false;
					}
					startSearch();
					Utility.hideSoftInput(getActivity());
					return true;
				}
				return false;
			}
		});

		String[] TAB_TITLES = {"海报阅读", "微信阅读"};
		for (int i = 0; i < TAB_TITLES.length; i++) {
			tlTopBarCenter.addTab(tlTopBarCenter.newTab().setText(TAB_TITLES[i]));
		}
		tlTopBarCenter.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// The tab position indexes mShareRankAdapters directly: 0 gives the read-rank
				// adapter and 1 gives the invitation adapter.
				int currentPosition = tab.getPosition();
				mCurrentTabPosition = tab.getPosition();

				mAdapter = mShareRankAdapters[currentPosition];
				// Clearing the snapshot makes the next search copy the rows of the newly chosen
				// tab instead of the previous one.
				mOriginList = null;
				initPullLoadView();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

		//	默认切换到第一个
		mAdapter = mShareRankAdapters[READ_RANK];
		// mAdapter is set just above so the read-rank adapter is active even if this select only
		// counts as a reselection of the tab that the first addTab already selected. This listener
		// ignores reselections.
		tlTopBarCenter.getTabAt(0).select();
	}

	@Override
	protected void initEvents() {
		super.initEvents();

		cancelSearch.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel_search:
				cancelSearch();
				break;
		}
	}

	private void startSearch() {
		mIsInSearchMode = true;
		// The cancel button is shown only when the search field actually holds text.
		if (null != search && !TextUtils.isEmpty(search.getText())) {
			cancelSearch.setVisibility(View.VISIBLE);
		}
		mAdapter.getList();
		List<PosterShare> searchResult = new ArrayList<>();
		// Only the first search takes the snapshot. Later searches filter the snapshot, not the
		// already filtered rows. For example, after searching "Li" and then "L", rows that match
		// "L" but not "Li" still come back.
		if (mOriginList == null) {
			//	如果还没有保存原始列表，先保存原始列表
			mOriginList = new ArrayList<>(mAdapter.getList());
		}
		for (PosterShare share : mOriginList) {
			// Matching is a case-sensitive substring test on realname. Rows with no person or no
			// realname never match.
			if (share.person != null && share.person.realname != null && share.person.realname.contains(mKeywords)) {
				searchResult.add(share);
			}
		}
		// The visible rows are replaced by the matches, so a search with no hits leaves the list
		// empty.
		mAdapter.clear();
		mAdapter.addAllWithoutDuplicate(searchResult);
	}

	private void cancelSearch() {
		mIsInSearchMode = false;
		search.setText("");
		// onRefresh also clears the snapshot and reloads from the first page, so the unfiltered
		// list comes back from the server rather than from memory.
		onRefresh();
		Utility.hideSoftInput(getActivity());
		findViewById(R.id.cancel_search).setVisibility(View.GONE);
	}

	@Override
	public void onLoadMore() {
		loadShareRankList();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// The snapshot is dropped before reloading so that a later search works on the fresh data.
		mOriginList = null;
		resetLoadState();
		//	加载数据
		loadShareRankList();
	}

	/**
	 * The tab is read from the TabLayout itself, and each tab uses its own entry in mPageArray, so
	 * the two tabs page independently.
	 */
	private void loadShareRankList() {
		//	判断当前是哪个Tab
		int currentPosition = tlTopBarCenter.getSelectedTabPosition();

		switch (currentPosition) {
			case 0:
				new PosterShareController(mActivity, this).getEventPosters(mEvent.id, mPageArray[READ_RANK], 2, objid, 1);
				break;
			case 1:
				// The filter is a one-key map with admissionnum set to -1, turned into a JSON
				// string by Gson before it is passed to the controller.
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("admissionnum", -1);
				new PosterShareController(mActivity, this).getPosterRecommend(mEvent.id, mPageArray[INVITATION_LIST], 0, -1, 1, new Gson().toJson(jsonObject));
				break;
		}
	}

	@Override
	public void onGetEventPosters(boolean isSuccess, ArrayList<PosterShare> posters, String readCount, String message) {
		// On failure nothing is changed. On success the rows go to the read-rank adapter whatever
		// tab is current.
		if (isSuccess) {
			mShareRankAdapters[READ_RANK].addAllWithoutDuplicate(posters);

			//	更新顶部信息
			tvTotalCount.setText("共有");
			Spanned shareCountText = Html.fromHtml("<font color='#ff0000'>" + posters.size() + "</font>");
			tvTotalCount.append(shareCountText);
			tvTotalCount.append("人分享，总计阅读");
			Spanned readCountText = Html.fromHtml("<font color='#ff0000'>" + readCount + "</font>");
			tvTotalCount.append(readCountText);
			tvTotalCount.append("次。");
			tvTotalCount.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onGetPosterRecommend(boolean isSuccess, ArrayList<PosterShare> invitee, String message) {
		if (isSuccess) {
			mShareRankAdapters[INVITATION_LIST].addAllWithoutDuplicate(invitee);

			//	统计总计注册数
			int registerCount = 0;
			// The register total sums admissionnum over the current mAdapter's whole list, earlier
			// pages included. For example, rows with 2, 0 and 3 give 5.
			for (PosterShare poster : (List<PosterShare>) mAdapter.getList()) {
				registerCount += poster.admissionnum;
			}
			//	更新顶部信息
			tvTotalCount.setText("共有");
			Spanned shareCountText = Html.fromHtml("<font color='#ff0000'>" + invitee.size() + "</font>");
			tvTotalCount.append(shareCountText);
			tvTotalCount.append("人分享，总计注册数");
			Spanned registerCountText = Html.fromHtml("<font color='#ff0000'>" + registerCount + "</font>");
			tvTotalCount.append(registerCountText);
			tvTotalCount.append("。");
			tvTotalCount.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Requires mPosters to be set, since it is read without a null check. One GET is started per
	 * poster, each with that poster's uid in the shared params. The summary below is written right
	 * away, showing only total, before any response arrives.
	 */
	public void getInvitationList(final int total) {
		final RequestParams params = HttpConfig.getSystemParams();
		params.put("eventid", mEvent.id);

		for (int i = 0; i < mPosters.size(); i++) {
			params.put("uid", mPosters.get(i).uid);

			// The index is captured so each asynchronous response writes registerNum into its own
			// poster, whatever order the responses arrive in.
			final int finalI = i;

			HttpRequest.get("/v1/user/admission/rcmds", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
				@Override
				public void onSuccess(org.json.JSONObject response) {
					super.onSuccess(response);
					try {
						if (HttpConfig.isHttpResultSuccess(getActivity(), response)) {

							String paginationStr = response.getJSONObject("pagination").toString();
							Gson gson = new Gson();
							Pagination pagination = gson.fromJson(paginationStr, Pagination.class);

							// The registered count is taken from the response's pagination total,
							// then the invitation adapter is redrawn to show it.
							mPosters.get(finalI).registerNum = pagination.total;
							mShareRankAdapters[INVITATION_LIST].notifyDataSetChanged();
						} else {
							String msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, org.json.JSONObject response) {
					super.onFailure(statusCode, response);
				}
			});

			int registerNum = mPosters.get(i).registerNum;
		}

		//	更新顶部信息
		tvTotalCount.setText("共有");
		Spanned shareCountText = Html.fromHtml("<font color='#ff0000'>" + total + "</font>");
		tvTotalCount.append(shareCountText);
		tvTotalCount.append("人分享");
		tvTotalCount.append("。");
		tvTotalCount.setVisibility(View.VISIBLE);
	}

	@Override
	public void onGetRecommendList(boolean isSuccess, ArrayList<Person> recommendList, Pagination pagination, String message) {

	}
}
