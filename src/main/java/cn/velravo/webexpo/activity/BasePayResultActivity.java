package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.ImageLoadOptions;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.callback.IAdmissionCallback;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.controller.AdmissionController;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.OrderDetail;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;

/**
 * The base of the screens shown after a payment, and of the poster screens that show a person's
 * admission. It reads the extras into fields before initViews:
 * <ul>
 * <li>"order" (OrderDetail JSON) or "order_id": the paid order, in mOrderDetail;</li>
 * <li>"product_id": the product bought, in mProductId (-1 without it);</li>
 * <li>"person" (a Serializable person) or "profile" (JSON): the buyer, in mPerson; the signed-in
 * user without either;</li>
 * <li>"admission" (JSON): the buyer's admission, in mAdmission;</li>
 * <li>"eventid", else the id of "event" (JSON), else the current event: mEventId;</li>
 * <li>"delay": milliseconds to wait before asking for the order, so the payment's notice has
 * reached the server (2 s without it).</li>
 * </ul>
 * With an order, the screen asks for its state: an unpaid order shows llPayFailed; a paid product
 * order calls updateProductPayResult(); a paid ticket order gets its admission (created for the
 * order unless the extras brought one) and calls updateTicketPayResult.
 */
public class BasePayResultActivity extends WebExpoActivity implements IOrderCallback, IAdmissionCallback {

    /**
     * The order's paystatus once it is paid.
     */
    public static final int PAY_STATUS_PAID = 100;
    /**
     * The order type of product (shop) orders; other paid orders are for tickets.
     */
    public static final int ORDER_TYPE_PRODUCT = 1;

    private static final long DEFAULT_DELAY = 2000;

    /**
     * Shown when the payment did not go through; layouts without it show nothing.
     */
    @Nullable
    @BindView(R.id.ll_pay_failed)
    View llPayFailed;

    protected OrderDetail mOrderDetail;
    protected long mProductId = -1;
    protected Person mPerson;
    protected Admission mAdmission;
    protected long mEventId;

    protected OrderController mOrderController = new OrderController(this, this);
    protected AdmissionController mAdmissionController = new AdmissionController(this, this);

    private long mOrderId = -1;
    private long mDelay = DEFAULT_DELAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        String orderJson = getIntent().getStringExtra("order");
        if (!TextUtils.isEmpty(orderJson)) {
            mOrderDetail = gson.fromJson(orderJson, OrderDetail.class);
        }
        mOrderId = getIntent().getLongExtra("order_id", mOrderDetail != null ? mOrderDetail.id : -1);
        mProductId = getIntent().getLongExtra("product_id", -1);
        mPerson = readPerson(gson);
        String admissionJson = getIntent().getStringExtra("admission");
        if (!TextUtils.isEmpty(admissionJson)) {
            mAdmission = gson.fromJson(admissionJson, Admission.class);
        }
        EventItem event = null;
        String eventJson = getIntent().getStringExtra("event");
        if (!TextUtils.isEmpty(eventJson)) {
            event = gson.fromJson(eventJson, EventItem.class);
        }
        long defaultEventId = event != null ? event.id : MainTabActivity.sEvent != null ? MainTabActivity.sEvent.id : -1;
        mEventId = getIntent().getLongExtra("eventid", defaultEventId);
        mDelay = Math.max(0, getIntent().getIntExtra("delay", (int) DEFAULT_DELAY));
    }

    private Person readPerson(Gson gson) {
        Serializable extra = getIntent().getSerializableExtra("person");
        if (extra instanceof Person) {
            return (Person) extra;
        }
        if (extra != null) {
            // Another kind of person (an attendee, say): the fields with the same names carry over.
            return gson.fromJson(gson.toJson(extra), Person.class);
        }
        String profileJson = getIntent().getStringExtra("profile");
        if (!TextUtils.isEmpty(profileJson)) {
            return gson.fromJson(profileJson, Person.class);
        }
        return MainTabActivity.sProfile != null ? MainTabActivity.sProfile : new Person();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        if (mOrderId > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        mOrderController.getOrderDetail(mOrderId);
                    }
                }
            }, mDelay);
        }
    }

    /**
     * The ticket's admission is ready (success) or could not be had (message says why). Subclasses
     * show it after calling super, which keeps it in mAdmission.
     */
    protected void updateTicketPayResult(boolean success, Admission admission, String message) {
        if (success && admission != null) {
            mAdmission = admission;
        }
    }

    /**
     * The product order in mOrderDetail is paid. Subclasses show it after calling super.
     */
    protected void updateProductPayResult() {
        if (llPayFailed != null) {
            llPayFailed.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the payment failure view, and the message when there is one.
     */
    protected void showPayFailed(String message) {
        if (llPayFailed != null) {
            llPayFailed.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(message)) {
            showCustomToast(message);
        }
    }

    protected boolean isProductOrder(OrderDetail order) {
        return mProductId > 0 || order.type == ORDER_TYPE_PRODUCT;
    }

    @Override
    public void onGetOrderDetail(boolean isSuccess, OrderDetail orderDetail, String errMessage) {
        if (!isSuccess || orderDetail == null) {
            showPayFailed(errMessage);
            return;
        }
        mOrderDetail = orderDetail;
        if (orderDetail.paystatus != PAY_STATUS_PAID) {
            showPayFailed(getString(R.string.bases_pay_not_finished));
            return;
        }
        if (isProductOrder(orderDetail)) {
            updateProductPayResult();
        } else if (mAdmission != null) {
            updateTicketPayResult(true, mAdmission, null);
        } else {
            mAdmissionController.createAdmission(orderDetail, mPerson, null, null);
        }
    }

    @Override
    public void onCreateAdmission(boolean isSuccess, Admission admission, String errMessage) {
        updateTicketPayResult(isSuccess, admission, errMessage);
    }

    /**
     * Shows the avatar at url in imageView, rounded, with defaultRes while it loads or without one.
     */
    public static void displayAvatar(String url, int defaultRes, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, ImageLoadOptions.getRoundedBitmapOptions(defaultRes));
    }

    /**
     * Image options showing defaultRes while loading, for an empty url and on failure.
     */
    public static DisplayImageOptions getOptions(int defaultRes) {
        return ImageLoadOptions.getOptions(defaultRes);
    }

    @Override
    public void onCreateOrder(boolean isSuccess, OrderDetail orderDetail, String errMessage) {
    }

    @Override
    public void onGetOrderCatalogList(boolean isSuccess, ArrayList<Catalog> catalogs, String errMessage) {
    }

    @Override
    public void onGetOrderList(boolean isSuccess, ArrayList<OrderDetail> orders, Pagination pagination, String errMessage) {
    }

    @Override
    public void onGetUserOrderList(boolean isSuccess, ArrayList<OrderDetail> orders, Pagination pagination, String errMessage) {
    }

    @Override
    public void onRegisterAdmission(boolean isSuccess, Admission admission, String errMessage) {
    }

    @Override
    public void onRegisterAdmissionWithTicket(boolean isSuccess, Admission admission, String errMessage) {
    }

    @Override
    public void onGetAdmissionList(boolean isSuccess, List<Admission> admissions, Pagination pagination, String errMessage) {
    }

    @Override
    public void onUpdatePersonAdmission(boolean isSuccess, Admission admission, String errMessage) {
    }
}
