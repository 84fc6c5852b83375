/*
 * Shows a pull-to-load list of Task rows in the shared base-list layout and receives poster-share
 * results through IPosterShareCallback. onCreateView inflates fragment_base_list, binds the
 * annotated view fields with ButterKnife and then lets BaseListFragment.onCreateView produce the
 * returned view. initViews installs a Task adapter as the inherited mAdapter, and a refresh runs
 * the base refresh before resetting the load state.
 */
package cn.velravo.webexpo.butler.fragment;

import android.os.Build;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.widget.ExtendEditText;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.callback.IPosterShareCallback;
import cn.velravo.webexpo.fragment.base.BaseListFragment;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;

public class PosterRecommendListFragment extends BaseListFragment implements IPosterShareCallback {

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

	public boolean mIsInSearchMode;

	/**
	 * Both arrays have one slot per tab and are indexed by READ_RANK (0) and INVITATION_LIST (1).
	 */
	private BaseRecyclerViewAdapter[] mShareRankAdapters = new BaseRecyclerViewAdapter[2];
	private Pagination[] mPaginations = new Pagination[2];

	private static final int READ_RANK = 0;
	private static final int INVITATION_LIST = 1;

	/**
	 * Read once, when the fragment object is created, so a later change to MainTabActivity.sEvent
	 * is not seen by this instance.
	 */
	private EventItem mEvent = MainTabActivity.sEvent;

	private String mKeywords = "";

	private List<PosterShare> mPosters;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mView has to be assigned before binding, because ButterKnife looks up every bound id
		// inside it.
		mView = inflater.inflate(R.layout.fragment_base_list, container, false);
		// The Unbinder is kept in the inherited field so the bindings can be released later.
		unbinder = ButterKnife.bind(this, mView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {
		super.initViews();

		// The adapter starts with an empty list, so nothing is drawn until rows are added to it.
		mAdapter = new BaseRecyclerViewAdapter<Task>(mActivity, new ArrayList<Task>()) {
			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
			@Override
			public void bindView(RecyclerViewHolder holder, int position) {
				final Task task = getItem(position);

				CheckBox cbSelect = (CheckBox) holder.get(R.id.cb_select);
				TextView tvTaskTitle = (TextView) holder.get(R.id.tv_task_title);
				TextView tvTodo = (TextView) holder.get(R.id.tv_todo);
				TextView tvDate = (TextView) holder.get(R.id.tv_date);
				ImageView ivAvatar = (ImageView) holder.get(R.id.iv_avatar);
				TextView tvCompleteTaskCount = (TextView) holder.get(R.id.tv_complete_task_count);

				// Every bound row sets the task container visible again. Without this, a recycled
				// holder whose container was hidden would stay hidden.
				holder.get(R.id.ll_task_container).setVisibility(View.VISIBLE);
			}

			@Override
			public View createView(ViewGroup container, int viewType) {
				// viewType is ignored, so every row uses the same adapter_item_task layout.
				return mInflater.inflate(R.layout.adapter_item_task, container, false);
			}
		};
	}

	@Override
	protected void initEvents() {
		super.initEvents();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Runs after the base refresh, so the load state is reset once the base class has finished
		// its own refresh work.
		resetLoadState();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onGetEventPosters(boolean isSuccess, ArrayList<PosterShare> posters, String readCount, String message) {

	}

	@Override
	public void onGetPosterRecommend(boolean isSuccess, ArrayList<PosterShare> invitee, String message) {

	}

	@Override
	public void onGetRecommendList(boolean isSuccess, ArrayList<Person> recommendList, Pagination pagination, String message) {

	}
}
