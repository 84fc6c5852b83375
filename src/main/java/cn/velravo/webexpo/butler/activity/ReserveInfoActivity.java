/*
 * Shows the details of one reservation order, passed as a JSON extra named "orderDetail". The
 * order's person field holds a second JSON string, which is parsed separately. Email, SMS and
 * phone-call actions use the contact data from the order and the person. The view fields are bound
 * through ReserveInfoActivity_ViewBinding, so initViews relies on the content view added in
 * onCreate.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.OrderDetail;

import com.google.gson.Gson;

import network.user.model.Person;
import network.user.util.NetworkUtils;

public class ReserveInfoActivity extends WebExpoActivity {

    @BindView(R.id.iv_attendee_avatar)
    ImageView ivAttendeeAvatar;
    @BindView(R.id.tv_attendee_name)
    TextView tvAttendeeName;
    @BindView(R.id.tv_attendee_company)
    TextView tvAttendeeCompany;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_attendee_subject)
    TextView tvAttendeeSubject;
    @BindView(R.id.tv_attendee_memo)
    TextView tvAttendeeMemo;
    private Person mPerson;
    /**
     * Parsed once in initViews and read again by onClick for the message and call actions.
     */
    private OrderDetail mOrderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_reserve_info);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("预约信息");
        // The "orderDetail" extra must be present; otherwise mOrderDetail is null and the next
        // line fails when it reads person.
        mOrderDetail = new Gson().fromJson(getIntent().getStringExtra("orderDetail"), OrderDetail.class);
        // Gson returns null for a null string, so mPerson is null when the order carries no person
        // JSON.
        mPerson = new Gson().fromJson(mOrderDetail.person, Person.class);
        tvAttendeeName.setText(mOrderDetail.realname);
        if (mPerson != null) {
            // The avatar is sized to 85dp, converted to pixels.
            NetworkUtils.displayAvatar(mPerson.avatarurl, mPerson.gender, ivAttendeeAvatar, PixelUtil.dp2px(85.0F));
            // Company and title are joined with three spaces into one line.
            tvAttendeeCompany.setText(mPerson.company + "   " + mPerson.title);
        }
        tvMobile.setText(mOrderDetail.cellphone);
        tvAttendeeSubject.setText(mOrderDetail.subject);
        tvAttendeeMemo.setText(mOrderDetail.summary);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        int id = view.getId();
        if (id == R.id.iv_email) {
            // the order may carry no person data
            if (mPerson != null) {
                Utility.sendEmail(this, mPerson.email, "", "");
            }
        } else if (id == R.id.iv_message) {
            // SMS and phone calls use the order's own cellphone, not the person's.
            Utility.sendMessage(this, mOrderDetail.cellphone, "");
        } else if (id == R.id.iv_call) {
            Utility.callPhone(this, mOrderDetail.cellphone);
        } else {
            // Any other clicked id is handled by the base activity.
            super.onClick(view);
        }
    }
}
