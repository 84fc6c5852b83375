/*
 * Shows one attendee's details, read from the "attendee" intent extra as JSON, together with two
 * lists: the events that attendee takes part in and their reservation orders. initViews decodes
 * the attendee, fills the header views, builds both adapters and then starts the requests. A
 * direct HTTP listing fills the order list and its count, and a controller detail request fills
 * the event list through onGetAttendeeDetail. The title's right button opens a four-item popup
 * that leads to other screens, and the icon clicks use the attendee's phone and email. The popup
 * and click handlers all read mAttendee, so they depend on initViews having set it.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.DateUtils;
import android.pattern.util.HttpRequest;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.BaseEventActivity;
import cn.velravo.webexpo.butler.activity.FreedomIssueActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.activity.PersonScheduleActivity;
import cn.velravo.webexpo.butler.activity.ReserveInfoActivity;
import cn.velravo.webexpo.butler.activity.ReserveSettingActivity;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.service.AttendeeService;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 嘉宾详情
 */
public class AttendeeDetailActivity extends BaseEventActivity
        implements CommonPopupListWindow.OnPopupItemClickListener, IAttendeeCallback, IOrderCallback {

    @BindView(R.id.iv_attendee_avatar)
    ImageView ivAttendeeAvatar;
    @BindView(R.id.tv_attendee_name)
    TextView tvAttendeeName;
    @BindView(R.id.tv_attendee_company)
    TextView tvAttendeeCompany;
    @BindView(R.id.tv_about_attendee)
    TextView tvAboutAttendee;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.ll_mobile_container)
    LinearLayout llMobileContainer;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.iv_email)
    ImageView ivEmail;
    @BindView(R.id.tv_attendee_count)
    TextView tvAttendeeCount;
    @BindView(R.id.rv_attendee)
    RecyclerViewForScrollView rvAttendee;
    @BindView(R.id.rv_event)
    RecyclerViewForScrollView rvEvent;

    /**
     * Decoded once in initViews. Every popup item and icon click below reads it.
     */
    private Attendee mAttendee;
    private BaseRecyclerViewAdapter<EventItem> mEventAdapter;
    private BaseRecyclerViewAdapter<OrderDetail> mOrderAdapter;
    private AttendeeService mAttendeeService = WebExpoApplication.retrofit.create(AttendeeService.class);
    /**
     * Both controllers get this activity as context and as callback, so their results arrive in
     * the IAttendeeCallback and IOrderCallback methods at the end of the class.
     */
    private AttendeeController mAttendeeController = new AttendeeController(this, this);
    private OrderController mOrderController = new OrderController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_attendee_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("嘉宾信息");

        // initViews needs this extra to hold a JSON Attendee, because every line that follows
        // reads fields of mAttendee.
        String eventJson = getIntent().getStringExtra("attendee");
        mAttendee = new Gson().fromJson(eventJson, Attendee.class);

        NetworkUtils.displayAvatar(mAttendee.avatarurl, mAttendee.gender, ivAttendeeAvatar, PixelUtil.dp2px(85));
        Utils.setNameView(tvAttendeeName, mAttendee);

        // A null company or title is shown as empty text.
        tvAttendeeCompany.setText((mAttendee.company == null ? "" : mAttendee.company) + " "
                + (mAttendee.title == null ? "" : mAttendee.title));
        tvAboutAttendee.setText(mAttendee.summary);

        tvMobile.setText(mAttendee.cellphone);
        tvEmail.setText(mAttendee.email);

        // With this icon set, a tap on the right button reaches onRightClicked.
        mTopView.setRightBackground(R.drawable.open_more);

        // Starts empty. onGetAttendeeDetail replaces its contents.
        mEventAdapter = new BaseRecyclerViewAdapter<EventItem>(this, new ArrayList<EventItem>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                EventItem eventItem = getItem(position);

                TextView tvEventSubject = (TextView) holder.get(R.id.tv_event_subject);
                TextView tvEventDate = (TextView) holder.get(R.id.tv_event_date);
                TextView tvEventAddress = (TextView) holder.get(R.id.tv_event_address);

                tvEventSubject.setText("会议主题:" + eventItem.fullname);
                tvEventDate.setText("时间: " + Utils.getDateString(eventItem.opentime, eventItem.closetime));
                tvEventAddress.setText("地点: " + eventItem.address);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_guest_event, parent, false);
            }
        };

        rvEvent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvEvent.setAdapter(mEventAdapter);

        // A tap anywhere in a row's ll_event_container sends that row's event, as JSON under
        // "event", to EventDetailActivity.
        mEventAdapter.setOnInViewClickListener(R.id.ll_event_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                EventItem event = mEventAdapter.getItem(position);
                Bundle args = new Bundle();
                args.putString("event", new Gson().toJson(event));
                startActivity(EventDetailActivity.class, args);
            }
        });

        // Starts empty. The success path of getOrderList replaces its contents.
        mOrderAdapter = new BaseRecyclerViewAdapter<OrderDetail>(this, new ArrayList<OrderDetail>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                OrderDetail orderDetail = getItem(position);
                // person holds a nested JSON string that is decoded on every bind. The company
                // text is set only when it decodes to a non-null Person.
                Person reservePerson = new Gson().fromJson(orderDetail.person, Person.class);

                TextView tvName = (TextView) holder.get(R.id.tv_reserve_name);
                TextView tvCompany = (TextView) holder.get(R.id.tv_reserve_company);
                TextView tvEvent = (TextView) holder.get(R.id.tv_reserve_subject);
                TextView tvDate = (TextView) holder.get(R.id.tv_reserve_time);

                // Example: realname "Li" and title "CEO" show as "Li(CEO)".
                tvName.setText(orderDetail.realname + "(" + orderDetail.title + ")");
                if (reservePerson != null) {
                    tvCompany.setText(reservePerson.company);
                }
                tvEvent.setText(orderDetail.subject);
                tvDate.setText(DateUtils.formatDataForDisplay(orderDetail.ctime));
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_bigshot_book, parent, false);
            }
        };

        rvAttendee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvAttendee.setAdapter(mOrderAdapter);

        // A row tap sends the whole order, as JSON under "orderDetail", to ReserveInfoActivity.
        mOrderAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                OrderDetail orderDetail = mOrderAdapter.getItem(position);
                Bundle args = new Bundle();
                args.putString("orderDetail", new Gson().toJson(orderDetail));
                startActivity(ReserveInfoActivity.class, args);
            }
        });

        mOrderController.getOrderList(0, 100, mAttendee.eventid, null, 7, -1, -1, -1, -1, -1);

        // Asks for up to 100 orders of type 7 in the attendee's event, filtered by goodid =
        // mAttendee.id. The result replaces mOrderAdapter's rows and sets tvAttendeeCount.
        getOrderList(0, 100, mAttendee.eventid, 7, mAttendee.id);

        // The event id comes from the static MainTabActivity.sEvent, not from mAttendee.eventid,
        // so that field must be set before this screen opens. The user key is mAttendee.uid.
        mAttendeeController.getAttendeeDetail(MainTabActivity.sEvent.id, mAttendee.uid);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    /**
     * 获取预约列表
     *
     * @param start   起始记录
     * @param number  每页记录数量
     * @param eventId 会议id, -1: 不限
     * @param catalog 类型, -1: 不限
     * @param goodid  嘉宾id, -1: 不限
     */
    public void getOrderList(final int start, final int number, long eventId, int catalog, long goodid) {
        // Each -1 argument leaves its key out. Example: eventId 5, catalog -1, goodid 9 sends
        // eventid=5, start, num and goodid=9, with no type key.
        RequestParams params = HttpConfig.getSystemParams();
        if (eventId != -1) {
            params.put("eventid", eventId);
        }
        params.put("start", start);
        params.put("num", number);//每页显示条数
        if (catalog != -1) {
            params.put("type", catalog);
        }
        if (goodid != -1) {
            params.put("goodid", goodid);
        }

        HttpRequest.get("/v1/order/listing", params, new HttpRequest.HttpResponseHandler(this, false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    // When the server marks the result as failed, the list and count stay as they
                    // are and the response message is shown as a toast.
                    if (HttpConfig.isHttpResultSuccess(AttendeeDetailActivity.this, response)) {
                        Gson gson = new Gson();

                        // The response must hold "list" and "pagination". If either is missing,
                        // getJSON* throws, the catch below logs it, and the screen is left
                        // unchanged.
                        ArrayList<OrderDetail> orders = (ArrayList<OrderDetail>) gson.fromJson(response.getJSONArray("list").toString(), new TypeToken<List<OrderDetail>>() {
                        }.getType());
                        Pagination pagination = gson.fromJson(response.getJSONObject("pagination").toString(), Pagination.class);

                        // An empty page keeps the rows already shown instead of clearing them. The
                        // count still comes from pagination.total, so total 0 shows "预约列表(0)".
                        if (orders.size() > 0) {
                            // Clearing first makes a new page replace the rows rather than add to
                            // them.
                            mOrderAdapter.clear();
                            mOrderAdapter.addAllWithoutDuplicate(orders);
                        }
                        tvAttendeeCount.setText("预约列表(" + pagination.total + ")");
                    } else {
                        showCustomToast(response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures only go to the base handler, which leaves the list and count unchanged.
            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
            }
        });
    }

    @Override
    public void onRightClicked(View v) {
        // The order of this list fixes positions 0 to 3 in onPopupItemClick. If you add or reorder
        // items, change that switch to match.
        ArrayList<String> items = new ArrayList<>();

        items.add("日程管理");
        items.add("预约设置");
        items.add("自由议题");
        items.add("嘉宾海报");

        // Full width and content height, shown at the bottom centre of sv_root_container.
        CommonPopupListWindow moreWindow = new CommonPopupListWindow(this,
                findViewById(R.id.sv_root_container), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT,
                items, null, R.layout.layout_action_window_popup_list_item);
        moreWindow.setOnPopupItemClickListener(this);
        moreWindow.showAtLocation(findViewById(R.id.sv_root_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onPopupItemClick(View view, int position) {
        // Cases 0 to 2 send the attendee as JSON, under "person" for the schedule and "attendee"
        // for the other two. Case 3 puts the object itself in, which needs Attendee to be
        // Serializable.
        Bundle args = new Bundle();
        switch (position) {
            case 0:
                args.putString("person", new Gson().toJson(mAttendee));
                startActivity(PersonScheduleActivity.class, args);
                break;
            case 1:
                args.putString("attendee", new Gson().toJson(mAttendee));
                startActivity(ReserveSettingActivity.class, args);
                break;
            case 2:
                args.putString("attendee", new Gson().toJson(mAttendee));
                startActivity(FreedomIssueActivity.class, args);
                break;
            case 3:
                args.putSerializable("person", mAttendee);
                args.putBoolean("guest", true);
                args.putString("title", "海报预览");
                startActivity(PayResultPosterActivity.class, args);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        switch (v.getId()) {
            case R.id.iv_edit_attendee:
                // A copy of the held attendee is sent with its id set to its uid. The held
                // attendee keeps its own id for later popup actions.
                Attendee contact = new Gson().fromJson(new Gson().toJson(mAttendee), Attendee.class);
                contact.id = contact.uid;
                args.putString("key_contact", new Gson().toJson(contact));
                startActivity(PersonDetailActivity.class, args);
                break;
            case R.id.iv_message:
                // SMS and call both use the attendee's cellphone. The SMS body starts empty.
                Utility.sendMessage(this, mAttendee.cellphone, "");
                break;
            case R.id.iv_call:
                Utility.callPhone(this, mAttendee.cellphone);
                break;
            case R.id.iv_email:
                // Opens an email to the attendee with an empty subject and body.
                Utility.sendEmail(this, mAttendee.email, "", "");
                break;
            default:
                // Any other id goes to the base class's click handling.
                super.onClick(v);
                break;
        }
    }

    /**
     * The interface callbacks with empty bodies below change nothing on this screen.
     */
    @Override
    public void onAddAttendee(boolean succeed, Attendee attendee, String message) {

    }

    @Override
    public void onGetAttendeeList(boolean succeed, ArrayList<Attendee> attendees, Pagination pagination, int start, long eventid, int ptid, String message) {

    }

    @Override
    public void onGetAttendeeSeatList(boolean succeed, ArrayList<Attendee> attendees, String message) {

    }

    @Override
    public void onGetAttendeeTrafficList(boolean succeed, ArrayList<Attendee> attendees, String message) {

    }

    @Override
    public void onGetAttendeeHotelList(boolean succeed, ArrayList<Attendee> attendees, String message) {

    }

    @Override
    public void onApplyAttendee(boolean succeed, Attendee attendee, String message) {

    }

    @Override
    public void onCreateOrder(boolean succeed, OrderDetail orderDetail, String message) {

    }

    @Override
    public void onGetUserAttendeeList(boolean succeed, ArrayList<EventItem> eventItems, String message) {

    }

    @Override
    public void onGetUserOrderList(boolean succeed, ArrayList<OrderDetail> orderDetails, Pagination pagination, String message) {

    }

    @Override
    public void onDeleteUserAttendee(boolean succeed, String message) {

    }

    @Override
    public void onCheckInAttendee(boolean succeed, Person person, String message, String personProvider) {

    }

    @Override
    public void onGetAttendeeDetail(boolean succeed, Attendee attendee, String message) {
        // A failed detail request is ignored. On success, eventlist must not be null, and an empty
        // list keeps the current rows.
        if (succeed) {
            if (attendee.eventlist.size() > 0) {
                mEventAdapter.clear();
                mEventAdapter.addAllWithoutDuplicate(attendee.eventlist);
            }
        }
    }

    @Override
    public void onSearchAttendee(boolean succeed, ArrayList<Attendee> attendees, Pagination pagination, String message) {

    }

    @Override
    public void onGetOrderDetail(boolean succeed, OrderDetail order, String message) {

    }

    @Override
    public void onGetOrderList(boolean succeed, ArrayList<OrderDetail> orders, Pagination pagination, String message) {

    }

    @Override
    public void onSearchOrder(boolean succeed, ArrayList<OrderDetail> orders, Pagination pagination, String message) {

    }

    @Override
    public void onGetOrderCatalogList(boolean succeed, ArrayList<Catalog> catalogs, String message) {

    }
}
