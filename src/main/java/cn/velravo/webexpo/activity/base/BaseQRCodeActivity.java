package cn.velravo.webexpo.activity.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.camerascan.qrcode.utils.QRCodeUtil;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;

import com.google.gson.Gson;

import java.io.Serializable;

import network.user.model.Admission;
import network.user.model.Profile;

/**
 * The base of the screens that show a person's QR code (admission pass, invitation). The person
 * is the "key_contact" extra (a Serializable person; the signed-in user's profile without it), in
 * mPerson before initViews. The code shown in the layout's iv_qrcode is the "qrcode" extra, else
 * the qr of the "admission" extra (JSON), else the person's own qr.
 */
public class BaseQRCodeActivity extends WebExpoActivity {

    public static final String KEY_CONTACT = "key_contact";
    public static final String KEY_QRCODE = "qrcode";
    public static final String KEY_ADMISSION = "admission";

    protected Profile mPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPerson = readPerson(getIntent().getSerializableExtra(KEY_CONTACT));
    }

    @Override
    protected void initViews() {
        super.initViews();
        View qrView = findViewById(R.id.iv_qrcode);
        if (qrView instanceof ImageView) {
            QRCodeUtil.displayQRCode(this, getQRCodeContent(), (ImageView) qrView);
        }
    }

    /**
     * The text the QR code encodes (see the class comment); null when there is none.
     */
    protected String getQRCodeContent() {
        String content = getIntent().getStringExtra(KEY_QRCODE);
        if (!TextUtils.isEmpty(content)) {
            return content;
        }
        String admissionJson = getIntent().getStringExtra(KEY_ADMISSION);
        if (!TextUtils.isEmpty(admissionJson)) {
            Admission admission = new Gson().fromJson(admissionJson, Admission.class);
            if (admission != null && !TextUtils.isEmpty(admission.qr)) {
                return admission.qr;
            }
        }
        return mPerson.qr;
    }

    /**
     * The extra as a Profile: a Profile as it is, another person through its fields, nothing as the
     * signed-in user's profile (an empty one when nobody is signed in).
     */
    private static Profile readPerson(Serializable extra) {
        if (extra instanceof Profile) {
            return (Profile) extra;
        }
        if (extra != null) {
            Gson gson = new Gson();
            return gson.fromJson(gson.toJson(extra), Profile.class);
        }
        return MainTabActivity.sProfile != null ? MainTabActivity.sProfile : new Profile();
    }
}
