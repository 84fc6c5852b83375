/*
 * Shows the result of a paid order that holds several tickets, and lets the user register each
 * ticket or invite its holder. The order arrives as JSON in the "key_contact" intent extra and
 * fills the header. initEvents then asks OrderController for the full OrderDetail, whose catalog
 * entries become adapter rows in onGetOrderDetail. Registered rows show holder data that is
 * fetched lazily through AdmissionService and cached in mAdmissionMap by catalog id. Unregistered
 * rows offer sharing an encrypted invite link or opening SignUpAdmissionActivity, whose successful
 * return under request code 900 reloads the detail so rows pick up new statuses.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.EncryptUtil;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.BaseOrderActivity;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.service.AdmissionService;
import cn.velravo.webexpo.util.CryptAES;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import network.user.model.Admission;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayOrderDetailActivity extends BaseOrderActivity {

    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_event_name)
    TextView tvEventName;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.rv_ticket)
    RecyclerViewForScrollView rvTicket;


    /**
     * Rows are the catalog entries of mOrderDetail; the list starts empty and is refilled on each
     * successful detail load.
     */
    private BaseRecyclerViewAdapter<Catalog> mAdapter;

    private Order mCurrentOrder;
    /**
     * Set only by onGetOrderDetail; the share click and the sign-up reload read its id and orgid,
     * so they depend on a detail having loaded.
     */
    private OrderDetail mOrderDetail;

    /**
     * Cache of holder data keyed by catalog id, filled by getAdmission responses and read while
     * binding rows; entries are never removed, so a reload keeps them.
     */
    private HashMap<Long, Admission> mAdmissionMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        addContentView(R.layout.activity_pay_multi_result);
    }

    /**
     * Fetches the holder record for one ticket asynchronously. A non-null body is cached and the
     * whole list is redrawn, so bindView finds the entry and shows name and phone instead of
     * requesting again. A null body or a failure leaves the cache unchanged, so the row asks again
     * the next time it is bound.
     */
    private void getAdmission(final Catalog catalog) {
        WebExpoApplication.retrofit.create(AdmissionService.class)
                .getAdmission(NetworkConfig.getQueryMap(), catalog.id)
                .enqueue(new Callback<Admission>() {
                    @Override
                    public void onResponse(Call<Admission> call, Response<Admission> response) {
                        Admission admission = response.body();
                        if (admission != null) {
                            LogUtil.e(admission.toString());
                            mAdmissionMap.put(catalog.id, admission);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<Admission> call, Throwable t) {
                    }
                });
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("支付结果");
        // The caller must pass the order as JSON under "key_contact"; the lines below read its
        // fields without a null check.
        mCurrentOrder = new Gson().fromJson(getIntent().getStringExtra("key_contact"), Order.class);
        LogUtil.d("zheng order:" + new Gson().toJson(mCurrentOrder));
        tvOrderNo.setText("" + mCurrentOrder.id);
        tvEventName.setText(MainTabActivity.sEvent.fullname);
        tvProductName.setText(mCurrentOrder.summary);
        // dealamount is in hundredths, so 12345 becomes 123.45 before formatDouble2 formats it.
        tvPayAmount.setText("¥ " + Utility.formatDouble2(mCurrentOrder.dealamount / 100f));

        mAdapter = new BaseRecyclerViewAdapter<Catalog>(this, new ArrayList<Catalog>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_order_catalog, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                ImageView ivShare = holder.get(R.id.iv_share);
                TextView tvStatus = holder.get(R.id.tv_status);
                TextView tvEventName = holder.get(R.id.tv_eventname);
                TextView tvSummary = holder.get(R.id.tv_summary);
                TextView tvSignUp = holder.get(R.id.tv_sign_up);

                Catalog catalog = getItem(position);
                // Status 1 marks a registered ticket; any other value is treated as unregistered.
                if (catalog.status == 1) {
                    tvStatus.setText("已注册");
                    tvSummary.setText(catalog.memo);
                    tvSignUp.setVisibility(View.GONE);
                    ivShare.setVisibility(View.GONE);
                    // memo stays as a placeholder until cached holder data exists, which then
                    // replaces it with realname(cellphone).
                    Admission admission = mAdmissionMap.get(catalog.id);
                    if (admission != null) {
                        tvEventName.setText(MainTabActivity.sEvent.fullname);
                        tvSummary.setText(admission.realname + "(" + admission.cellphone + ")");
                    } else {
                        getAdmission(catalog);
                    }
                } else {
                    tvStatus.setText("未注册");
                    tvEventName.setText(MainTabActivity.sEvent.fullname);
                    tvSummary.setText("转发邀请注册链接，完成注册");
                    tvSignUp.setVisibility(View.VISIBLE);
                    ivShare.setVisibility(View.VISIBLE);
                }
            }
        };

        // Builds the invite link for one ticket: the ticket id and order id are serialised,
        // AES-encrypted with the MD5 of the order's orgid as key, then made URL-friendly before
        // being shared.
        mAdapter.setOnInViewClickListener(R.id.iv_share, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                Catalog catalog = (Catalog) values;
                TicketInfo ticketInfo = new TicketInfo();
                ticketInfo.ticketno = catalog.id;
                ticketInfo.orderid = mOrderDetail.id;
                LogUtil.d("zhengzj ticketInfo: " + new Gson().toJson(ticketInfo));
                LogUtil.d("zhengzj orgid: " + mOrderDetail.orgid);
                try {
                    String key = EncryptUtil.MD5("" + mOrderDetail.orgid);
                    String encparam = CryptAES.AES_Encrypt(key, new Gson().toJson(ticketInfo).replace("\n", ""));
                    LogUtil.d("zhengzj des encparam:" + encparam);
                    // Swaps '+' and '/' for '-' and '_' and drops at most one trailing '=', so
                    // "ab+c/d==" becomes "ab-c_d=".
                    encparam = encparam.replace("+", "-").replace("/", "_");
                    if (encparam.endsWith("=")) {
                        encparam = encparam.substring(0, encparam.length() - 1);
                    }
                    LogUtil.d("zhengzj final encparam:" + encparam);
                    ShareUtils.showShare(PayOrderDetailActivity.this, "wx.invite.example/adms/grpreg?encparam=" + encparam,
                            "邀请您参观数博会展览", "请您输入本人信息，领取数博会入场凭证。",
                            ShareUtils.getShareLogo(PayOrderDetailActivity.this), true
                    );
                } catch (Exception e) {
                    // Any failure in hashing, encryption or sharing is only printed, and no link
                    // is shared.
                    e.printStackTrace();
                }
            }
        });
        // Passes the row's Catalog as JSON under "catalog"; request code 900 ties the result back
        // to onActivityResult.
        mAdapter.setOnInViewClickListener(R.id.tv_sign_up, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                Bundle bundle = new Bundle();
                bundle.putString("catalog", new Gson().toJson(values));
                startActivityForResult(SignUpAdmissionActivity.class, bundle, 900);
            }
        });
        rvTicket.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvTicket.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result returns before the switch, so super never sees it whatever the request
        // code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 900:
                // Reloads by the detail's id so the rows reflect the ticket just registered.
                new OrderController(this, this).getOrderDetail(mOrderDetail.id);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;

        }
    }

    @Override
    public void onGetOrderDetail(boolean success, OrderDetail orderDetail, String message) {
        if (success && orderDetail != null) {
            mOrderDetail = orderDetail;
            // Replaces rather than appends, so a reload after sign-up does not duplicate rows; a
            // failed load keeps the current list.
            mAdapter.clear();
            mAdapter.addAll(mOrderDetail.catalog);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Initial load of the full detail for the order taken from the intent; the result arrives
        // in onGetOrderDetail.
        new OrderController(this, this).getOrderDetail(mCurrentOrder.id);
    }

    /**
     * ticketno 门票ID
     * orderid  订单ID
     */
    public static class TicketInfo {
        /**
         * Gson turns these field names into the JSON keys inside the encrypted invite parameter,
         * so renaming them changes the link content.
         */
        public long ticketno;
        public long orderid;
    }
}
