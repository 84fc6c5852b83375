/*
 * Shows one attendee's profile, read from a JSON extra, and lets the user call that attendee.
 * initViews decodes the "attendee" extra with Gson into mAttendee and fills the avatar, name,
 * company/title and summary views. onClick later reads the same mAttendee to build the call
 * prompt, so initViews must run before any click is handled.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.widget.CircleImageView;
import android.pattern.widget.PhoneCallBottomPopupWindow;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.Attendee;

import com.google.gson.Gson;

import network.user.util.NetworkUtils;

public class SalerDetailActivity extends WebExpoActivity {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company_and_title)
    TextView tvCompanyAndTitle;
    @BindView(R.id.tv_about_attendee)
    TextView tvAboutAttendee;
    @BindView(R.id.tv_pre_order_bigshot)
    TextView tvPreOrderBigshot;
    @BindView(R.id.open_more)
    ImageView openMore;


    /**
     * Set once in initViews and read again by onClick; it is null until initViews runs.
     */
    private Attendee mAttendee;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_saler_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("销售信息");
        // 获取到传入的 Attendee 实体类
        String attendeeJson = getIntent().getStringExtra("attendee");
        // The caller must put the attendee JSON under "attendee" with a guest object in it,
        // because every line below dereferences mAttendee.guest.
        mAttendee = (new Gson()).fromJson(attendeeJson, Attendee.class);
        // 设置数据
        NetworkUtils.displayPictureWithoutResize(mAttendee.guest.avatarurl, R.drawable.default_avatar, ivAvatar);
        tvName.setText(mAttendee.guest.realname);
        // A null company or title becomes an empty string, but the space between them is always
        // kept: a null company and the title "Manager" give " Manager".
        tvCompanyAndTitle.setText((mAttendee.guest.company == null ? "" : mAttendee.guest.company) + " "
                + (mAttendee.guest.title == null ? "" : mAttendee.guest.title));
        tvAboutAttendee.setText(mAttendee.guest.summary);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pre_order_bigshot:
                // A new popup is built on each click and is given the guest's cellphone and a
                // prompt that contains the real name, anchored to mRootView.
                PhoneCallBottomPopupWindow phoneCallBottomPopupWindow = new PhoneCallBottomPopupWindow();
                String cellphone, info;
                cellphone = mAttendee.guest.cellphone;
                info = "是否要呼叫" + mAttendee.guest.realname + "?";
                phoneCallBottomPopupWindow.popUpFromBottom(SalerDetailActivity.this, mRootView, cellphone, info);
                break;

            default:
                super.onClick(v);
                break;
        }
    }


    /**
     * Taps on the title bar's right-hand item do nothing on this screen.
     */
    @Override
    public void onRightClicked(View view) {

    }
}
