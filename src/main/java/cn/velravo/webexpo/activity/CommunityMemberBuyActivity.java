/*
 * Fills a membership order form from the tier in the intent and from the signed-in profile. It
 * then hands the order and the buyer to the inherited order controller, and onCreateOrder reports
 * the outcome. Submitting needs a non-empty name and phone. The buyer is a new Profile that copies
 * the ids and contact fields of MainTabActivity.sProfile when it exists, and takes the name, phone
 * and company from the form.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseOrderActivity;
import cn.velravo.webexpo.model.Dues;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.Utils;

import network.user.model.Profile;

/**
 * Buys, renews or upgrades a membership: the tier comes in the "dues" extra (Serializable Dues),
 * the buyer is the signed-in user, whose name and phone can be corrected here. Submitting creates
 * a membership order (type 2, one good: the tier) and answers OK. The order is not paid here.
 */
public class CommunityMemberBuyActivity extends BaseOrderActivity {

    /**
     * The order type of membership orders, as the membership order lists ask for them.
     */
    public static final int ORDER_TYPE_MEMBER = 2;

    private EditText etRealname;
    private EditText etCellphone;
    private EditText etCompany;
    /**
     * The tier being bought; initViews finishes the screen when the extra is missing.
     */
    private Dues mDues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_community_member_buy);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.biz_member_buy_title);
        mDues = (Dues) getIntent().getSerializableExtra("dues");
        if (mDues == null) {
            finish();
            // finish() does not stop initViews, so this return keeps the views from being filled
            // from a null tier.
            return;
        }
        TextView tvDuesName = (TextView) findViewById(R.id.tv_dues_name);
        TextView tvDuesPrice = (TextView) findViewById(R.id.tv_dues_price);
        etRealname = (EditText) findViewById(R.id.et_realname);
        etCellphone = (EditText) findViewById(R.id.et_cellphone);
        etCompany = (EditText) findViewById(R.id.et_company);

        tvDuesName.setText(mDues.name);
        // The price is in cents.
        tvDuesPrice.setText("¥ " + Utility.formatDouble2(mDues.price / 100d));

        // The form is prefilled only when the shared profile is loaded; otherwise the fields start
        // empty.
        Profile profile = MainTabActivity.sProfile;
        if (profile != null) {
            etRealname.setText(Utils.getName(profile));
            etCellphone.setText(profile.cellphone);
            etCompany.setText(profile.company);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            submit();
            return;
        }
        super.onClick(v);
    }

    private void submit() {
        String realname = etRealname.getText().toString().trim();
        String cellphone = etCellphone.getText().toString().trim();
        // The name is checked before the phone, so only the first missing field is toasted. The
        // company may be left empty.
        if (TextUtils.isEmpty(realname)) {
            showCustomToast(getString(R.string.biz_realname_hint));
            return;
        }
        if (TextUtils.isEmpty(cellphone)) {
            showCustomToast(getString(R.string.biz_cellphone_hint));
            return;
        }
        // A fresh Profile keeps the form's corrections off the shared profile, while the ids and
        // other contact fields still come from it.
        Profile buyer = new Profile();
        if (MainTabActivity.sProfile != null) {
            buyer.id = MainTabActivity.sProfile.id;
            buyer.uid = MainTabActivity.sProfile.uid;
            buyer.email = MainTabActivity.sProfile.email;
            buyer.title = MainTabActivity.sProfile.title;
            buyer.telephone = MainTabActivity.sProfile.telephone;
            buyer.companyid = MainTabActivity.sProfile.companyid;
        }
        buyer.realname = realname;
        buyer.cellphone = cellphone;
        buyer.company = etCompany.getText().toString().trim();

        Order<Order.Good> order = new Order<>();
        // Type 2 with a single good, the tier's id at quantity 1, makes this a membership order.
        // The tier's name goes in as the invoice memo.
        order.type = ORDER_TYPE_MEMBER;
        Order.Good good = new Order.Good();
        good.id = mDues.id;
        good.num = 1;
        order.goods.add(good);
        order.invoicememo = mDues.name;
        // The outcome comes back through onCreateOrder.
        mOrderController.createOrder(order, buyer);
    }

    @Override
    public void onCreateOrder(boolean isSuccess, OrderDetail orderDetail, String errMessage) {
        // On success the caller gets RESULT_OK with no data. On failure the given message is
        // toasted and the form stays open.
        if (isSuccess) {
            showCustomToast(getString(R.string.biz_member_order_created));
            setResult(RESULT_OK);
            finish();
        } else {
            showCustomToast(errMessage);
        }
    }
}
