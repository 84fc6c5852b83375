/*
 * Shows one event's header (logo, short name, date range, address), its ticket, sign-up, badge and
 * check-in counts, and a list of its meetings, and turns taps on its action labels into new
 * screens. The event arrives as a JSON argument that initViews parses into mEvent, which later
 * steps read without a null check, so initViews has to have run before initEvents or any click.
 * Counts come from a per-fragment cache or a Retrofit call to StatisticsService. The meeting list
 * is requested from EventController in initEvents and comes back through the IEventCallback method
 * onGetEventList.
 */
package cn.velravo.webexpo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.PromosStatisticsActivity;
import cn.velravo.webexpo.activity.RegisterStatisticActivity;
import cn.velravo.webexpo.adapter.EventAdapter;
import cn.velravo.webexpo.butler.activity.LiveRoomManageActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PersonListActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.activity.PosterShareRankNewActivity;
import cn.velravo.webexpo.butler.activity.QiandaoActivity;
import cn.velravo.webexpo.butler.fragment.PersonFragment;
import cn.velravo.webexpo.butler.fragment.base.BasePdaScanFragment;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.EventStats;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.service.StatisticsService;
import cn.velravo.webexpo.util.Utils;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会议信息
 */
public class EventMeetingInfoFragment extends BasePdaScanFragment implements View.OnClickListener, IEventCallback {
	@BindView(R.id.mPullToLoadView)
	PullToLoadViewLocal mPullToLoadView;
	@BindView(R.id.fail_notice)
	TextView failNotice;
	@BindView(R.id.load_failed_container)
	LinearLayout loadFailedContainer;
	@BindView(R.id.iv_back_top)
	ImageView ivBackTop;
	@BindView(R.id.rv_event)
	RecyclerView rvEvent;
	@BindView(R.id.iv_picture)
	ImageView ivPicture;
	@BindView(R.id.tv_abbrname)
	TextView tvAbbrname;
	@BindView(R.id.tv_date)
	TextView tvDate;
	@BindView(R.id.tv_live_room_manage)
	TextView tvLiveRoomManage;
	@BindView(R.id.tv_location)
	TextView tvLocation;
	@BindView(R.id.tv_ticket_count)
	TextView tvTicketCount;
	@BindView(R.id.tv_sign_up_count)
	TextView tvSignUpCount;
	@BindView(R.id.tv_badge_count)
	TextView tvBadgeCount;
	@BindView(R.id.tv_sign_in_count)
	TextView tvSignInCount;
	@BindView(R.id.tv_event_manage)
	TextView tvEventManage;
	@BindView(R.id.tv_set_as_current_project)
	TextView tvSetAsCurrentProject;
	@BindView(R.id.tv_private_manage)
	TextView tvPrivateManage;
	@BindView(R.id.tv_access_control)
	TextView tvAccessControl;
	@BindView(R.id.tv_set_event_poster)
	TextView tvSetEventPoster;
	@BindView(R.id.tv_log)
	TextView tvLog;
	@BindView(R.id.tv_discount_code)
	TextView tvDiscountCode;
	@BindView(R.id.tv_poster_statistics)
	TextView tvPosterStatistics;
	@BindView(R.id.tv_check_more)
	TextView tvCheckMore;
	@BindView(R.id.rv_meeting)
	RecyclerViewForScrollView rvMeeting;

	/**
	 * Null until initViews parses the "event" argument, so that argument is required.
	 */
	private EventItem mEvent; // 当前会议
	/**
	 * Set only by the network response and null until then; the count taps in onClick do nothing
	 * while it or its num is null.
	 */
	private EventStats mEventStats;
	/**
	 * Per-fragment cache of stats keyed by event id. A missing key and a key mapped to null read
	 * the same, and both trigger a request; a placeholder EventStats with null num means a request
	 * was sent and no usable answer has been stored.
	 */
	private HashMap<Long, EventStats> mMap = new HashMap<>();

	protected EventAdapter mEventAdapter;
	/**
	 * Typed as the base adapter but holds the EventAdapter built in initViews; onGetEventList
	 * replaces its rows.
	 */
	protected BaseRecyclerViewAdapter mMeetingInfoAdapter;

	/**
	 * Stores the event as JSON text under "event"; initViews turns it back into an EventItem with
	 * Gson, so the string must be EventItem JSON.
	 */
	public static EventMeetingInfoFragment newInstance(String mEvent) {
		EventMeetingInfoFragment fragment = new EventMeetingInfoFragment();
		Bundle args = new Bundle();
		args.putString("event", mEvent);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mView and unbinder are set before super runs, so the base class sees an inflated, bound
		// layout; the returned view is whatever super returns.
		this.mView = inflater.inflate(R.layout.fragment_event_meeting_info, container, false);
		this.unbinder = ButterKnife.bind(this, mView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {
		super.initViews();

		if (getArguments() != null) {
			mEvent = new Gson().fromJson(getArguments().getString("event"), EventItem.class);
		}

		ImageLoader.getInstance().displayImage(mEvent.logourl, ivPicture, ImageLoadOptions.getOptions());
		tvAbbrname.setText(mEvent.abbrname);
		tvDate.setText(Utils.getDateString(mEvent.opentime, mEvent.closetime));
		tvLocation.setText(mEvent.address);

		// Standalone events (pid 0) show order as the ticket count, and sub-meetings of an
		// exhibition show reforder. Check-in joins chkin and ec with a plus, e.g. chkin 12 and ec
		// 3 give "12+3".
		EventStats es = mMap.get(mEvent.id);
		if (es != null && es.num != null) {
			if (mEvent.pid == 0) { // 独立会议
				tvTicketCount.setText(es.num.order + "");
				tvSignInCount.setText(es.num.chkin + "+" + es.num.ec);
				tvSignUpCount.setText(es.num.register + "");
				tvBadgeCount.setText(es.num.badge + "");
			} else { // 展会子会议
				tvTicketCount.setText(es.num.reforder + "");
				tvSignInCount.setText(es.num.chkin + "+" + es.num.ec);
				tvSignUpCount.setText(es.num.register + "");
				tvBadgeCount.setText(es.num.badge + "");
			}
		} else if (es == null) {
			// The placeholder is stored before the call returns, so another initViews on this
			// fragment does not repeat the request.
			mMap.put(mEvent.id, new EventStats());

			StatisticsService service = WebExpoApplication.retrofit.create(StatisticsService.class);
			Call<EventStats> call = service.getEventStatus(NetworkConfig.getQueryMap(), mEvent.id);
			call.enqueue(new Callback<EventStats>() {
				@Override
				public void onResponse(Call<EventStats> call, Response<EventStats> response) {
					// Kept for the registration and check-in screens; a response with num also
					// replaces the placeholder in mMap.
					mEventStats = response.body();
					LogUtil.d("mEventStats:" + new Gson().toJson(mEventStats));
					// 出错的响应没有内容
					if (mEventStats == null || mEventStats.num == null) {
						return;
					}
					// Only a response that carries num replaces the placeholder; an empty body
					// leaves it in place and blocks later requests.
					mMap.put(mEvent.id, mEventStats);
					if (mEvent.pid == 0) { // 独立会议
						tvTicketCount.setText(mEventStats.num.order + "");
						tvSignInCount.setText(mEventStats.num.chkin + "+" + mEventStats.num.ec);
						tvSignUpCount.setText(mEventStats.num.register + "");
						tvBadgeCount.setText(mEventStats.num.badge + "");
					} else { // 展会子会议
						tvTicketCount.setText(mEventStats.num.reforder + "");
						tvSignInCount.setText(mEventStats.num.chkin + "+" + mEventStats.num.ec);
						tvSignUpCount.setText(mEventStats.num.register + "");
						tvBadgeCount.setText(mEventStats.num.badge + "");
					}
				}

				@Override
				public void onFailure(Call<EventStats> call, Throwable throwable) {
					// Mapping to null makes get return null again, so the next initViews retries
					// the request.
					mMap.put(mEvent.id, null);
				}
			});
		}

		// The meeting list starts empty and is filled when onGetEventList delivers rows.
		mMeetingInfoAdapter = new EventAdapter(mActivity, new ArrayList<EventItem>(), 0, true);
		rvMeeting.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
		rvMeeting.setAdapter(mMeetingInfoAdapter);
	}

	@Override
	protected void initEvents() {
		super.initEvents();

		findViewById(R.id.tv_check_more).setOnClickListener(this);
		tvLiveRoomManage.setOnClickListener(this);
		tvEventManage.setOnClickListener(this);
		tvSetAsCurrentProject.setOnClickListener(this);
		tvPrivateManage.setOnClickListener(this);
		tvAccessControl.setOnClickListener(this);
		tvSetEventPoster.setOnClickListener(this);
		tvLog.setOnClickListener(this);
		tvDiscountCode.setOnClickListener(this);
		tvPosterStatistics.setOnClickListener(this);
		tvSignUpCount.setOnClickListener(this);
		tvSignInCount.setOnClickListener(this);
		// The three count labels open detail screens only once stats have arrived. The event-list
		// request below reads mEvent.id and so depends on initViews.
		tvTicketCount.setOnClickListener(this);

		// 加载会议列表
		new EventController(mActivity, this).getEventList(0, 100, 0, mEvent.id);
	}

	@Override
	public void onClick(View v) {
		// A fresh Bundle per tap keeps extras from one case out of another; poster statistics
		// receives it empty.
		Bundle args = new Bundle();
		switch (v.getId()) {
			case R.id.tv_live_room_manage: // 直播室管理
				startActivity(LiveRoomManageActivity.class);
				break;
			case R.id.tv_event_manage: // 会议管理
				args.putString("event", new Gson().toJson(mEvent));
				args.putLong("event_id", mEvent.id);
				// Request code 422 has no case in onActivityResult, so an OK result for it goes on
				// to super.
				startActivityForResult(EventDetailActivity.class, args, 422);
				break;
			case R.id.tv_set_as_current_project:
				// Only shows a confirmation naming the event's full name with switch and cancel
				// buttons; nothing is switched here.
				ConfirmActivity.startActivity(EventMeetingInfoFragment.this, "",
						"切换到项目[" + mEvent.fullname + "]?", "切换", "取消");
				break;
			case R.id.tv_access_control: // 门禁管理
				Utils.startQRScan(this);
				break;
			case R.id.tv_set_event_poster: // 海报设置
				args.putString("event", new Gson().toJson(mEvent));
				args.putLong("eventid", mEvent.id);
				args.putInt("type", 1);
				startActivity(PosterListActivity.class, args);
				break;
			case R.id.tv_log: // 系统日志
				args.putLong("objid", mEvent.id); // 会议 ID
				args.putInt("type", 0);
				startActivity(PersonListActivity.class, args);
				break;
			case R.id.tv_discount_code: // 优惠码统计
				startActivity(PromosStatisticsActivity.class);
				break;
			case R.id.tv_poster_statistics: // 海报统计
				startActivity(PosterShareRankNewActivity.class, args);
				break;
			case R.id.tv_sign_up_count: // 注册统计
			case R.id.tv_sign_in_count: // 签到
				// Both screens show the counts loaded here, so they open once these arrived.
				if (mEventStats == null || mEventStats.num == null) {
					break;
				}
				// The same Serializable stats object goes to both screens; the view id of the tap
				// picks the target class.
				args.putSerializable("event_stats", mEventStats);
				startActivity(v.getId() == R.id.tv_sign_up_count ? RegisterStatisticActivity.class : QiandaoActivity.class, args);
				break;
			case R.id.tv_ticket_count: // 订单
				// The event's orders, opened as a project row's order count opens them (EventAdapter).
				if (mEventStats == null || mEventStats.num == null) {
					break;
				}
				args.putString("type", PersonFragment.TYPE_ORDER);
				args.putLong("event_id", mEvent.id);
				args.putString("event", new Gson().toJson(mEvent));
				args.putInt("scope", 0);
				// Unlike the sign-up and sign-in screens, this one receives the stats as JSON text
				// rather than as a Serializable.
				args.putString("event_stats", new Gson().toJson(mEventStats));
				startActivity(PersonActivity.class, args);
				break;
			case R.id.tv_check_more: // 查看更多
				args.putString("event", new Gson().toJson(mEvent));
				startActivity(EventDetailActivity.class, args);
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK returns here, so super only ever sees successful
		// results.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 200:
				// Makes this fragment's event the current project through EventFragment.
				EventFragment.switchProject(mActivity, mEvent);
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * Of the IEventCallback methods, only onGetEventList does work. This one and the other empty
	 * ones exist only to satisfy the interface, since this fragment requests nothing else.
	 */
	@Override
	public void onGetUserEventList(boolean success, ArrayList<EventItem> data, String message) {

	}

	@Override
	public void onGetEventList(boolean success, EventBean data, String message) {
		// On failure the list keeps its previous rows. On success the rows are replaced rather
		// than appended, so a repeated load does not duplicate meetings.
		if (success) {
			mMeetingInfoAdapter.clear();
			mMeetingInfoAdapter.addAll(data.list);
		}
	}

	@Override
	public void onGetEventDetail(boolean success, EventItem data, String message) {

	}

	@Override
	public void onGetEventFileList(boolean success, ArrayList<EventFile> data, String message) {

	}

	@Override
	public void onPublishEvent(boolean success, String message) {

	}

	@Override
	public void onGetAttendeeList(boolean success, ArrayList<Attendee> data, Pagination pagination, int status, long eventId, int sort, String message) {

	}

	@Override
	public void onParticipantEvent(boolean success, String message) {

	}

	@Override
	public void onGetEventParticipantList(boolean success, EventParticipantBean data, String message) {

	}

	@Override
	public void onCreateOrModifyEvent(boolean success, EventItem data, String message) {

	}

	@Override
	public void onGetUserEventAuth(boolean success, ArrayList<Exhibitor> data, String message) {

	}
}
