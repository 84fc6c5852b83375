package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.ImageLoadOptions;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseQRCodeActivity;
import cn.velravo.webexpo.util.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的二维码: the signed-in user's QR code, shown at check-in, with their avatar, name, company and
 * title. BaseQRCodeActivity draws the code (the "key_contact", "qrcode" and "admission" extras
 * change whose code it is).
 */
public class MyQRCodeActivity extends BaseQRCodeActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company_and_title)
    TextView tvCompanyAndTitle;
    @BindView(R.id.tv_qr_notice)
    TextView tvQrNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_my_qr_code);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.events_my_qrcode_title));
        ImageLoader.getInstance().displayImage(mPerson.avatarurl, ivAvatar,
                ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_avatar));
        tvName.setText(Utils.getName(mPerson));
        tvCompanyAndTitle.setText(Utils.getCompanyAndTitle(mPerson));
        tvQrNotice.setText(TextUtils.isEmpty(getQRCodeContent())
                ? R.string.events_my_qrcode_none : R.string.events_my_qrcode_notice);
    }
}
