package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseOrderActivity;
import cn.velravo.webexpo.model.OrderDetail;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingplusplus.android.Pingpp;

/**
 * 支付: the order in the "order" extra (JSON) and the amount it asks for. 去支付 hands the order's
 * charge to Ping++; whatever Ping++ answers, only an order the server then reports as paid returns
 * RESULT_OK, with the order as JSON under "order"; otherwise the screen says the payment did not go
 * through and returns RESULT_CANCELED. The "profile" and "eventid" extras name the buyer and the
 * event.
 */
public class PayActivity extends BaseOrderActivity {

    /**
     * The order's paystatus once it is paid.
     */
    private static final int PAY_STATUS_PAID = 100;

    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_subject)
    TextView tvOrderSubject;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_pay_notice)
    TextView tvPayNotice;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    private OrderDetail mOrder;
    private boolean mPaid;
    private boolean mVerifyingPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_pay);
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.events_pay_title));
        mOrder = new Gson().fromJson(getIntent().getStringExtra("order"), OrderDetail.class);
        if (mOrder == null) {
            showCustomToast(getString(R.string.events_pay_no_order));
            finish();
            return;
        }
        showOrder(mOrder);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        if (mOrder != null && mOrder.id > 0) {
            // The server's copy tells whether the order is paid already.
            mOrderController.getOrderDetail(mOrder.id);
        }
    }

    private void showOrder(OrderDetail order) {
        tvOrderNo.setText(TextUtils.isEmpty(order.sn) ? String.valueOf(order.id) : order.sn);
        String subject = !TextUtils.isEmpty(order.subject) ? order.subject
                : !TextUtils.isEmpty(order.invoicememo) ? order.invoicememo : order.summary;
        tvOrderSubject.setText(subject);
        tvOrderSubject.setVisibility(TextUtils.isEmpty(subject) ? View.GONE : View.VISIBLE);
        tvPayAmount.setText("¥ " + Utility.formatDouble2(getAmount(order) / 100.0));
    }

    /**
     * The amount to pay in cents: the deal amount, else the original amount.
     */
    private static long getAmount(OrderDetail order) {
        return order.dealamount > 0 ? order.dealamount : order.amount;
    }

    @Override
    public void onGetOrderDetail(boolean success, OrderDetail orderDetail, String message) {
        boolean afterPayment = mVerifyingPayment;
        mVerifyingPayment = false;
        if (!success || orderDetail == null) {
            if (afterPayment) {
                showPayFailed(message);
            }
            return;
        }
        // Amounts the server leaves out keep the values the order came with.
        if (orderDetail.dealamount == 0 && orderDetail.amount == 0) {
            orderDetail.dealamount = mOrder.dealamount;
            orderDetail.amount = mOrder.amount;
        }
        mOrder = orderDetail;
        showOrder(orderDetail);
        if (orderDetail.paystatus == PAY_STATUS_PAID) {
            mPaid = true;
            tvPayNotice.setText(R.string.events_pay_already_paid);
            tvPay.setText(R.string.events_done);
            Intent data = new Intent();
            data.putExtra("order", new Gson().toJson(orderDetail));
            setResult(RESULT_OK, data);
        } else if (afterPayment) {
            showPayFailed(null);
        }
    }

    private void showPayFailed(String reason) {
        tvPayNotice.setText(getString(R.string.events_pay_failed,
                TextUtils.isEmpty(reason) ? getString(R.string.events_enlist_order_unpaid) : reason));
        showCustomToast(getString(R.string.events_enlist_order_unpaid));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pay) {
            if (mPaid) {
                finish();
                return;
            }
            JsonObject charge = new JsonObject();
            charge.addProperty("order_no", TextUtils.isEmpty(mOrder.sn) ? String.valueOf(mOrder.id) : mOrder.sn);
            charge.addProperty("amount", getAmount(mOrder));
            charge.addProperty("subject", mOrder.subject);
            charge.addProperty("currency", mOrder.currency);
            Pingpp.createPayment(this, charge.toString());
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != Pingpp.REQUEST_CODE_PAYMENT) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        String result = data == null ? null : data.getStringExtra("pay_result");
        if ("success".equals(result)) {
            // The server's copy decides whether the order is paid.
            mVerifyingPayment = true;
            mOrderController.getOrderDetail(mOrder.id);
            return;
        }
        String reason = data == null ? null : data.getStringExtra("error_msg");
        tvPayNotice.setText(getString(R.string.events_pay_failed, TextUtils.isEmpty(reason) ? String.valueOf(result) : reason));
        showCustomToast(getString(R.string.events_enlist_order_unpaid));
    }
}
