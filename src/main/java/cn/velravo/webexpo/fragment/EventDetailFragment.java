/*
 * Shows one event's detail screen: an image flipper, title, dates, address, a summary web view,
 * price and sign-up state, plus lists of attendees, schedule sub-events, files, exhibitors,
 * sponsors and tickets. The event arrives as JSON or just an id in the fragment arguments;
 * initViews builds the adapters and applies visibility rules, then initEvents fires the network
 * requests. Each result returns through a controller callback that fills an adapter or redraws the
 * page with updateEventUI. Visibility depends on the event type, the host activity's title, the
 * build flavor and the app style, applied in sequence so later rules override earlier ones. The
 * ticket list lives in a static adapter, so the static refreshTicketData can reload it without an
 * instance.
 */
package cn.velravo.webexpo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.adapter.ViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.project.shoppingcart.model.Product;
import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.ApplyExhibitActivity;
import cn.velravo.webexpo.activity.ApplySpeakerActivity;
import cn.velravo.webexpo.activity.AttendeeActivity;
import cn.velravo.webexpo.activity.AttendeeDetailActivity;
import cn.velravo.webexpo.activity.CompanyActivity;
import cn.velravo.webexpo.activity.EnlistConfirmActivity;
import cn.velravo.webexpo.activity.EnterpriseInfoActivity;
import cn.velravo.webexpo.activity.EventDetailIntroductionActivity;
import cn.velravo.webexpo.activity.EventScheduleActivity;
import cn.velravo.webexpo.activity.ExhibitorListActivity;
import cn.velravo.webexpo.activity.LocationActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.MyQRCodeActivity;
import cn.velravo.webexpo.activity.PdfActivity;
import cn.velravo.webexpo.activity.PublishEventActivity;
import cn.velravo.webexpo.activity.SignInActivity;
import cn.velravo.webexpo.adapter.ScheduleAdapter;
import cn.velravo.webexpo.butler.activity.CreateTicketActivity;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.callback.IFavoriteCallback;
import cn.velravo.webexpo.callback.ISponsorCallback;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.controller.ExhibitorController;
import cn.velravo.webexpo.controller.FavoriteController;
import cn.velravo.webexpo.controller.SponsorController;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.fragment.base.BaseEventFragment;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.service.TicketService;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;
import cn.velravo.webexpo.widget.CustomListView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the callback target for the event, attendee, favorite, ticket, exhibitor and sponsor
 * controllers, as the flipper's touch and gesture listener, and as the click listener for most
 * buttons; many interface methods are empty because this screen ignores those results.
 */
public class EventDetailFragment extends BaseEventFragment
		implements GestureDetector.OnGestureListener,
		View.OnTouchListener, IAttendeeCallback, IFavoriteCallback,
		View.OnClickListener, ITicketCallback, IExhibitorCallback, ISponsorCallback {

	/**
	 * Current event; it starts from the arguments (or a bare item holding only an id) and is
	 * replaced by every successful detail response, so click handlers always read the latest copy.
	 */
	public EventItem mEventItem;
	private ScheduleAdapter mScheduleAdapter;

	private GestureDetector mGestureDetector;
	@BindView(R.id.flipper)
	ViewFlipper flipper;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_signup)
	TextView tvSignup;
	@BindView(R.id.tv_location)
	TextView tvLocation;
	@BindView(R.id.conference_cost)
	TextView conferenceCost;
	@BindView(R.id.tv_date)
	TextView tvDate;
	@BindView(R.id.tv_summary)
	TextView tvSummary;
	@BindView(R.id.wv_summary)
	WebView webviewSummary;
	@BindView(R.id.rv_company)
	RecyclerViewForScrollView rvCompany;
	@BindView(R.id.rv_attendee)
	RecyclerView rvAttendee;
	@BindView(R.id.rv_schedule)
	RecyclerView rvSchedule;
	@BindView(R.id.rv_file_list)
	RecyclerView rvFileList;
	@BindView(R.id.iv_favorite)
	ImageView ivFavorite;
	@BindView(R.id.rv_org)
	RecyclerView rvOrg;
	@BindView(R.id.share)
	ImageView share;
	@BindView(R.id.iv_exhibit_apply)
	ImageView ivExhibitApply;
	@BindView(R.id.iv_speak_apply)
	ImageView ivSpeakApply;
	@BindView(R.id.tv_speaker)
	TextView tvSpeaker;
	@BindView(R.id.tv_schedule)
	TextView tvSchedule;
	@BindView(R.id.ll_meeting_container)
	LinearLayout llMeetingContainer;
	@BindView(R.id.tv_meeting_schedule)
	TextView tvMeetingSchedule;
	@BindView(R.id.tv_meeting_company)
	TextView tvMeetingCompany;
	@BindView(R.id.tv_meeting_signin)
	TextView tvMeetingSignin;
	@BindView(R.id.tv_event_edit)
	TextView tvEventEdit;
	@BindView(R.id.tv_event_setting)
	TextView tvEventSetting;
	@BindView(R.id.tv_event_detail)
	TextView tvEventDetail;
	@BindView(R.id.tv_event_reserve)
	TextView tvEventReserve;
	@BindView(R.id.ll_attendee)
	LinearLayout llAttendee;
	@BindView(R.id.tv_important_guest)
	TextView tvImportantGuest;
	@BindView(R.id.tv_all_company)
	TextView tvAllCompany;
	@BindView(R.id.tv_no_company)
	TextView tvNoCompany;
	@BindView(R.id.ll_apply_container)
	LinearLayout llApplyContainer;
	@BindView(R.id.ll_company_container)
	LinearLayout llCompanyContainer;
	@BindView(R.id.ll_more_introduct_container)
	LinearLayout llMoreIntroductContainer;
	@BindView(R.id.tv_introduct_title)
	TextView tvIntroductTitle;
	@BindView(R.id.fl_ticket_fragment_container)
	FrameLayout flTicketFragmentContainer;
	@BindView(R.id.lv_ticket_event)
	CustomListView lvTicket;
	@BindView(R.id.tv_add_ticket)
	TextView tvAddTicket;
	@BindView(R.id.ll_add_ticket_container)
	LinearLayout llAddTicketContainer;
	@BindView(R.id.ll_bottom_container)
	LinearLayout llBottomContainer;
	@BindView(R.id.tv_more)
	TextView tvMore;
	@BindView(R.id.ll_detail_introduct_container)
	LinearLayout llDetailIntroductContainer;
	@BindView(R.id.ll_attendee_container)
	LinearLayout llAttendeeContainer;
	private BaseRecyclerViewAdapter<Attendee> mAttendeeAdapter;
	/**
	 * Mirrors the per-user preference flag for this event; the favorite button reads it to choose
	 * between removing and adding.
	 */
	private boolean mIsFavorited;
	/**
	 * These controllers are built during field initialization with this fragment as their
	 * callback, while the event controller is only built in initViews.
	 */
	private FavoriteController mFavoriteController = new FavoriteController(mActivity, this);
	private EventController mEventController;
	private AttendeeController mAttendeeController = new AttendeeController(mActivity, this);
	private ExhibitorController mExhibitorController = new ExhibitorController(mActivity, this);
	private SponsorController mSponsorController = new SponsorController(mActivity, this);
	private BaseRecyclerViewAdapter<EventFile> mFileAdapter;
	private BaseRecyclerViewAdapter<Company> mSponsorAdapter;

	/**
	 * The bundle is expected to hold either "event" as EventItem JSON or "event_id" as a long;
	 * initViews reads both keys.
	 */
	public static EventDetailFragment newInstance(Bundle bundle) {
		EventDetailFragment fragment = new EventDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Inflates the layout into mView and binds the annotated views here, so they are ready before
	 * initViews and initEvents use them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_event_detail, container, false);
		unbinder = ButterKnife.bind(this, mView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Step order matters: the file adapter is wired first, the event is resolved from the
	 * arguments, the list adapters are attached, and the visibility rules follow in sequence, each
	 * able to undo an earlier one.
	 */
	@Override
	protected void initViews() {
		super.initViews();
		mGestureDetector = new GestureDetector(mActivity, this);
		mEventController = new EventController(mActivity, this);

		initFileAdapter();

		// A full event passed as JSON lets the page render at once, before the detail request
		// returns.
		if (getArguments() != null) {
			mEventItem = new Gson().fromJson(getArguments().getString("event"), EventItem.class);
		}

		if (mEventItem != null) {
			updateEventUI(mEventItem);
		} else {
			// Without JSON only the id is known, so the page stays empty until onGetEventDetail
			// arrives; the fallback id is used when "event_id" is absent.
			mEventItem = new EventItem();
			mEventItem.id = getArguments().getLong("event_id", 1440859223L);
		}

		LogUtil.d("devlog mEventItem.id:" + mEventItem.id);
		// Attendee rows show avatar, name and title; the avatar is drawn at 45 dp.
		mAttendeeAdapter = new BaseRecyclerViewAdapter<Attendee>(mActivity, new ArrayList<Attendee>()) {
			@Override
			public void bindView(RecyclerViewHolder holder, int position) {
				Attendee attendee = getItem(position);
				ImageView iv = (ImageView) holder.get(R.id.iv_attendee_avatar);
				TextView tvName = (TextView) holder.get(R.id.tv_attendee_name);
				TextView tvJob = (TextView) holder.get(R.id.tv_attendee_title);
				TextView tvCompany = (TextView) holder.get(R.id.tv_attendee_company);
                // The company line is hidden, though its text is still set below, so showing it
                // again needs only a visibility change.
                tvCompany.setVisibility(View.GONE);
				NetworkUtils.displayAvatar(attendee.avatarurl, attendee.gender, iv, PixelUtil.dp2px(45));
				tvName.setText(attendee.fullname);
				tvJob.setText(attendee.title);
				tvCompany.setText(attendee.company);
			}

			@Override
			public View createView(ViewGroup parent, int viewType) {
				return EventDetailFragment.this.mActivity.getLayoutInflater().inflate(R.layout.adapter_item_attendee, parent, false);
			}
		};

		// A tapped attendee is serialized back to JSON and passed to the detail screen under
		// "attendee".
		mAttendeeAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
			@Override
			public void onClick(View v, View parentV, Integer position, Object values) {
				Bundle args = new Bundle();
				args.putString("attendee", new Gson().toJson(values));
				startActivity(AttendeeDetailActivity.class, args);
			}
		});
		rvAttendee.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
		rvAttendee.setAdapter(mAttendeeAdapter);


		// 分组日程
		mScheduleAdapter = new ScheduleAdapter(mActivity, new ArrayList<EventItem>(), null);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
		rvSchedule.setLayoutManager(layoutManager);
		rvSchedule.setAdapter(mScheduleAdapter);

		// Sponsor rows show the logo (with a default drawable) and the full name of the nested
		// company object.
		mSponsorAdapter = new BaseRecyclerViewAdapter<Company>(mActivity,
				new ArrayList<Company>()) {
			@Override
			public void bindView(RecyclerViewHolder holder, int position) {
				Company item = getItem(position);
				ImageView ivLogo = (ImageView) holder.get(R.id.iv_logo);
				TextView tvCompany = (TextView) holder.get(R.id.tv_company);
				TextView tvCompanyEn = (TextView) holder.get(R.id.tv_company_en);
				NetworkUtils.displayPictureWithoutResize(item.company.logourl, R.drawable.exhibition_logo, ivLogo);
				tvCompany.setText(item.company.fullname);
			}

			@Override
			public View createView(ViewGroup parent, int viewType) {
				return EventDetailFragment.this.mActivity.getLayoutInflater().inflate(R.layout.adapter_item_sponsor, parent, false);
			}
		};

		// Only the nested company is passed on as JSON; the outer item's status decides whether an
		// extra type flag is added.
		mSponsorAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
			@Override
			public void onClick(View v, View parentV, Integer position, Object values) {
				Company exhibitor = (Company) values;
				Bundle args = new Bundle();
				args.putString("company", new Gson().toJson(exhibitor.company));
				// Status 50 adds type 1 to the arguments; any other status sends no type.
				if (exhibitor.status == 50) {
					args.putInt("type", 1);
				}
				startActivity(EnterpriseInfoActivity.class, args);
			}
		});
		rvOrg.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
		rvOrg.setAdapter(mSponsorAdapter);

		// In schedule mode the bottom bar is hidden, and outside the main tab activity the top
		// bar's right button gets the share icon.
		if (isSchedule()) {
			if (!(mActivity instanceof MainTabActivity)) {
				mActivity.mTopView.setRightBackground(R.drawable.fenxiang);
			}
			findViewById(R.id.ll_bottom_container).setVisibility(View.GONE);
		}

		// Favorite state is kept in a preference store named by the profile id, with the event id
		// as key; without a profile the icon stays at its layout default.
		if (MainTabActivity.sProfile != null) {
			mIsFavorited = Preferences.getInstance(MainTabActivity.sProfile.id + "").getBoolean(mEventItem.id + "");

			if (mIsFavorited) {
				ivFavorite.setImageResource(R.drawable.shoucang_zhong);
			}
		}

		if (!Utils.showShare()) {
			share.setVisibility(View.GONE);
		}

		// For this flavor the top-right button is disabled and the bottom bar shown again,
		// overriding the schedule-mode hiding above, since isSchedule is always true for this
		// flavor.
		if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.GMIC_SYDNEY) {
			mActivity.mTopView.setRightEnabled(false);
			findViewById(R.id.ll_bottom_container).setVisibility(View.VISIBLE);
		}

		// An agenda-titled host hides the company, bottom and apply sections; this runs after the
		// flavor rule above and can hide the bottom bar again.
		if (TextUtils.equals(mActivity.getTitle(), getString(R.string.conference_agenda))
				|| TextUtils.equals(mActivity.getTitle(), "日程")) {
			findViewById(R.id.ll_company_container).setVisibility(View.GONE);
			findViewById(R.id.ll_bottom_container).setVisibility(View.GONE);
			findViewById(R.id.ll_apply_container).setVisibility(View.GONE);
		}

		// A purchase-titled host hides companies and applications but keeps the bottom bar here;
		// initEvents then hides it through isBuyTicketUI.
		if (TextUtils.equals(mActivity.getTitle(), "购票")) {
			findViewById(R.id.ll_company_container).setVisibility(View.GONE);
			findViewById(R.id.ll_apply_container).setVisibility(View.GONE);
		}

		// The type may be 0 when only an id was passed, which leaves the layout defaults
		// untouched.
		displayUIByEventType(mEventItem.type);

		// The butler app style always hides the bottom bar, whatever the earlier rules set.
		if (FlavorConstants.APP_STYLE.BUTLER == Constants.APP_STYLE_2) {
			llBottomContainer.setVisibility(View.GONE);
		}

		// Replaces the static ticket adapter, so the newest fragment's list is the one
		// refreshTicketData reloads.
		mAdapter = new BaseListAdapter<Admission.Ticket>(getActivity(), new ArrayList<Admission.Ticket>()) {
			@Override
			public View bindView(int position, View convertView, ViewGroup parent) {
				if (convertView == null)
					convertView = mInflater.inflate(R.layout.adapter_item_event_detail_ticket, parent, false);

				TextView name = (TextView) ViewHolder.get(convertView, R.id.tv_ticket_name);
				TextView price = (TextView) ViewHolder.get(convertView, R.id.tv_ticket_price);
				TextView summary = (TextView) ViewHolder.get(convertView, R.id.tv_summary);
				Admission.Ticket item = getItem(position);
				name.setText(item.name);
				// Prices are stored in hundredths: a price of 1999 shows as ￥19.99, and 2000 shows
				// as ￥20.0.
				price.setText("￥" + (Double.valueOf(item.price / 100.0)));
				summary.setText(item.summary);
				return convertView;
			}
		};

		// Tapping a ticket opens the ticket editor with that ticket as JSON, under the add-ticket
		// request code.
		mAdapter.setOnInViewClickListener(R.id.ll_ticket_detail_container, new BaseListAdapter.OnInternalClickListener() {
			@Override
			public void onClick(View v, View parentV, Integer position, Object values) {
				Bundle args = new Bundle();
				args.putString("ticket", new Gson().toJson(values));
				startActivityForResult(CreateTicketActivity.class, args, CreateTicketActivity.REQUEST_CODE_ADD_TICKET);
			}
		});
		lvTicket.setAdapter(mAdapter);
	}

	/**
	 * Each known type (1 to 9) sets the visibility of the apply, company, speaker, schedule and
	 * attendee sections; other values change nothing. Types 5 through 9 all end with apply and
	 * company hidden.
	 */
	private void displayUIByEventType(int type) {
		LogUtil.d("devlog type:" + type);
		switch (type) {
			case 1:
				llApplyContainer.setVisibility(View.VISIBLE);
				break;
			case 2:
				llApplyContainer.setVisibility(View.GONE);
				llCompanyContainer.setVisibility(View.VISIBLE);
				break;
			case 3:
				tvSpeaker.setVisibility(View.VISIBLE);
				tvSchedule.setVisibility(View.VISIBLE);
				ivSpeakApply.setVisibility(View.VISIBLE);
				// INVISIBLE keeps the exhibit button's space, so the speaker button keeps its
				// place in the row.
				ivExhibitApply.setVisibility(View.INVISIBLE);
				llCompanyContainer.setVisibility(View.GONE);
				break;
			case 4:
				llApplyContainer.setVisibility(View.GONE);
				llCompanyContainer.setVisibility(View.GONE);
				llAttendee.setVisibility(View.VISIBLE);
				break;
			case 5:
				llApplyContainer.setVisibility(View.GONE);
				llCompanyContainer.setVisibility(View.GONE);
			case 6:
				llApplyContainer.setVisibility(View.GONE);
				llCompanyContainer.setVisibility(View.GONE);
				break;
			case 7:
				llApplyContainer.setVisibility(View.GONE);
				llCompanyContainer.setVisibility(View.GONE);
				break;
			case 8:
				llApplyContainer.setVisibility(View.GONE);
				llCompanyContainer.setVisibility(View.GONE);
				break;
			case 9:
				llApplyContainer.setVisibility(View.GONE);
				llCompanyContainer.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * True inside the main tab activity or under a purchase-titled host; both ticket-purchase
	 * contexts hide the bottom bar and the attendee section.
	 */
	public static boolean isBuyTicketUI(BaseActivity baseActivity) {
		boolean isBuyTicketUI = (baseActivity instanceof MainTabActivity) || TextUtils.equals(baseActivity.getTitle(), "购票");
		return isBuyTicketUI;
	}

	/**
	 * Static and shared by every instance; it is null until the first initViews runs, and
	 * refreshTicketData depends on that having happened.
	 */
	public static BaseListAdapter<Admission.Ticket> mAdapter;

	/**
	 * Schedule mode is chosen by an agenda title or by one flavor; it changes which detail request
	 * is sent, skips the attendee request and routes attendee results into mAttendeesMap.
	 */
	private boolean isSchedule() {
		return TextUtils.equals(getString(R.string.conference_agenda), mActivity.getTitle()) ||
				Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.GMIC_SYDNEY;
	}

	/**
	 * Called after initViews, since it uses mEventItem.id and the adapters built there; each
	 * request answers asynchronously through the matching callback.
	 */
	@Override
	protected void initEvents() {
		super.initEvents();
		// Schedule mode asks for detail with an extra argument of 7; the response's eventlist then
		// fills the schedule adapter.
		if (isSchedule()) {
			mEventController.getEventDetail(mEventItem.id, 7);
		} else {
			mEventController.getEventDetail(mEventItem.id);
		}
		mEventController.getEventFileList(mEventItem.id);

		llMeetingContainer.setVisibility(View.GONE);

		// Requests the first 10 attendees of this event; schedule mode skips this.
		if (!isSchedule()) {
			mAttendeeController.getNewAttendeeList(0, 0, 10, mEventItem.id);
		}

		if (isBuyTicketUI(mActivity)) {
			findViewById(R.id.ll_bottom_container).setVisibility(View.GONE);
		}

		// Up to 100 exhibitors are requested in one call, and onGetExhibitorList swaps in a fresh
		// adapter.
		mExhibitorController.getExhibitorList(mEventItem.id, 0, 100);
		mSponsorController.getSponsorList(mEventItem.id);

		initClickListener();

		// Tickets are loaded for MainTabActivity.sEvent.id, the shared current event, not
		// mEventItem.id; that static must be set before this runs.
		WebExpoApplication.retrofit.create(TicketService.class)
				.getTicketListing(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id)
				.enqueue(new Callback<ListResult<Admission.Ticket>>() {
					@Override
					public void onResponse(Call<ListResult<Admission.Ticket>> call, Response<ListResult<Admission.Ticket>> response) {
						if (response.body() == null) {
							return;
						}
						// Appends rather than replaces; refreshTicketData is the path that clears
						// first. A null body or a failure leaves the list unchanged.
						mAdapter.addAll(response.body().list);
					}

					@Override
					public void onFailure(Call<ListResult<Admission.Ticket>> call, Throwable t) {

					}
				});

	}

	/**
	 * Each file row shows its name and size; a tap opens the PDF viewer with the file URL.
	 */
	private void initFileAdapter() {
		mFileAdapter = new BaseRecyclerViewAdapter<EventFile>(mActivity, new ArrayList<EventFile>()) {
			@Override
			public void bindView(RecyclerViewHolder holder, int position) {
				TextView tvFileName = (TextView) holder.get(R.id.file_name);
				TextView tvFileSize = (TextView) holder.get(R.id.file_size);
				EventFile eventFile = getItem(position);
				tvFileName.setText(eventFile.filename);
				// Size is bytes over 1024, rounded half-up to two places: 1536 bytes gives 1.50KB
				// and 2048 gives 2.00KB.
				tvFileSize.setText(new BigDecimal(eventFile.filesize / 1024f).setScale(2, BigDecimal.ROUND_HALF_UP) + "KB");
			}

			@Override
			public View createView(ViewGroup parent, int viewType) {
				return mInflater.inflate(R.layout.adapter_item_event_file, parent, false);
			}
		};
		mFileAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
			@Override
			public void onClick(View v, View parentV, Integer position, Object values) {
				EventFile eventFile = (EventFile) values;
				Bundle bundle = new Bundle();
				bundle.putString("fileurl", eventFile.fileurl);
				startActivity(PdfActivity.class, bundle);
			}
		});
		rvFileList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
		rvFileList.setAdapter(mFileAdapter);
	}

	/**
	 * Sets fade animations, starts auto-flipping and routes touches on the flipper to the gesture
	 * detector so flings can change the image.
	 */
	private void startFlip() {
		flipper.setInAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.fade_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.fade_out));
		flipper.startFlipping();
		flipper.setOnTouchListener(this);
	}

	/**
	 * Only onFling acts among the gesture callbacks; these return false or do nothing.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	/**
	 * Hands every touch on the flipper to the gesture detector; its return decides whether the
	 * flipper consumes the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * Runs from initViews when JSON was given and again on every detail response, so each step
	 * overwrites rather than appends.
	 */
	private void updateEventUI(EventItem eventItem) {
		LogUtil.d("devlog mEventItem:" + new Gson().toJson(mEventItem));
		if (mEventItem.ticketlist != null)
			LogUtil.d("devlog tickets:" + new Gson().toJson(mEventItem.ticketlist));
		// The first slider URL takes precedence over the logo as the first image; the loop below
		// adds the remaining slider URLs, skipping empty ones.
		String picture = eventItem.logourl;
		if (null != eventItem.sliderurls && eventItem.sliderurls.size() > 0) {
			picture = eventItem.sliderurls.get(0);
		}

		// The flipper is cleared first, since this method runs once from initViews when event
		// JSON was passed and again for every detail response.
		flipper.removeAllViews();
		if (!TextUtils.isEmpty(picture)) {
			ImageView flipperImage = (ImageView) mActivity.getLayoutInflater().inflate(R.layout.layout_image, flipper, false);
			Picasso.with(mActivity).load(picture).placeholder(R.drawable.default_img).centerCrop().fit().into(flipperImage);
			flipper.addView(flipperImage);
		}

		// subList starts at 1 because index 0 was shown above; with one URL the sublist is empty
		// and nothing more is added.
		if (null != eventItem.sliderurls && eventItem.sliderurls.size() > 0) {
			for (String url : eventItem.sliderurls.subList(1, eventItem.sliderurls.size())) {
				LogUtil.d("devlog sliderUrl:" + url);
				if (!TextUtils.isEmpty(url)) {
					ImageView flipperImage = (ImageView) mActivity.getLayoutInflater().inflate(R.layout.layout_image, flipper, false);
					Picasso.with(mActivity).load(url).placeholder(R.drawable.default_img).centerCrop().fit().into(flipperImage);
					flipper.addView(flipperImage);
				}
			}
		}

		int viewCount = flipper.getChildCount();

		tvTitle.setText(eventItem.fullname);

		// The raw content is loaded first; readHtmlFormAssets replaces it with the styled template
		// only when the text it receives is non-empty.
		Utility.initWebview(mActivity, webviewSummary, true);
		webviewSummary.loadData(eventItem.content, "text/html; charset=UTF-8", null);
		// This flavor prefers the summary and falls back to content; the other flavors prefer
		// content and fall back to the summary.
		if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA) {
			readHtmlFormAssets(mActivity, webviewSummary, !TextUtils.isEmpty(mEventItem.summary) ? mEventItem.summary : mEventItem.content);
		} else {
			readHtmlFormAssets(mActivity, webviewSummary, TextUtils.isEmpty(mEventItem.content) ? mEventItem.summary : mEventItem.content);
		}

		// Butler and assistant styles show the add-ticket block with the short intro title; other
		// styles drop the "more" block and show the web view directly.
		if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER
				|| Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT) {
			llAddTicketContainer.setVisibility(View.VISIBLE);
			tvIntroductTitle.setText("简介");
		} else {
			llMoreIntroductContainer.setVisibility(View.GONE);
			webviewSummary.setVisibility(View.VISIBLE);
			tvIntroductTitle.setText("活动介绍");
		}
		tvLocation.setText(eventItem.address);

		tvDate.setText(Utils.getDateString(eventItem.opentime, eventItem.closetime));
		tvSummary.setText(eventItem.summary);

		// The ticket block below runs after this; with tickets it keeps the expired label, and
		// without tickets it sets the closed label.
		if (Utils.isEventExpired(eventItem)) {
			tvSignup.setText("已结束");
			tvSignup.setEnabled(false);
			tvSignup.setClickable(false);
		}

		// With tickets, the price label is derived from the cheapest and dearest tickets; without
		// any, sign-up is shown but disabled at 0.6 alpha.
		if (null != mEventItem.ticketlist && mEventItem.ticketlist.size() > 0) {
			LogUtil.d("devlog ticketlist:" + mEventItem.ticketlist.size());
			Admission.Ticket maxPriceTicket = Utils.getMaxPriceTicket(mEventItem);
			Admission.Ticket minPriceTicket = Utils.getMinimumPriceTicket(mEventItem);
			// A single free ticket shows the free label; a single paid one shows its name and
			// price, becomes mSelectedTicket and triggers a promotion lookup for its coupon.
			if (mEventItem.ticketlist.size() == 1) {
				if (maxPriceTicket.price == 0) {
					conferenceCost.setText("免费");
				} else {
					conferenceCost.setText(maxPriceTicket.name + " ￥" + (float) maxPriceTicket.price / 100f);
					mSelectedTicket = maxPriceTicket;
					TicketController ticketController = new TicketController(mActivity, this);
					ticketController.getPromosDetail(null, maxPriceTicket.coupon);
				}
			} else {
				// Several tickets show a range when prices differ: 5000 and 12000 give
				// ￥50.0-￥120.0; equal prices show one value.
				if (minPriceTicket.price != maxPriceTicket.price) {
					conferenceCost.setText("￥" + (float) minPriceTicket.price / 100f + "-￥" + (float) maxPriceTicket.price / 100f);
				} else {
					conferenceCost.setText("￥" + (float) minPriceTicket.price / 100f);
				}
			}

			// Sign-up is re-enabled only for events not yet over, so the ended label set above
			// stays on past events.
			if (!Utils.isEventExpired(eventItem)) {
				tvSignup.setVisibility(View.VISIBLE);
				tvSignup.setText("立即报名");
				tvSignup.setAlpha(1);
				tvSignup.setClickable(true);
			}
		} else {
			Log.d("devlog", "close baoming", new Exception());
			tvSignup.setVisibility(View.VISIBLE);
			tvSignup.setText("报名已关闭");
			tvSignup.setAlpha(0.6f);
			tvSignup.setClickable(false);
		}
	}

	/**
	 * Loads the HTML template from assets, swaps its html_content placeholder for the given text
	 * and loads the result; empty text loads nothing, leaving the web view as it was.
	 */
	public static void readHtmlFormAssets(BaseActivity activity, WebView webview, String content) {
		try {
			InputStream inputStream = activity.getAssets().open("style/newscontents.html");
			// The whole template is read in one go into a buffer sized by available().
			int length = inputStream.available();
			byte[] buffer = new byte[length];
			inputStream.read(buffer);
			inputStream.close();
			String result = new String(buffer, "utf-8");
			LogUtil.d("mEvent.content:" + content);
			if (!TextUtils.isEmpty(content)) {
				result = result.replace("html_content", content);
				webview.loadData(result, "text/html;charset=utf-8", null);
			}
		} catch (IOException e) {
			// A missing or unreadable template becomes an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	/**
	 * A successful response replaces mEventItem and redraws everything; a failure only shows the
	 * message.
	 */
	@Override
	public void onGetEventDetail(boolean success, EventItem eventItem, String message) {
		if (success) {
			mEventItem = eventItem;
			updateEventUI(eventItem);
			if (isSchedule() || FlavorConstants.APP_FLAVOR.BIGDATA == Constants.APP_FLAVOR_2) {
				LogUtil.d("devlog eventItem.eventlist:" + new Gson().toJson(eventItem.eventlist));
				// Merging without duplicates keeps repeated detail responses from stacking the
				// same sub-events.
				mScheduleAdapter.addAllWithoutDuplicate(eventItem.eventlist);
			}
		} else {
			showCustomToast(message);
		}
	}

	/**
	 * The list is cleared before adding, so a second response replaces the files instead of
	 * doubling them.
	 */
	@Override
	public void onGetEventFileList(boolean success, ArrayList<EventFile> files, String message) {
		if (success) {
			mFileAdapter.clear();
			mFileAdapter.addAll(files);
		} else {
			showCustomToast(message);
		}
	}

	/**
	 * Compares start and end x: moving left (e1 at 300, e2 at 100) shows the next image, moving
	 * right shows the previous one, and an equal x is not consumed.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		Log.d("devlog", "...onFling...");
		if (e1.getX() > e2.getX()) { // left
			flipper.showNext();
			return true;
		} else if (e1.getX() < e2.getX()) { // right
			flipper.showPrevious();
			return true;
		}
		return false;
	}

	/**
	 * Static, so other screens can share an event; it needs a signed-in user and, in butler style,
	 * a configured share URL.
	 */
	public static void shareToFriends(BaseActivity activity, EventItem eventItem) {
		if (WebExpoApplication.getInstance().getSignedInUser() == null) {
			// Without a signed-in user a confirm dialog is shown instead of the share sheet.
			ConfirmActivity.startActivity(activity, "", "您还没有登录，现在去登录？", "确定", "取消");
		} else {
			if (TextUtils.isEmpty(eventItem.shareurl) && FlavorConstants.APP_STYLE.BUTLER == Constants.APP_STYLE_2) {
				activity.showCustomToast("请先配置分享链接");
			} else {
				// The user's QR code is appended when a profile exists: id 42 and code abc give
				// event/item?id=42&u=abc after the base share URL.
				String userQR = MainTabActivity.sProfile != null ? "&u=" + MainTabActivity.sProfile.qr : "";

				String eventShareUrl = HttpConfig.getBaseShareUrl() + "event/item?id=" + eventItem.id + userQR;
				// Butler style also appends the event's orgid.
				if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
					eventShareUrl += "&orgid=" + eventItem.orgid;
				}
				LogUtil.d("devlog share url:" + eventShareUrl);
				ShareUtils.showShare(activity, eventShareUrl, eventItem.fullname, eventItem.summary, eventItem.logourl, true);
			}
		}
	}

	/**
	 * Non-OK results are ignored; only request code 200 acts, by opening sign-in.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) return;
		switch (requestCode) {
			case 200:
				startActivity(SignInActivity.class);
				break;
			default:
				break;
		}
	}

	/**
	 * Every listed view routes to onClick, which switches on the view id.
	 */
	private void initClickListener() {
		tvSignup.setOnClickListener(this);
		tvLocation.setOnClickListener(this);
		share.setOnClickListener(this);
		webviewSummary.setOnClickListener(this);
		ivFavorite.setOnClickListener(this);
		tvMeetingCompany.setOnClickListener(this);
		tvMeetingSignin.setOnClickListener(this);
		tvMeetingSchedule.setOnClickListener(this);
		tvImportantGuest.setOnClickListener(this);
		tvSpeaker.setOnClickListener(this);
		tvSchedule.setOnClickListener(this);
		ivSpeakApply.setOnClickListener(this);
		ivExhibitApply.setOnClickListener(this);
		tvEventEdit.setOnClickListener(this);
		tvEventSetting.setOnClickListener(this);
		tvEventReserve.setOnClickListener(this);
		tvEventDetail.setOnClickListener(this);
		tvAllCompany.setOnClickListener(this);
		tvMore.setOnClickListener(this);
		tvAddTicket.setOnClickListener(this);
	}

	/**
	 * One Bundle is built per click and filled only by the branch that needs it.
	 */
	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		switch (v.getId()) {
			case R.id.tv_signup:
				// For this flavor sign-up opens an external web page and skips the login and
				// ticket checks.
				if (FlavorConstants.APP_FLAVOR.GMIC_SYDNEY == Constants.APP_FLAVOR_2) {
					Utility.viewWebUrl(mActivity, "http://conference.example");
					return;
				}
				if (WebExpoApplication.getInstance().getSignedInUser() == null) {
					ConfirmActivity.startActivity(this, "", "您还没有登录，现在去登录？", "确定", "取消");
				} else {
					// A signed-in user goes to the enlist confirmation only when the event has
					// tickets; with none, the tap does nothing.
					if (null != mEventItem.ticketlist && mEventItem.ticketlist.size() > 0) {
						LogUtil.d("devlog origin eventItem:" + mEventItem);
						args.putString("event", new Gson().toJson(mEventItem));
						startActivity(EnlistConfirmActivity.class, args);
					}
				}
				break;
			// Assumes the event has gps set; latitude and longitude are passed with the address.
			case R.id.tv_location:
				args.putDouble("latitude", mEventItem.gps.lat);
				args.putDouble("longtitude", mEventItem.gps.lng);
				args.putString("address", mEventItem.address);
				startActivity(LocationActivity.class, args);
				break;
			case R.id.share:
				shareToFriends(mActivity, mEventItem);
				break;
			case R.id.iv_favorite:
				if (WebExpoApplication.getInstance().getSignedInUser() == null) {
					ConfirmActivity.startActivity(this, "", "您还没有登录，现在去登录？", "确定", "取消");
				} else {
					// The favorite call only sends the request; icon and preference change in
					// onAddFavorite or onRemoveFavorite after success.
					if (mIsFavorited) {
						mFavoriteController.removeFavorite(mEventItem.id, 1);
					} else {
						// The add call also passes the shared current event id from
						// MainTabActivity.sEvent.
						mFavoriteController.addFavorite(mEventItem.id, 1, MainTabActivity.sEvent.id);
					}
				}
				break;
			case R.id.tv_meeting_schedule:
			case R.id.tv_schedule:
				args.putString("title", mEventItem.fullname);
				args.putLong("event_id", mEventItem.id);
				startActivity(EventScheduleActivity.class, args);
				break;
			case R.id.tv_meeting_company:
				args.putString("title", "参会企业");
				args.putLong("event_id", mEventItem.id);
				startActivity(ExhibitorListActivity.class, args);
				break;
			case R.id.iv_speak_apply:
				if (WebExpoApplication.getInstance().getSignedInUser() == null) {
					ConfirmActivity.startActivity(mActivity, "", "您还没有登录，现在去登录？", "确定", "取消");
				} else {
					args.putLong("event_id", mEventItem.id);
					startActivity(ApplySpeakerActivity.class, args);
				}
				break;
			case R.id.iv_exhibit_apply:
				if (WebExpoApplication.getInstance().getSignedInUser() == null) {
					ConfirmActivity.startActivity(mActivity, "", "您还没有登录，现在去登录？", "确定", "取消");
				} else {
					startActivity(ApplyExhibitActivity.class);
				}
				break;
			case R.id.tv_meeting_signin:
				startActivity(MyQRCodeActivity.class);
				break;
			case R.id.tv_event_edit:
				args.putString("event", new Gson().toJson(mEventItem));
				startActivity(PublishEventActivity.class, args);
				break;
			case R.id.tv_event_detail:
				args.putString("content", mEventItem.content);
				args.putString("event", new Gson().toJson(mEventItem));
				startActivity(EventDetailIntroductionActivity.class, args);
				break;
			case R.id.tv_all_company:
				args.putBoolean("show_alphabet", false);
				args.putString("title", "参会企业");
				startActivity(ExhibitorListActivity.class, args);
				break;
			case R.id.tv_speaker:
			case R.id.tv_important_guest:
				args.putLong("event_id", mEventItem.id);
				args.putBoolean("show_alphabet", false);
				args.putString("title", "演讲嘉宾");
				// Both app styles send type 10 to the attendee list.
				if (FlavorConstants.APP_STYLE.BUTLER == Constants.APP_STYLE_2) {
					args.putInt("type", 10);
				} else {
					args.putInt("type", 10);
				}
				startActivity(AttendeeActivity.class, args);
				break;
			case R.id.tv_add_ticket:
				startActivityForResult(CreateTicketActivity.class, args, CreateTicketActivity.REQUEST_CODE_ADD_TICKET);
				break;
			default:
				break;
		}
	}

	/**
	 * Schedule mode stores attendees per event id and refreshes the schedule list; otherwise the
	 * attendee section's list is replaced.
	 */
	@Override
	public void onGetAttendeeList(boolean success, ArrayList<Attendee> attendees, Pagination pagination, int totalCount, long eventId, int groupId, String message) {
		LogUtil.d("devlog  onGetAttendeeList");
		if (success) {
			if (isSchedule()) {
				LogUtil.d("devlog isSchedule");
				mAttendeesMap.put(eventId, attendees);
				mScheduleAdapter.notifyDataSetChanged();
			} else {
				// Clearing first keeps repeated responses from stacking.
				mAttendeeAdapter.clear();

				ArrayList<Attendee> items = new ArrayList<>();
				if (attendees.size() > 0) {
					// The first item alone decides the format: if it has no guest, the list is
					// used as is; otherwise every item's guest is converted to an Attendee.
					if (attendees.get(0).guest == null) {
						mAttendeeAdapter.addAll(attendees);
					} else {
						for (int i = 0; i < attendees.size(); i++) {
							// The guest object is turned into an Attendee by a JSON round trip;
							// each copy then takes the first item's eventid.
							Attendee cur = new Gson().fromJson(new Gson().toJson(attendees.get(i).guest), Attendee.class);
							cur.eventid = attendees.get(0).eventid;
							items.add(cur);
						}
						mAttendeeAdapter.addAll(items);
					}
				}

				LogUtil.d("devlog mAttendeeAdapter:" + mAttendeeAdapter.getItemCount());

				// The section is only shown here, never hidden: it needs at least one attendee, a
				// non-purchase context and a flavor other than HZEXHIBITION.
				if (mAttendeeAdapter.getItemCount() > 0 && !isBuyTicketUI(mActivity)
						&& FlavorConstants.APP_FLAVOR.HZEXHIBITION != Constants.APP_FLAVOR_2) {
					llAttendee.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Attendee lists keyed by event id, filled in schedule mode by onGetAttendeeList.
	 */
	private HashMap<Long, ArrayList<Attendee>> mAttendeesMap = new HashMap<>();

	/**
	 * Assumes MainTabActivity.sProfile is set, since the preference store is named by its id.
	 */
	@Override
	public void onRemoveFavorite(boolean success, String message) {
		if (success) {
			mIsFavorited = false;
			ivFavorite.setImageResource(R.drawable.shoucang_normal);
			Preferences.getInstance(MainTabActivity.sProfile.id + "").putBoolean(mEventItem.id + "", false);
		}
	}

	@Override
	public void onAddFavorite(boolean success, String message) {
		if (success) {
			mIsFavorited = true;
			ivFavorite.setImageResource(R.drawable.shoucang_zhong);
			Preferences.getInstance(MainTabActivity.sProfile.id + "").putBoolean(mEventItem.id + "", true);
		}
	}


	/**
	 * Set only for a single paid ticket in updateEventUI; onGetPromosDetail reads it for the name
	 * and promotion pricing.
	 */
	private Admission.Ticket mSelectedTicket;

	/**
	 * updatePromosInfo rewrites the price label from the promotion and ticket, and the ticket name
	 * is then put in front unless already there.
	 */
	@Override
	public void onGetPromosDetail(boolean success, Promos promos, String code, String message) {
		if (success) {
			LogUtil.d("devlog mPromos:" + new Gson().toJson(promos));
			EnlistConfirmActivity.updatePromosInfo(mActivity, conferenceCost, promos, mSelectedTicket);
			if (!conferenceCost.getText().toString().contains(mSelectedTicket.name)) {
				conferenceCost.setText(mSelectedTicket.name + " " + conferenceCost.getText());
			}
		} else {
			showCustomToast(message);
		}
	}

	/**
	 * Each response builds a new horizontal adapter over the received list instead of updating an
	 * old one.
	 */
	@Override
	public void onGetExhibitorList(boolean success, ArrayList<Exhibitor> exhibitors, Pagination pagination, String message) {
		if (success) {
			BaseRecyclerViewAdapter<Exhibitor> adapter = new BaseRecyclerViewAdapter<Exhibitor>(mActivity, exhibitors) {
				@Override
				public void bindView(RecyclerViewHolder holder, int position) {
					Exhibitor exhibitor = getItem(position);
					ImageView ivLogo = (ImageView) holder.get(R.id.iv_logo);
					Utils.setCompanyLogoAndName(exhibitor, null, ivLogo);
				}

				@Override
				public View createView(ViewGroup parent, int viewType) {
					return mInflater.inflate(R.layout.adapter_item_exhibitor_horizontal, parent, false);
				}
			};

			adapter.setOnInViewClickListener(R.id.iv_logo, new BaseRecyclerViewAdapter.OnInternalClickListener() {
				@Override
				public void onClick(View v, View parentV, Integer position, Object values) {
					Bundle args = new Bundle();
					args.putString("exhibitor", new Gson().toJson(values));
					startActivity(CompanyActivity.class, args);
				}
			});

			// The "no company" hint shows for a null or empty list and hides otherwise.
			if (tvNoCompany != null) {
				if (exhibitors == null || exhibitors.size() == 0) {
					tvNoCompany.setVisibility(View.VISIBLE);
				} else {
					tvNoCompany.setVisibility(View.GONE);
				}
			}
			rvCompany.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
			rvCompany.setAdapter(adapter);
		}
	}

	/**
	 * Clears and reloads the shared ticket adapter for the current event; it assumes an earlier
	 * initViews has set mAdapter and that MainTabActivity.sEvent is set.
	 */
	public static void refreshTicketData() {
		WebExpoApplication.retrofit.create(TicketService.class)
				.getTicketListing(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id)
				.enqueue(new Callback<ListResult<Admission.Ticket>>() {
					@Override
					public void onResponse(Call<ListResult<Admission.Ticket>> call, Response<ListResult<Admission.Ticket>> response) {
						if (response.body() == null) {
							return;
						}
						// Clearing before adding keeps the list from doubling, unlike the load in
						// initEvents, which only appends.
						mAdapter.clear();
						mAdapter.addAll(response.body().list);
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(Call<ListResult<Admission.Ticket>> call, Throwable t) {

					}
				});
	}

	/**
	 * Merging without duplicates keeps repeated sponsor responses from doubling rows.
	 */
	@Override
	public void getSponsorList(boolean success, ArrayList<Company> sponsors, String message) {
		if (success) {
			mSponsorAdapter.addAllWithoutDuplicate(sponsors);
		}
	}

	/**
	 * These callbacks are part of the implemented interfaces, but this screen has nothing to do
	 * with their results.
	 */
	@Override
	public void onAddAttendee(boolean success, Attendee attendee, String message) {

	}

	@Override
	public void onAddExhibitorReception(boolean success, String eventId, Person person, String message) {

	}

	@Override
	public void onApplyAttendee(boolean success, Attendee attendee, String message) {

	}

	@Override
	public void onApplyExhibitor(boolean success, Exhibitor exhibitor, String message) {

	}

	@Override
	public void onCheckInAttendee(boolean success, Person person, String inviter, String message) {

	}


	@Override
	public void onDeleteUserAttendee(boolean success, String message) {

	}


	@Override
	public void onGetAttendeeDetail(boolean success, Attendee attendee, String message) {

	}

	@Override
	public void onGetAttendeeHotelList(boolean success, ArrayList<Attendee> attendees, String message) {

	}

	@Override
	public void onGetAttendeeSeatList(boolean success, ArrayList<Attendee> attendees, String message) {

	}

	@Override
	public void onGetAttendeeTrafficList(boolean success, ArrayList<Attendee> attendees, String message) {

	}

	@Override
	public void onGetEventList(boolean success, EventBean eventBean, String message) {

	}

	@Override
	public void onGetEventParticipantList(boolean success, EventParticipantBean eventParticipantBean, String message) {

	}


	@Override
	public void onParticipantEvent(boolean success, String message) {

	}


	@Override
	public void onSearchAttendee(boolean success, ArrayList<Attendee> attendees, Pagination pagination, String message) {

	}

	@Override
	public void onGetFavoriteEventList(boolean success, ArrayList<EventItem> favoriteEvents, String message) {

	}

	@Override
	public void onGetFavoriteExhibitorList(boolean success, ArrayList<Company> favoriteExhibitors, String message) {

	}

	@Override
	public void onCreateOrModifyEvent(boolean success, EventItem eventItem, String message) {
	}

	@Override
	public void onGetUserAttendeeList(boolean success, ArrayList<EventItem> events, String message) {

	}

	@Override
	public void onGetFavoriteProductList(boolean success, ArrayList<Product> favoriteProducts, String message) {

	}

	/**
	 * Tickets reach this screen through the direct Retrofit calls in initEvents and
	 * refreshTicketData, so this callback stays empty.
	 */
	@Override
	public void onGetTicketListing(boolean success, ArrayList<Admission.Ticket> tickets, String message) {

	}

	@Override
	public void onGetTicketDetail(boolean success, Admission.Ticket ticket, String message) {

	}

	@Override
	public void onGetPromosList(boolean success, ArrayList<Promos> promos, String message) {

	}

	@Override
	public void onGetExhibitorReceptionList(boolean success, ArrayList<Person> persons, Pagination pagination, String message) {

	}

	@Override
	public void onSearchExhibitor(boolean success, ArrayList<Exhibitor> exhibitors, Pagination pagination, String message) {

	}

	@Override
	public void onSetExhibitorContact(boolean success, String message) {

	}

	@Override
	public void onRemoveExhibitorContact(boolean success, String message) {

	}

	@Override
	public void onGetExhibitorContactList(boolean success, ArrayList<Person> persons, String message) {

	}

	@Override
	public void onGetModifyPromos(boolean success, Promos promos, String message) {
	}


}
