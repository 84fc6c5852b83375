/*
 * Shows one big-shot guest's profile, topic, booking list and event list, and lets the user share,
 * open more details, or book the guest. initViews decodes the BigShot from the intent's "big_shot"
 * JSON extra into mBigShot, fills the header and sets up two list adapters. initEvents then reads
 * mBigShot to fetch the guest's events and bookings, so it relies on initViews having run first.
 * Booking opens PreOrderBigShotActivity directly when it is free; otherwise it creates an order,
 * whose success leads to PayActivity and, after a successful payment result, to
 * PreOrderBigShotActivity. A result from the topic screen replaces the shown topic and is passed
 * back to the caller.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.fragment.BaseListFragment;
import android.pattern.widget.CircleImageView;
import android.pattern.widget.CommonPopupListWindow;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PayActivity;
import cn.velravo.webexpo.activity.base.BaseOrderActivity;
import cn.velravo.webexpo.butler.model.BigShot;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Guest;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.service.BigShotService;
import cn.velravo.webexpo.util.BaseListResponse;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements OnPopupItemClickListener so the popup opened from the more button reports the chosen
 * row to onPopupItemClick.
 */
public class BigShotDetailActivity extends BaseOrderActivity implements CommonPopupListWindow.OnPopupItemClickListener {

    @BindView(R.id.tv_pre_order_bigshot)
    TextView tvPreOrderBigshot;
    @BindView(R.id.tv_about_attendee)
    TextView tvAboutAttendee;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.open_more)
    ImageView openMore;
    @BindView(R.id.activity_root_container)
    LinearLayout activityRootContainer;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_book_count)
    TextView tvBookCount;
    @BindView(R.id.tv_company_and_title)
    TextView tvCompanyAndTitle;
    @BindView(R.id.rv_book)
    RecyclerViewForScrollView rvBook;
    @BindView(R.id.ll_event_container)
    LinearLayout llEventContainer;
    @BindView(R.id.rv_event)
    RecyclerViewForScrollView rvEvent;
    @BindView(R.id.tv_topic_title)
    TextView tvTopicTitle;
    /**
     * Holds the bookings fetched by getFormList; its item count feeds the booking-count label.
     */
    private BaseRecyclerViewAdapter<BigShot> mBookAdapter;
    /**
     * Holds the guest's events; it is filled only by the listing request in initEvents and is
     * never cleared.
     */
    private BaseRecyclerViewAdapter<EventItem> mEventAdapter;
    private BigShotService mBigshotService = WebExpoApplication.retrofit.create(BigShotService.class);
    /**
     * Decoded once in initViews and reused by every handler; it is re-encoded as JSON whenever it
     * is passed to another screen.
     */
    private BigShot mBigShot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_big_shot_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("大咖信息");
        // The butler app style hides both the booking button and the event list, while every other
        // style hides the more button instead, so each style shows only one of the two action
        // paths.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            tvPreOrderBigshot.setVisibility(View.GONE);
            findViewById(R.id.ll_event_container).setVisibility(View.GONE);
        } else {
            openMore.setVisibility(View.GONE);
        }
        Gson gson = new Gson();
        // Later lines dereference mBigShot and its guest without checks, so the caller must pass a
        // "big_shot" JSON that decodes to a BigShot with a non-null guest.
        mBigShot = gson.fromJson(getIntent().getStringExtra("big_shot"), BigShot.class);
        tvTopic.setText(mBigShot.memo);
        // Only the first topic is shown as the title; with no topics the title keeps its layout
        // text.
        if (mBigShot.topics != null && mBigShot.topics.size() > 0) {
            tvTopicTitle.setText(mBigShot.topics.get(0));
        }
        NetworkUtils.displayPictureWithoutResize(mBigShot.guest.avatarurl, R.drawable.default_avatar, ivAvatar);
        tvName.setText(mBigShot.guest.realname);
        // Null parts become empty strings, so a guest with a company but no title shows the
        // company followed by one space.
        tvCompanyAndTitle.setText((mBigShot.guest.company == null ? "" : mBigShot.guest.company) + " "
                + (mBigShot.guest.title == null ? "" : mBigShot.guest.title));
        mEventAdapter = new BaseRecyclerViewAdapter<EventItem>(BigShotDetailActivity.this, new ArrayList<>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                EventItem item = getItem(position);
                TextView tvEventSubject = (TextView) holder.get(R.id.tv_event_subject);
                TextView tvEventDate = (TextView) holder.get(R.id.tv_event_date);
                TextView tvEventAddress = (TextView) holder.get(R.id.tv_event_address);
                tvEventSubject.setText("会议主题:" + item.fullname);
                tvEventDate.setText("时间: " + Utils.getDateString(item.opentime, item.closetime));
                tvEventAddress.setText("地点: " + item.address);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_guest_event, parent, false);
            }
        };
        rvEvent.setLayoutManager(new LinearLayoutManager(BigShotDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        rvEvent.setAdapter(mEventAdapter);
        tvAboutAttendee.setText(mBigShot.guest.summary);
        mBookAdapter = new BaseRecyclerViewAdapter<BigShot>(BigShotDetailActivity.this, new ArrayList<>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_bigshot_book, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                BigShot item = getItem(position);
                NetworkUtils.displayPictureWithoutResize(item.guest.avatarurl, R.drawable.default_avatar, (ImageView) holder.get(R.id.iv_avatar));
                ((TextView) holder.get(R.id.tv_reserve_name)).setText(item.guest.realname);
                ((TextView) holder.get(R.id.tv_reserve_company)).setText(item.guest.company);
                ((TextView) holder.get(R.id.tv_reserve_subject)).setText(item.topics != null && !item.topics.isEmpty()
                        ? TextUtils.join("、", item.topics) : item.memo);
                // A booking has no time of its own.
                holder.get(R.id.tv_reserve_time).setVisibility(View.GONE);
            }
        };
        rvBook.setLayoutManager(new LinearLayoutManager(BigShotDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        rvBook.setAdapter(mBookAdapter);
        // A price of zero gives the button its free-booking label; otherwise price is divided by
        // 100 for the shown amount, so 500 displays as 5.
        if (mBigShot.price == 0) {
            tvPreOrderBigshot.setText("免费预约");
        } else {
            tvPreOrderBigshot.setText("预约大咖" + mBigShot.price / 100 + "元");
        }
        mTopView.setRightBackground(R.drawable.fenxiang);

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Fetches the guest's events for the current event id from MainTabActivity.sEvent. Events
        // already in the adapter are skipped, and a null body or a failure leaves the list
        // unchanged.
        mBigshotService.getGuestEventListing(NetworkConfig.getQueryMap(), mBigShot.uid, MainTabActivity.sEvent.id).enqueue(new retrofit2.Callback<Guest>() {
            @Override
            public void onResponse(Call<Guest> call, Response<Guest> response) {
                if (response.body() != null) {
                    mEventAdapter.addAllWithoutDuplicate(response.body().eventlist);
                }
            }

            @Override
            public void onFailure(Call<Guest> call, Throwable t) {

            }
        });
        getFormList(mBigShot.uid);
    }

    @Override
    public void onRightClicked(final View view) {
        // Shares a link built from the guest's uid, with the guest's real name in the share text.
        ShareUtils.showShare(BigShotDetailActivity.this, "http://share.example/appt/guest/item?uid=" + mBigShot.uid + "&from=singlemessage&isappinstalled=0", "预约大咖", "解决痛点，欢迎约见" + mBigShot.guest.realname, ShareUtils.getShareLogo(BigShotDetailActivity.this), true);
    }

    @Override
    public void onClick(View view) {
        // The bundle carries mBigShot as JSON for the free-booking branch; the other branches
        // ignore it.
        Bundle bundle = new Bundle();
        bundle.putString("big_shot", new Gson().toJson(mBigShot));
        switch (view.getId()) {
            case R.id.open_more:
                ArrayList<String> itemList = new ArrayList<>();
                itemList.add("个人信息");
                itemList.add("大咖话题");
                CommonPopupListWindow popView = new CommonPopupListWindow(this, findViewById(R.id.activity_root_container), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, itemList, null, R.layout.layout_action_window_popup_list_item);
                popView.setOnPopupItemClickListener(this);
                popView.showAtLocation(findViewById(R.id.activity_root_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_pre_order_bigshot:
                // A free booking needs no payment and goes straight to the booking screen. A paid
                // one builds a single-item order for this guest and hands it to mOrderController,
                // whose outcome arrives in onCreateOrder.
                if (mBigShot.price == 0) {
                    startActivity(PreOrderBigShotActivity.class, bundle);
                } else {
                    Order order = new Order();
                    order.realname = Utils.getName(MainTabActivity.sProfile);
                    order.cellphone = MainTabActivity.sProfile.cellphone;
                    Order.Good good = new Order.Good();
                    good.id = mBigShot.uid;
                    good.num = 1;
                    order.goods.add(good);
                    order.type = 4;
                    order.invoicememo = "预约大咖";
                    mOrderController.createOrder(order, MainTabActivity.sProfile);
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onCreateOrder(boolean result, OrderDetail orderDetail, String msg) {
        // On success the created order, the current profile and the event id go to PayActivity,
        // whose RESULT_OK comes back under QUEST_PAY; on failure the message from the order call
        // is shown.
        super.onCreateOrder(result, orderDetail, msg);
        if (result) {
            Bundle bundle = new Bundle();
            bundle.putString("order", new Gson().toJson(orderDetail));
            bundle.putString("profile", new Gson().toJson(MainTabActivity.sProfile));
            bundle.putLong("eventid", MainTabActivity.sEvent.id);
            startActivityForResult(PayActivity.class, bundle, QUEST_PAY);
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onPopupItemClick(View popView, int position) {
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                bundle.putString("key_contact", new Gson().toJson(mBigShot.guest));
                startActivity(PersonDetailActivity.class, bundle);
                break;
            case 1:
                bundle.putSerializable("bigshot", mBigShot);
                // The topic screen's result is handled under QUEST_BIGSHOT_BOOK in
                // onActivityResult.
                startActivityForResult(BigshotTopicActivity.class, bundle, QUEST_BIGSHOT_BOOK);
                break;
        }
    }

    private static final int QUEST_PAY = 112;
    private static final int QUEST_BIGSHOT_BOOK = 409;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns here, so super never sees cancelled results for
        // its own request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case QUEST_PAY:
                Bundle bundle = new Bundle();
                bundle.putString("big_shot", new Gson().toJson(mBigShot));
                // After payment succeeds, the booking screen opens with the same big shot plus a
                // status of 100.
                bundle.putInt("status", 100);
                startActivity(PreOrderBigShotActivity.class, bundle);
                break;
            case QUEST_BIGSHOT_BOOK:
                // The returned topic text replaces the shown one, and RESULT_OK is set so the
                // screen that opened this one also learns of the change.
                String book = data.getStringExtra("result");
                tvTopic.setText(book);
                setResult(RESULT_OK);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Used by getFormList; it is built from the same application Retrofit instance as
     * mBigshotService.
     */
    private BigShotService mBigShotService = WebExpoApplication.retrofit.create(BigShotService.class);

    private void getFormList(Long uid) {
        // Requests only the first page of bookings for the given uid.
        mBigShotService.getFormListing(NetworkConfig.getQueryMap(), BaseListFragment.INIT_PAGE_NUMBER, uid).enqueue(new retrofit2.Callback<BaseListResponse<BigShot>>() {
            @Override
            public void onResponse(Call<BaseListResponse<BigShot>> call, Response<BaseListResponse<BigShot>> response) {
                if (response.body() != null) {
                    // Clearing before adding makes each successful response replace the list
                    // instead of appending to it.
                    mBookAdapter.clear();
                    mBookAdapter.addAllWithoutDuplicate(response.body().getList());
                }
                // Runs even when the body is null, so the label always reflects the adapter's
                // current count, for example "(0)" before any booking arrives; a failure leaves
                // the label untouched.
                tvBookCount.setText("预约列表(" + mBookAdapter.getItemCount() + ")");
            }

            @Override
            public void onFailure(Call<BaseListResponse<BigShot>> call, Throwable t) {

            }
        });
    }
}
