/*
 * Shows the signed-in person's admission QR screen, with name, company, event details, optional
 * certificate number and poster share statistics. initViews reads the event, title, summary,
 * admission and poster extras as JSON and fills the views. initEvents then asks PosterController
 * for fresh share counts, and the answer arrives through onGetPosterShare. When a title extra is
 * given, the top-right button becomes a save button that screenshots the QR area into the gallery.
 * The generate-poster button hands the person, event id and admission JSON to
 * PayResultPosterActivity.
 */
package cn.velravo.webexpo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.PhotoUtils;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseQRCodeActivity;
import cn.velravo.webexpo.callback.IPosterCallback;
import cn.velravo.webexpo.controller.PosterController;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.ShareContact;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import network.user.model.Admission;

/**
 * ClassName:AdmissionQRCodeActivity
 * Description:参会证二维码
 */
public class AdmissionQRCodeActivity extends BaseQRCodeActivity
        implements IPosterCallback {

    @BindView(R.id.tv_generate_poster)
    TextView tvGeneratePoster;
    @BindView(R.id.tv_company_and_title)
    TextView tvCompanyAndTitle;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_event_name)
    TextView tvEventName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.ll_poster_container)
    LinearLayout llPosterContainer;
    @BindView(R.id.ll_qr_container)
    LinearLayout llQrContainer;

    @BindView(R.id.tv_account_num)
    TextView tvAccountNum;

    @BindView(R.id.tv_share_num)
    TextView tvShareNum;
    @BindView(R.id.tv_read_num)
    TextView tvReadNum;

    private EventItem mEvent;

    /**
     * Built with this activity as both context and callback, so every poster result is delivered
     * to the IPosterCallback methods below on this screen.
     */
    private PosterController mPosterController = new PosterController(this, this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_admission_qr_code);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Gson returns null for a missing extra, and in that case the globally selected event from
        // MainTabActivity is used instead. mEvent may still be null, and later code checks for
        // that.
        mEvent = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);

        if (mEvent == null) {
            mEvent = MainTabActivity.sEvent;
        }
        LogUtil.d("alexs mEvent qrcode:" + new Gson().toJson(mEvent));

        // A non-empty title turns the right button into a styled save button. onRightClicked
        // compares the button text with "保存", so that label doubles as the mode flag.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
            mTopView.getRightView().setBackgroundResource(R.drawable.btn_accent_rectangle_selector);
            mTopView.setRightText("保存");
            mTopView.getRightView().setTextColor(Color.WHITE);
            // Converts 6dp to pixels so the padding on the save button stays the same physical
            // size across screen densities.
            int padding = PixelUtil.dp2px(6);
            mTopView.getRightView().setPadding(padding, padding, padding, padding);
        } else {
            setTitle("我的二维码");
        }

        displayAvatar();

        // The real name is preferred, and the full name is shown only when the real name is empty.
        if (!TextUtils.isEmpty(mPerson.realname)) {
            name.setText(mPerson.realname);
        } else {
            name.setText(mPerson.fullname);
        }

        tvCompanyAndTitle.setText(mPerson.company + " " + mPerson.title);

        String summary = getIntent().getStringExtra("summary");
        if (!TextUtils.isEmpty(summary)) {
            tvSummary.setText(summary);
        }

        // Without an event, the event rows, the poster container and the generate-poster button
        // are all hidden. initEvents also skips the share-count request in this case.
        if (mEvent != null) {
            tvEventName.setText(mEvent.abbrname);
            tvDate.setText(Utils.getDateString(mEvent.opentime, mEvent.closetime));
            tvAddress.setText(mEvent.address);
        } else {
            tvEventName.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
            findViewById(R.id.ll_poster_container).setVisibility(View.GONE);
            tvGeneratePoster.setVisibility(View.GONE);
        }

        String admissionJson = getIntent().getStringExtra("admission");
        if (!TextUtils.isEmpty(admissionJson)) {
            Admission admission = new Gson().fromJson(admissionJson, Admission.class);
            // The certificate number goes through Utility.getSecretCertNo and is appended on a new
            // line after any summary set above.
            if (!TextUtils.isEmpty(admission.certno)) {
                tvSummary.append("\n" + Utility.getSecretCertNo(admission.certno));
            }
        }

        String poster = getIntent().getStringExtra("poster");
        // Counts passed in the poster extra are shown right away. onGetPosterShare overwrites them
        // when the network result arrives.
        if (poster != null) {
            LogUtil.d("alex poster:" + poster);
            PosterShare posterShare = new Gson().fromJson(poster, PosterShare.class);
            if (posterShare != null) {
                tvShareNum.setText("转发数：" + posterShare.sharenum);
                tvReadNum.setText("阅读数：" + posterShare.readnum);
            }
        }

        if (mPerson != null) {
            // balance is divided by 100 before formatting. For example, 12345 becomes 123.45f
            // before Utility.formatDouble2 runs.
            tvAccountNum.setText("账户余额：" + Utility.formatDouble2(mPerson.balance / 100f));
        }
    }

    @Override
    public void onRightClicked(android.view.View view) {
        // Acts only in save mode. Without a title extra the button keeps its default text, and
        // this does nothing.
        if (TextUtils.equals("保存", mTopView.getRightView().getText().toString())) {
            // Captures only the QR container. An empty path means the capture failed, and then no
            // file is saved and no confirmation is shown.
            String path = Utility.getViewScreenshot(this, findViewById(R.id.ll_qr_container));
            if (!TextUtils.isEmpty(path)) {
                PhotoUtils.saveImgToGallery(path);
                ConfirmActivity.startActivity(this, "成功保存到手机！");
            }
        }
    }

    private void displayAvatar() {
        ImageLoader.getInstance().displayImage(mPerson.avatarurl, avatar, ImageLoadOptions.getOptions());
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        if (mEvent != null) {
            // Share counts are requested only when an event is known, since the request is keyed
            // by event id and person id.
            mPosterController.getPosterShareCount(mEvent.id, mPerson.id);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_generate_poster) {
            Bundle bundle = new Bundle();
            if (mEvent != null) {
                // eventid is left out when there is no event. The admission JSON is forwarded
                // unchanged and may be null.
                bundle.putLong("eventid", mEvent.id);
            }
            bundle.putSerializable("person", mPerson);
            bundle.putString("admission", getIntent().getStringExtra("admission"));
            bundle.putInt("delay", 0);
            startActivity(PayResultPosterActivity.class, bundle);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onGetPosterShare(boolean success, PosterShare poster, String info) {
        // On success the share and read counts are refreshed, and the balance line is redrawn from
        // mPerson. On failure the message from the controller is shown as a toast.
        if (success) {
            tvShareNum.setText("转发数：" + poster.sharenum);
            tvReadNum.setText("阅读数：" + poster.readnum);
            tvAccountNum.setText("账户余额：" + Utility.formatDouble2(mPerson.balance / 100f));
        } else {
            showCustomToast(info);
        }
    }

    @Override
    public void onSetPoster(boolean success, String msg) {

    }

    @Override
    public void onGetContact(boolean success, ShareContact contact, String msg) {

    }

    @Override
    public void onGetEventPosters(boolean success, ArrayList<Poster> posterList, String msg) {

    }

    @Override
    public void onGetEventPoster(boolean success, Poster poster, String msg) {

    }
}
