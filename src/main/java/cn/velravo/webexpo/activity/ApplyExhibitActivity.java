/*
 * Collects an application to exhibit at the event currently selected in MainTabActivity. Fields
 * are prefilled from the cached profile. Submit checks the required inputs, then searches for the
 * company by name. The first match is used, and if nothing is found a new company is created.
 * Either way the company then goes to the exhibitor controller's applyExhibition. The screen
 * closes once onApplyExhibitor reports success.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseExhibitorActivity;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.UserCompany;

import java.util.ArrayList;

import network.user.model.Pagination;

public class ApplyExhibitActivity extends BaseExhibitorActivity
    implements ICompanyCallback {

    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_contactor)
    EditText etContactor;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_memo)
    EditText etMemo;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private String mCompanyName;

    /**
     * Created with this activity as callback, so search and create results come back through the
     * ICompanyCallback methods here.
     */
    private CompanyController mCompanyController = new CompanyController(this, this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_apply_exhibit);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("申请参展");

        // Prefills only when the profile has been loaded. Otherwise the fields start empty and the
        // user types everything.
        if (MainTabActivity.sProfile != null) {
            etCompanyName.setText(MainTabActivity.sProfile.company);
            etContactor.setText(MainTabActivity.sProfile.fullname);
            etContactPhone.setText(MainTabActivity.sProfile.cellphone);
            etTitle.setText(MainTabActivity.sProfile.title);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.tv_submit) {
            // Checks run in order: company name, contact and phone. The first empty one shows a
            // toast and stops the submit. Title, email and memo are optional.
            if (TextUtils.isEmpty(etCompanyName.getText().toString())) {
                showCustomToast("请输入公司名称");
                return;
            }
            if (TextUtils.isEmpty(etContactor.getText().toString())) {
                showCustomToast("请输入联系人");
                return;
            }
            if (TextUtils.isEmpty(etContactPhone.getText().toString())) {
                showCustomToast("请输入联系电话");
                return;
            }
            // Starts the callback chain: onSearchCompany, then possibly onCreateCompany, then
            // applyExhibition, then onApplyExhibitor.
            mCompanyController.searchCompany(etCompanyName.getText().toString());
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onGetCompanyList(boolean success, ArrayList<UserCompany> companyList, Pagination pagination, String msg) {

    }

    @Override
    public void onGetCompanyDetail(boolean success, Company company, String msg) {

    }

    @Override
    public void onCreateCompany(boolean success, Company company, String msg) {
        if (success) {
            applyExhibition(company);
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onSearchCompany(boolean success, ArrayList<Company> companyList, String exactName, String msg) {
        // A failed search and an empty result are handled the same way. Both fall through to
        // creating a company under the exactName the controller hands back.
        if (success && companyList != null && companyList.size() > 0) {
            applyExhibition(companyList.get(0));
        } else {
            mCompanyController.createCompany(exactName);
        }
    }

    private void applyExhibition(Company company) {
        // Applies under MainTabActivity.sEvent, using the id and full name of the resolved company
        // rather than the typed name. Two arguments are passed as null.
        mExhibitorController.applyExhibition(MainTabActivity.sEvent.id,
                company.id, etContactor.getText().toString(), etContactPhone.getText().toString(),
                null, etTitle.getText().toString(),
                null, company.fullname, etEmail.getText().toString(), etMemo.getText().toString());
    }

    @Override
    public void onSetCompany(boolean success, Company company, String msg) {

    }

    @Override
    public void onApplyExhibitor(boolean success, Exhibitor exhibitor, String msg) {
        // Closes the form only after the application is accepted. On failure the user stays on the
        // filled form and sees the returned message.
        if (success) {
            showCustomToast("感谢您的申请, 我们将尽快联系您!");
            finish();
        } else {
            showCustomToast(msg);
        }
    }
}
