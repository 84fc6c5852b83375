package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.IPosterCallback;
import cn.velravo.webexpo.controller.PosterController;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.ShareContact;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import network.user.model.Admission;

/**
 * 邀请海报: a person's invitation poster for an event, to share. The person, admission and event
 * come as BasePayResultActivity reads them ("person", "admission", "eventid", and an "order" whose
 * admission is made once it is paid). The event's poster gives the background and the link; the
 * QR code leads to the event with the person's (or the admission's) code, or, with "guest" set, to
 * the person's guest page. "title" names the screen. The share button shares the poster as a
 * picture.
 */
public class PayResultPosterActivity extends BasePayResultActivity implements IPosterCallback {

    @BindView(R.id.fl_poster_container)
    FrameLayout flPosterContainer;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company_and_title)
    TextView tvCompanyAndTitle;
    @BindView(R.id.tv_event_name)
    TextView tvEventName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_scan_notice)
    TextView tvScanNotice;

    private PosterController mPosterController = new PosterController(this, this);
    private Poster mPoster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_pay_result_poster);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.events_poster_title) : title);
        mTopView.setRightText(getString(R.string.events_share));

        displayAvatar(mPerson.avatarurl, R.drawable.default_avatar, ivAvatar);
        Utils.setNameView(tvName, mPerson);
        tvCompanyAndTitle.setText(Utils.getCompanyAndTitle(mPerson));

        EventItem event = MainTabActivity.sEvent;
        if (event != null && event.id == mEventId) {
            tvEventName.setText(event.fullname);
            tvDate.setText(Utils.getDateString(event.opentime, event.closetime));
            tvAddress.setText(event.address);
        } else {
            tvEventName.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
        }
        tvScanNotice.setText(R.string.events_poster_scan_notice);
        showQRCode();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        if (mEventId > 0) {
            mPosterController.getEventPoster(mEventId);
        }
    }

    private void showQRCode() {
        QRCodeUtil.displayQRCode(this, getQrUrl(), ivQrcode);
    }

    /**
     * The address the QR code holds, under the poster's link (the share site without a poster).
     */
    private String getQrUrl() {
        String base = mPoster != null && !TextUtils.isEmpty(mPoster.wxurl) ? mPoster.wxurl : HttpConfig.getBaseShareUrl();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        if (getIntent().getBooleanExtra("guest", false)) {
            return String.format("%s/event/guest/item?eventid=%d&uid=%d&orgid=%d", base, mEventId, mPerson.uid, mPerson.orgid);
        }
        if (mAdmission != null && !TextUtils.isEmpty(mAdmission.qr)) {
            return String.format("%s/event/item?id=%d&qr=%s", base, mEventId, mAdmission.qr);
        }
        return String.format("%s/event/item?id=%d&u=%s", base, mEventId, mPerson.qr);
    }

    @Override
    protected void updateTicketPayResult(boolean success, Admission admission, String message) {
        super.updateTicketPayResult(success, admission, message);
        if (success) {
            setResult(RESULT_OK);
            showQRCode();
        } else {
            showPayFailed(message);
        }
    }

    @Override
    public void onGetEventPoster(boolean success, Poster poster, String message) {
        if (!success || poster == null) {
            return;
        }
        mPoster = poster;
        if (!TextUtils.isEmpty(poster.bgimgurl)) {
            // The listing size suffix is dropped to get the full picture.
            ImageLoader.getInstance().displayImage(poster.bgimgurl.replace("/1200x900.jpg", ""), ivBackground,
                    getOptions(R.drawable.default_img));
        }
        // A poster's extdata that is plain text (not layout JSON) is its scan notice.
        if (!TextUtils.isEmpty(poster.extdata) && !poster.extdata.trim().startsWith("{")) {
            tvScanNotice.setText(poster.extdata);
        }
        showQRCode();
    }

    @Override
    public void onRightClicked(View v) {
        String picture = Utility.getViewScreenshot(this, flPosterContainer, true);
        if (TextUtils.isEmpty(picture)) {
            showCustomToast(getString(R.string.events_poster_save_failed));
            return;
        }
        ShareUtils.showShare(this, null, null, null, picture, true);
    }

    @Override
    public void onGetEventPosters(boolean success, ArrayList<Poster> posters, String message) {
    }

    @Override
    public void onGetPosterShare(boolean success, PosterShare posterShare, String message) {
    }

    @Override
    public void onGetContact(boolean success, ShareContact shareContact, String message) {
    }

    @Override
    public void onSetPoster(boolean success, String message) {
    }
}
