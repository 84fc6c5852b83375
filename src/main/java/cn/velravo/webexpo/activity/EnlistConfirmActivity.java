package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseOrderActivity;
import cn.velravo.webexpo.callback.IAdmissionCallback;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.AdmissionController;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Profile;

/**
 * 报名确认: signs the user up for the event passed as JSON in "event" (with its ticketlist). The
 * user picks a ticket, may apply a promo code (a ticket's own coupon is filled in for it) and
 * checks the contact details, which start from the profile.
 * <p>
 * A free ticket without a promo code is registered directly. Otherwise an order is created: a
 * payable order goes to PayActivity, and an order the code makes free gets its admission at once.
 * Every way that ends with an admission shows it in AdmissionQRCodeActivity and returns RESULT_OK.
 */
public class EnlistConfirmActivity extends BaseOrderActivity implements ITicketCallback, IAdmissionCallback {

    private static final int REQUEST_CODE_PAY = 301;
    /**
     * The order type of ticket orders; 1 is a product order (BasePayResultActivity.ORDER_TYPE_PRODUCT).
     */
    private static final int ORDER_TYPE_TICKET = 0;

    @BindView(R.id.tv_event_name)
    TextView tvEventName;
    @BindView(R.id.tv_event_date)
    TextView tvEventDate;
    @BindView(R.id.tv_event_address)
    TextView tvEventAddress;
    @BindView(R.id.rv_ticket)
    RecyclerViewForScrollView rvTicket;
    @BindView(R.id.et_promo_code)
    EditText etPromoCode;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.et_realname)
    EditText etRealname;
    @BindView(R.id.et_cellphone)
    EditText etCellphone;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_email)
    EditText etEmail;

    private EventItem mEvent;
    private Admission.Ticket mSelectedTicket;
    /**
     * The promo code that applies to mSelectedTicket, or null.
     */
    private Promos mPromos;
    /**
     * The contact details as typed, set when the user submits.
     */
    private Profile mContact;
    private OrderDetail mOrder;

    private BaseRecyclerViewAdapter<Admission.Ticket> mTicketAdapter;
    private TicketController mTicketController = new TicketController(this, this);
    private AdmissionController mAdmissionController = new AdmissionController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_enlist_confirm);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.events_enlist_confirm_title));

        mEvent = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);
        if (mEvent == null) {
            mEvent = MainTabActivity.sEvent;
        }
        tvEventName.setText(mEvent.fullname);
        tvEventDate.setText(Utils.getDateString(mEvent.opentime, mEvent.closetime));
        tvEventAddress.setText(mEvent.address);

        Profile profile = MainTabActivity.sProfile;
        if (profile != null) {
            etRealname.setText(Utils.getName(profile));
            etCellphone.setText(profile.cellphone);
            etCompany.setText(profile.company);
            etTitle.setText(profile.title);
            etEmail.setText(profile.email);
        }

        mTicketAdapter = new BaseRecyclerViewAdapter<Admission.Ticket>(this, new ArrayList<Admission.Ticket>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_enlist_ticket, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Admission.Ticket ticket = getItem(position);
                TextView tvName = holder.get(R.id.tv_ticket_name);
                TextView tvPrice = holder.get(R.id.tv_ticket_price);
                TextView tvSummary = holder.get(R.id.tv_summary);
                CheckBox cbTicket = holder.get(R.id.cb_ticket);
                tvName.setText(ticket.name);
                tvPrice.setText(formatPrice(EnlistConfirmActivity.this, ticket.price));
                tvSummary.setText(ticket.summary);
                tvSummary.setVisibility(TextUtils.isEmpty(ticket.summary) ? View.GONE : View.VISIBLE);
                cbTicket.setChecked(mSelectedTicket != null && mSelectedTicket.id == ticket.id);
            }
        };
        mTicketAdapter.setOnInViewClickListener(R.id.ll_ticket_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                selectTicket((Admission.Ticket) values);
            }
        });
        rvTicket.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvTicket.setAdapter(mTicketAdapter);
        if (mEvent.ticketlist != null) {
            mTicketAdapter.addAll(mEvent.ticketlist);
        }

        // A single ticket needs no choice.
        if (mTicketAdapter.getItemCount() == 1) {
            selectTicket(mTicketAdapter.getItem(0));
        } else {
            tvCost.setText(R.string.events_enlist_choose_ticket);
        }
    }

    /**
     * Makes the ticket the chosen one. The promo code in use is dropped; a ticket with its own
     * coupon has that code filled in and looked up.
     */
    private void selectTicket(Admission.Ticket ticket) {
        mSelectedTicket = ticket;
        mPromos = null;
        mTicketAdapter.notifyDataSetChanged();
        updatePromosInfo(this, tvCost, null, ticket);
        if (!TextUtils.isEmpty(ticket.coupon)) {
            etPromoCode.setText(ticket.coupon);
            mTicketController.getPromosDetail(null, ticket.coupon);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_use_promo:
                usePromoCode();
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void usePromoCode() {
        if (mSelectedTicket == null) {
            showCustomToast(getString(R.string.events_enlist_choose_ticket));
            return;
        }
        String code = etPromoCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            // An emptied field takes the code back off.
            mPromos = null;
            updatePromosInfo(this, tvCost, null, mSelectedTicket);
            return;
        }
        hideSoftInputView();
        mTicketController.getPromosDetail(null, code);
    }

    private void submit() {
        if (MainTabActivity.sProfile == null) {
            showCustomToast(getString(R.string.events_not_signed_in));
            return;
        }
        if (mSelectedTicket == null) {
            showCustomToast(getString(R.string.events_enlist_choose_ticket));
            return;
        }
        String realname = etRealname.getText().toString().trim();
        String cellphone = etCellphone.getText().toString().trim();
        if (TextUtils.isEmpty(realname)) {
            showCustomToast(getString(R.string.events_hint_realname));
            return;
        }
        if (TextUtils.isEmpty(cellphone)) {
            showCustomToast(getString(R.string.events_hint_cellphone));
            return;
        }
        mContact = buildContact(realname, cellphone);

        long amount = getPromosPrice(mPromos, mSelectedTicket);
        if (amount == 0 && mPromos == null) {
            mAdmissionController.registerAdmissionWithTicket(getUid(mContact), mEvent.id, mSelectedTicket.id,
                    0, null, null, 0, null);
            return;
        }

        Order order = new Order();
        Order.Good good = new Order.Good();
        good.id = mSelectedTicket.id;
        good.num = 1;
        order.goods.add(good);
        order.type = ORDER_TYPE_TICKET;
        order.invoicememo = mEvent.fullname + " " + mSelectedTicket.name;
        if (mPromos != null) {
            order.promocode = mPromos.code;
        }
        if (!TextUtils.isEmpty(mSelectedTicket.currency)) {
            order.currency = mSelectedTicket.currency;
        }
        RequestParams params = OrderController.assembleOrderParams(order, mContact);
        params.put("eventid", mEvent.id);
        params.put("amount", mSelectedTicket.price);
        params.put("dealamount", amount);
        mOrderController.createOrder(params);
    }

    /**
     * A copy of the signed-in profile with the contact details as typed.
     */
    private Profile buildContact(String realname, String cellphone) {
        Gson gson = new Gson();
        Profile contact = gson.fromJson(gson.toJson(MainTabActivity.sProfile), Profile.class);
        contact.realname = realname;
        contact.cellphone = cellphone;
        contact.company = etCompany.getText().toString().trim();
        contact.title = etTitle.getText().toString().trim();
        contact.email = etEmail.getText().toString().trim();
        return contact;
    }

    private static long getUid(Profile profile) {
        return profile.uid != 0 ? profile.uid : profile.id;
    }

    @Override
    public void onCreateOrder(boolean success, OrderDetail orderDetail, String message) {
        if (!success || orderDetail == null) {
            showCustomToast(message);
            return;
        }
        mOrder = orderDetail;
        long amount = getPromosPrice(mPromos, mSelectedTicket);
        if (amount > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("order", new Gson().toJson(orderDetail));
            bundle.putString("profile", new Gson().toJson(mContact));
            bundle.putLong("eventid", mEvent.id);
            startActivityForResult(PayActivity.class, bundle, REQUEST_CODE_PAY);
        } else {
            // The promo code makes the order free: its admission can be made now.
            mAdmissionController.createAdmission(orderDetail, mContact, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PAY) {
            if (resultCode == RESULT_OK && mOrder != null) {
                // Paid: the result screen fetches the order and makes its admission.
                Bundle bundle = new Bundle();
                bundle.putString("order", new Gson().toJson(mOrder));
                bundle.putString("profile", new Gson().toJson(mContact));
                bundle.putLong("eventid", mEvent.id);
                bundle.putInt("delay", 0);
                startActivity(PayResultActivity.class, bundle);
                setResult(RESULT_OK);
                finish();
            } else {
                showCustomToast(getString(R.string.events_enlist_order_unpaid));
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRegisterAdmissionWithTicket(boolean success, Admission admission, String message) {
        if (success && admission != null) {
            // The registration is the signed-in user's; the contact details typed go onto it.
            mAdmissionController.updatePersonAdmission(getUid(mContact), null, mContact.realname,
                    mContact.cellphone, mContact.company, mContact.title, mContact.email);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onUpdatePersonAdmission(boolean success, Admission admission, String message) {
        if (success && admission != null) {
            showAdmission(admission);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onCreateAdmission(boolean success, Admission admission, String message) {
        if (success && admission != null) {
            showAdmission(admission);
        } else {
            showCustomToast(message);
        }
    }

    private void showAdmission(Admission admission) {
        if (admission.ticket == null) {
            admission.ticket = mSelectedTicket;
        }
        showCustomToast(getString(R.string.events_enlist_success));
        Bundle bundle = new Bundle();
        bundle.putString("admission", new Gson().toJson(admission));
        bundle.putString("event", new Gson().toJson(mEvent));
        bundle.putSerializable("key_contact", mContact);
        startActivity(AdmissionQRCodeActivity.class, bundle);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGetPromosDetail(boolean success, Promos promos, String code, String message) {
        if (mSelectedTicket == null) {
            return;
        }
        if (!success || promos == null) {
            showCustomToast(TextUtils.isEmpty(message) ? getString(R.string.events_promos_invalid) : message);
            return;
        }
        if (!isPromosApplicable(promos, mSelectedTicket)) {
            mPromos = null;
            showCustomToast(getString(R.string.events_promos_not_applicable, mSelectedTicket.name));
        } else {
            mPromos = promos;
        }
        updatePromosInfo(this, tvCost, mPromos, mSelectedTicket);
    }

    @Override
    public void onGetTicketListing(boolean success, ArrayList<Admission.Ticket> tickets, String message) {
    }

    @Override
    public void onGetPromosList(boolean success, ArrayList<Promos> promos, String message) {
    }

    @Override
    public void onGetModifyPromos(boolean success, Promos promos, String message) {
    }

    @Override
    public void onGetTicketDetail(boolean success, Admission.Ticket ticket, String message) {
    }

    @Override
    public void onRegisterAdmission(boolean success, Admission admission, String message) {
    }

    @Override
    public void onGetAdmissionList(boolean success, List<Admission> admissions, Pagination pagination, String message) {
    }

    /**
     * Writes the ticket's cost into costView: "name ￥price", or, with a promo code that applies,
     * the price after it with the original price and the discount ("VIP票 ￥96.00 (原价￥120.00, 8折)").
     * A promo code that does not apply to the ticket is left out.
     */
    public static void updatePromosInfo(BaseActivity activity, TextView costView, Promos promos, Admission.Ticket ticket) {
        if (costView == null || ticket == null) {
            return;
        }
        String name = ticket.name == null ? "" : ticket.name;
        if (promos == null || !isPromosApplicable(promos, ticket)) {
            costView.setText(name + " " + formatPrice(activity, ticket.price));
            return;
        }
        long price = getPromosPrice(promos, ticket);
        costView.setText(activity.getString(R.string.events_promos_cost, name, formatPrice(activity, price),
                formatPrice(activity, ticket.price), getDiscountLabel(activity, promos.discount)));
    }

    /**
     * Whether the admission's event is a forum (a sub-event) rather than the current event itself.
     * Without a current event nothing counts as a forum.
     */
    public static boolean isForumTicket(Long eventId) {
        EventItem current = MainTabActivity.sEvent;
        if (eventId == null || current == null || current.id <= 0) {
            return false;
        }
        if (current.eventlist != null) {
            for (EventItem forum : current.eventlist) {
                if (forum.id == eventId) {
                    return true;
                }
            }
        }
        return eventId != current.id;
    }

    /**
     * Whether the promo code can be used for the ticket now: it names the ticket (or no ticket at
     * all), is within its dates and has uses left.
     */
    static boolean isPromosApplicable(Promos promos, Admission.Ticket ticket) {
        if (promos.ticketids != null && !promos.ticketids.isEmpty() && !promos.ticketids.contains(ticket.id)) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        if (promos.effecttime > 0 && now < promos.effecttime) {
            return false;
        }
        if (promos.expiretime > 0 && now > promos.expiretime) {
            return false;
        }
        return promos.maxnum <= 0 || promos.usenum < promos.maxnum;
    }

    /**
     * The ticket's price in cents with the promo code, read the way the discount codes are labelled
     * (see ModifyDiscountCodeActivity): 100 is "0元购" (free), 1 to 99 the percentage still paid
     * (80 is "8折"). Other values, or no code, leave the price as it is.
     */
    static long getPromosPrice(Promos promos, Admission.Ticket ticket) {
        if (promos == null || !isPromosApplicable(promos, ticket)) {
            return ticket.price;
        }
        if (promos.discount == 100) {
            return 0;
        }
        if (promos.discount > 0 && promos.discount < 100) {
            return Math.round(ticket.price * promos.discount / 100.0);
        }
        return ticket.price;
    }

    private static String getDiscountLabel(BaseActivity activity, long discount) {
        if (discount == 100) {
            return activity.getString(R.string.events_promos_free);
        }
        if (discount % 10 == 0) {
            return activity.getString(R.string.events_promos_discount, String.valueOf(discount / 10));
        }
        return activity.getString(R.string.events_promos_discount, String.valueOf(discount));
    }

    /**
     * A price in cents as "￥120.00", or "免费" for 0.
     */
    private static String formatPrice(BaseActivity activity, long cents) {
        if (cents == 0) {
            return activity.getString(R.string.events_price_free);
        }
        return "￥" + Utility.formatDouble2(cents / 100.0);
    }
}
