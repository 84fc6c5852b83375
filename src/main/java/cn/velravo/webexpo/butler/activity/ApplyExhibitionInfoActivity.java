/*
 * Shows one application to exhibit and lets the viewer call or e-mail the applicant or add the
 * company as a potential exhibitor. initViews parses the "exhibition" extra into mExhibitor and
 * fills the views, or closes the screen when nothing parsed. onRightClicked checks mAdded and the
 * current event, then asks PotentialExhibitorController to add; the answer comes back in
 * onAddPotentialExhibitor, which sets mAdded and the activity result. The other three callbacks of
 * the interface have empty bodies.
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
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.callback.IPotentialExhibitorCallback;
import cn.velravo.webexpo.butler.controller.PotentialExhibitorController;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * 参展申请详情: one application to exhibit, the "exhibition" extra (JSON): the company, the
 * applicant and their note. The top-right button adds the company to the current event's
 * potential exhibitors (意向展商) for follow-up, which returns RESULT_OK.
 */
public class ApplyExhibitionInfoActivity extends WebExpoActivity implements IPotentialExhibitorCallback {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_cellphone)
    TextView tvCellphone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_memo)
    TextView tvMemo;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Set in initViews. The right button and the click handlers read it without a null check, so
     * they depend on initViews having parsed it.
     */
    private Exhibitor mExhibitor;
    /**
     * Becomes true only after a successful add, and from then on it stops this screen from sending
     * the request again.
     */
    private boolean mAdded;
    /**
     * Built as a field initializer with this activity passed twice. Results reach this activity
     * through the IPotentialExhibitorCallback methods below.
     */
    private PotentialExhibitorController mController = new PotentialExhibitorController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_apply_exhibition_info);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.events_apply_info_title));
        // Gson returns null for a null or empty string, so a missing extra lands in the branch
        // below. The return keeps the rest of initViews from dereferencing null after finish().
        mExhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibition"), Exhibitor.class);
        if (mExhibitor == null) {
            showCustomToast(getString(R.string.events_apply_info_missing));
            finish();
            return;
        }
        // The add button gets its text only once an application has been parsed.
        mTopView.setRightText(getString(R.string.events_add_potential_exhibitor));

        Utils.setCompanyLogoAndName(mExhibitor, tvCompany, ivLogo);
        tvName.setText(mExhibitor.realname);
        tvCellphone.setText(mExhibitor.cellphone);
        tvEmail.setText(mExhibitor.email);
        // With no address the e-mail row is hidden, so it cannot be tapped to start a mail with no
        // recipient.
        tvEmail.setVisibility(TextUtils.isEmpty(mExhibitor.email) ? View.GONE : View.VISIBLE);
        tvMemo.setText(mExhibitor.memo);
        tvDate.setText(getString(R.string.events_apply_date, Utils.getDateString(mExhibitor.ctime)));
    }

    @Override
    public void onRightClicked(View v) {
        // Once an add has succeeded, further taps only repeat the toast.
        if (mAdded) {
            showCustomToast(getString(R.string.events_potential_exhibitor_added));
            return;
        }
        // An event id of 0 or less counts as no current event, just like a null sEvent.
        if (MainTabActivity.sEvent == null || MainTabActivity.sEvent.id <= 0) {
            showCustomToast(getString(R.string.no_current_project));
            return;
        }
        // Sends the event id with the applicant's uid and companyid; the outcome arrives
        // asynchronously in onAddPotentialExhibitor.
        mController.addPotentialExhibitor(MainTabActivity.sEvent.id, mExhibitor.uid, mExhibitor.companyid);
    }

    @Override
    public void onClick(View v) {
        // Ids not handled here fall through to the superclass.
        switch (v.getId()) {
            case R.id.tv_cellphone:
                Utility.callPhone(this, mExhibitor.cellphone);
                break;
            case R.id.tv_email:
                Utility.sendEmail(this, mExhibitor.email, null, null);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onAddPotentialExhibitor(boolean success, Exhibitor exhibitor, String message) {
        // On success RESULT_OK tells the caller that a potential exhibitor was added. On failure
        // no result is set here and only the message is shown.
        if (success) {
            mAdded = true;
            showCustomToast(getString(R.string.events_potential_exhibitor_added));
            setResult(RESULT_OK);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onDeletePotentialExhibitor(boolean success, String message) {
    }

    @Override
    public void onJudgePotentialExhibitor(boolean success, int potential, String message) {
    }

    @Override
    public void onGetPotentialExhibitorList(boolean success, ArrayList<Exhibitor> exhibitors, Pagination pagination, String message) {
    }
}
