/*
 * Shows one application to speak, parsed with Gson from the "speak" extra, and turns taps on the
 * phone number and e-mail address into a call or an e-mail. initViews closes the screen with a
 * toast when parsing gives null. Otherwise it fills each view, falling back to a second field
 * where the application may carry its name or subject in either one. joinNonEmpty builds the
 * company-and-title line so empty parts leave no stray separator.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.BasePayResultActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.model.Speak;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

/**
 * 申请详情: one application to speak, the "speak" extra (JSON): the applicant, the topic and summary,
 * the files sent with it and when it came in. The phone number and e-mail address can be used
 * from here.
 */
public class ApplySpeakInfoActivity extends WebExpoActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company_and_title)
    TextView tvCompanyAndTitle;
    @BindView(R.id.tv_cellphone)
    TextView tvCellphone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.tv_files)
    TextView tvFiles;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Set in initViews; onClick reads it without a null check.
     */
    private Speak mSpeak;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_apply_speak_info);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.events_apply_info_title));
        // A missing or empty extra gives null here, so the screen finishes before any field is
        // read.
        mSpeak = new Gson().fromJson(getIntent().getStringExtra("speak"), Speak.class);
        if (mSpeak == null) {
            showCustomToast(getString(R.string.events_apply_info_missing));
            finish();
            return;
        }

        BasePayResultActivity.displayAvatar(mSpeak.avatarurl, R.drawable.default_avatar, ivAvatar);
        // realname is shown unless it is null or empty, in which case fullname is used. For
        // example, an empty realname with fullname "X" shows "X".
        tvName.setText(!TextUtils.isEmpty(mSpeak.realname) ? mSpeak.realname : mSpeak.fullname);
        // Company A with title B shows "A | B"; with an empty title only "A" is shown, with no
        // separator.
        tvCompanyAndTitle.setText(joinNonEmpty(" | ", mSpeak.company, mSpeak.title));
        tvCellphone.setText(mSpeak.cellphone);
        tvEmail.setText(mSpeak.email);
        // subject wins; subjects is shown only when subject is null or empty.
        tvSubject.setText(!TextUtils.isEmpty(mSpeak.subject) ? mSpeak.subject : mSpeak.subjects);
        tvSummary.setText(mSpeak.summary);
        tvDate.setText(getString(R.string.events_apply_date, Utils.getDateString(mSpeak.ctime)));

        // A null or empty file list shows the no-files text. Otherwise each entry's string form
        // goes on its own line.
        if (mSpeak.file != null && !mSpeak.file.isEmpty()) {
            tvFiles.setText(TextUtils.join("\n", mSpeak.file));
        } else {
            tvFiles.setText(R.string.events_apply_no_files);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cellphone:
                Utility.callPhone(this, mSpeak.cellphone);
                break;
            case R.id.tv_email:
                // The mail subject comes from the subject field, never the subjects fallback, so
                // it may be null.
                Utility.sendEmail(this, mSpeak.email, mSpeak.subject, null);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Skips null and empty parts and puts the separator only between parts it keeps, so the result
     * has no leading, trailing or doubled separator. For example, ("|", "", "x", null, "y") gives
     * "x|y", and all-empty parts give "".
     */
    private static String joinNonEmpty(String separator, String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(part);
        }
        return builder.toString();
    }
}
