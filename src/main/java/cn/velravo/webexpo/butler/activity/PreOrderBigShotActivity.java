/*
 * Reads a BigShot from the intent and shows its guest, topic and memo. It then either lets the
 * user book, or for a paid booking only shows the paid state. initViews runs first and sets the
 * form fields that onClick and book read. book hands the order to mOrderController, whose answer
 * arrives in onCreateOrder. initViews and onClick both read the "status" extra, so the two paths
 * agree for the same intent.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.util.PixelUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.BaseOrderActivity;
import cn.velravo.webexpo.butler.model.BigShot;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import network.user.model.Profile;
import network.user.util.NetworkUtils;

/**
 * Books a big shot (预约大咖), passed as JSON under "big_shot". A free booking is made here: the
 * signed-in user's name, phone and message go into a booking order (type 4, one good: the big
 * shot's uid). With "status" 100 the booking order was already made and paid, so the screen only
 * confirms it.
 */
public class PreOrderBigShotActivity extends BaseOrderActivity {

    /**
     * The order type of big shot bookings, as BigShotDetailActivity creates them.
     */
    private static final int ORDER_TYPE_BIG_SHOT = 4;
    /**
     * The "status" value that switches the screen to the paid, read-only layout; any other value,
     * or none (default 0), shows the form.
     */
    private static final int STATUS_PAID = 100;

    private EditText etRealname;
    private EditText etCellphone;
    private EditText etMemo;
    private BigShot mBigShot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_pre_order_big_shot);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.biz_pre_order_title);
        // Without the extra, the JSON is null and fromJson returns null, so the activity closes at
        // once.
        mBigShot = new Gson().fromJson(getIntent().getStringExtra("big_shot"), BigShot.class);
        if (mBigShot == null) {
            finish();
            return;
        }
        ImageView ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvCompanyAndTitle = (TextView) findViewById(R.id.tv_company_and_title);
        TextView tvTopic = (TextView) findViewById(R.id.tv_topic);
        TextView tvStatus = (TextView) findViewById(R.id.tv_status);
        etRealname = (EditText) findViewById(R.id.et_realname);
        etCellphone = (EditText) findViewById(R.id.et_cellphone);
        etMemo = (EditText) findViewById(R.id.et_memo);

        // With no guest, the avatar, name and company views keep whatever the layout holds.
        if (mBigShot.guest != null) {
            NetworkUtils.displayAvatar(mBigShot.guest.avatarurl, mBigShot.guest.gender, ivAvatar, PixelUtil.dp2px(60));
            tvName.setText(Utils.getName(mBigShot.guest));
            tvCompanyAndTitle.setText(Utils.getCompanyAndTitle(mBigShot.guest));
        }
        // Only the first topic is shown, and the memo goes on a second line. For example, topics
        // ["AI", "Cloud"] with memo "Q&A" give "AI\nQ&A"; no topics and no memo give an empty
        // text.
        String topic = mBigShot.topics != null && !mBigShot.topics.isEmpty() ? mBigShot.topics.get(0) : "";
        tvTopic.setText(TextUtils.isEmpty(mBigShot.memo) ? topic : topic + "\n" + mBigShot.memo);

        if (getIntent().getIntExtra("status", 0) == STATUS_PAID) {
            tvStatus.setText(R.string.biz_pre_order_paid);
            findViewById(R.id.ll_form_container).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_submit)).setText(R.string.biz_done);
        } else {
            tvStatus.setVisibility(View.GONE);
            // The form is prefilled from the signed-in profile when one is loaded; the user can
            // still edit both fields.
            Profile profile = MainTabActivity.sProfile;
            if (profile != null) {
                etRealname.setText(Utils.getName(profile));
                etCellphone.setText(profile.cellphone);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            if (getIntent().getIntExtra("status", 0) == STATUS_PAID) {
                finish();
            } else {
                book();
            }
            return;
        }
        super.onClick(v);
    }

    private void book() {
        // Both fields are trimmed, so input of only spaces counts as empty and is refused with a
        // hint.
        String realname = etRealname.getText().toString().trim();
        String cellphone = etCellphone.getText().toString().trim();
        if (TextUtils.isEmpty(realname)) {
            showCustomToast(getString(R.string.biz_realname_hint));
            return;
        }
        if (TextUtils.isEmpty(cellphone)) {
            showCustomToast(getString(R.string.biz_cellphone_hint));
            return;
        }
        // A fresh Profile carries the booking, so the typed name and phone leave
        // MainTabActivity.sProfile untouched; the other fields are copied only when a profile is
        // loaded.
        Profile booker = new Profile();
        if (MainTabActivity.sProfile != null) {
            booker.id = MainTabActivity.sProfile.id;
            booker.uid = MainTabActivity.sProfile.uid;
            booker.email = MainTabActivity.sProfile.email;
            booker.title = MainTabActivity.sProfile.title;
            booker.company = MainTabActivity.sProfile.company;
            booker.telephone = MainTabActivity.sProfile.telephone;
            booker.companyid = MainTabActivity.sProfile.companyid;
        }
        booker.realname = realname;
        booker.cellphone = cellphone;

        Order<Order.Good> order = new Order<>();
        order.type = ORDER_TYPE_BIG_SHOT;
        Order.Good good = new Order.Good();
        // The single good is the big shot's uid with quantity 1; the typed memo travels as extdata
        // and the screen title as invoicememo.
        good.id = mBigShot.uid;
        good.num = 1;
        order.goods.add(good);
        order.invoicememo = getString(R.string.biz_pre_order_title);
        order.extdata = etMemo.getText().toString().trim();
        mOrderController.createOrder(order, booker);
    }

    @Override
    public void onCreateOrder(boolean isSuccess, OrderDetail orderDetail, String errMessage) {
        // On success the caller gets RESULT_OK; on failure the screen stays open and shows the
        // server's message.
        if (isSuccess) {
            showCustomToast(getString(R.string.biz_pre_order_done));
            setResult(RESULT_OK);
            finish();
        } else {
            showCustomToast(errMessage);
        }
    }
}
