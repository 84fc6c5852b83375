/*
 * Identity verification screen for the signed-in user. It reads the application's shared Profile,
 * shows fields and controls that depend on its status, and asks the company controller for the
 * user's company records. The first record's business-card image then appears in
 * onGetUserCompanyList. Each upload, select or reselect action opens BusinessCardActivity with
 * request code 118, and a successful return closes this screen. Reselecting at status 100 first
 * goes through a confirmation with request code 115.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.callback.IUserCompanyCallback;
import cn.velravo.webexpo.controller.UserCompanyController;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import network.user.model.Profile;

public class AuthenticationActivity extends WebExpoActivity implements IUserCompanyCallback {

    /**
     * Every BusinessCardActivity launch from this screen sets this key to true.
     */
    public static final String KEY_NEED_UPLOAD_BUSINESS_CARD = "need_upload_business_card";
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bzcard)
    ImageView ivBzcard;
    @BindView(R.id.tv_reselect_bc)
    TextView tvReselectBc;
    @BindView(R.id.tv_verifying)
    TextView tvVerifying;
    @BindView(R.id.iv_upload_bc)
    ImageView ivUploadBc;
    @BindView(R.id.tv_select_bc)
    TextView tvSelectBc;
    @BindView(R.id.not_authenticated_container)
    LinearLayout notAuthenticatedContainer;
    @BindView(R.id.authenticating_container)
    LinearLayout authenticatingContainer;

    /**
     * Reports back through onGetUserCompanyList.
     */
    private UserCompanyController mCompanyController = new UserCompanyController(this, this);
    private Profile mPersonProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_authentication);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("身份认证");

        // Read once here. When it is null, no views are changed and no company request is made.
        mPersonProfile = WebExpoApplication.getInstance().mPersonProfile;

        LogUtil.d("devuser profile:" + new Gson().toJson(mPersonProfile));
        if (mPersonProfile != null) {
            // Both branches show authenticatingContainer and hide notAuthenticatedContainer. Any
            // status other than 1 fills the text from the profile, while status 1 leaves that to
            // the first company record in the callback.
            if (mPersonProfile.status != 1) {
                tvName.setText("姓名: " + mPersonProfile.realname);
                tvCompany.setText("公司: " + mPersonProfile.company);
                tvTitle.setText("职位: " + mPersonProfile.title);

                authenticatingContainer.setVisibility(View.VISIBLE);
                notAuthenticatedContainer.setVisibility(View.GONE);
                mCompanyController.getUserCompanyList();
            } else { // 认证中
                authenticatingContainer.setVisibility(View.VISIBLE);
                notAuthenticatedContainer.setVisibility(View.GONE);

                // At status 1 the reselect action is hidden and the verifying label is shown
                // instead.
                tvReselectBc.setVisibility(View.GONE);
                tvVerifying.setVisibility(View.VISIBLE);

                mCompanyController.getUserCompanyList();
            }
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        // The same arguments serve every case, including ids that fall through to super.
        Bundle args = new Bundle();
        args.putBoolean(KEY_NEED_UPLOAD_BUSINESS_CARD, true);
        switch (v.getId()) {
            case R.id.iv_upload_bc:
                startActivityForResult(BusinessCardActivity.class, args, 118);
                break;
            case R.id.tv_select_bc:
                startActivityForResult(BusinessCardActivity.class, args, 118);
                break;
            case R.id.tv_reselect_bc:
                // This check reads the application's current profile, not the copy taken in
                // initViews. At status 100 the user must confirm first, and the result comes back
                // as 115.
                if(WebExpoApplication.getInstance().mPersonProfile != null
                        && WebExpoApplication.getInstance().mPersonProfile.status == 100) {
                    ConfirmActivity.startActivity(this, "",
                            "您的身份验证已经验证通过, 如果要修改身份信息, 将会重新验证, 您确定要继续吗?", "继续", "取消", 115);
                } else {
                    startActivityForResult(BusinessCardActivity.class, args, 118);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns here, so non-OK results never reach super.onActivityResult
        // either.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            // The user confirmed re-verification, so open the business card screen as the direct
            // path does.
            case 115: {
                Bundle args = new Bundle();
                args.putBoolean(KEY_NEED_UPLOAD_BUSINESS_CARD, true);
                startActivityForResult(BusinessCardActivity.class, args, 118);
                break;
            }
            // The business card step finished with RESULT_OK, so this screen closes.
            case 118: {
                finish();
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onGetUserCompanyList(boolean succeed, ArrayList<UserCompany> companies, String message) {
        if (succeed) {
            // Only the first record is used. With three records, index 0 supplies the card image
            // and the text.
            if (companies != null && companies.size() > 0) {
                // 设置名片
                ImageLoader.getInstance().displayImage(
                        companies.get(0).bizcardurl, ivBzcard, ImageLoadOptions.getOptions());

                // Only at status 1 are name, company and title taken from the record, because
                // initViews already filled them from the profile for other statuses.
                if (mPersonProfile != null && mPersonProfile.status == 1) {
                    tvName.setText("姓名: " + companies.get(0).realname);
                    tvCompany.setText("公司: " + companies.get(0).corpname);
                    tvTitle.setText("职位: " + companies.get(0).title);
                }
            }
        }
    }

    /**
     * Required by IUserCompanyCallback. Nothing here calls the matching setter, so the body stays
     * empty.
     */
    @Override
    public void onSetUserCompany(boolean succeed, UserCompany company, String message) {

    }
}
