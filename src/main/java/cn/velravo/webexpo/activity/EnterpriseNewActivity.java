/*
 * Displays a company's logo, contact lines and summary in its own views, loads a product grid and
 * the company's worker list through controllers, and lets the current person join the company.
 * initViews parses the "person" and "company" extras, issues both requests scoped to
 * MainTabActivity.sEvent, and fills the header. Request outcomes arrive through the product and
 * IWorkerCallback callbacks. The top-right drop-down offers the same four actions as
 * EnterpriseInfoActivity, and a successful edit (request 400) redraws the header from the returned
 * company.
 */
package cn.velravo.webexpo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.widget.CommonDropDownWindow;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseProductActivity;
import cn.velravo.webexpo.adapter.ProductAdapter;
import cn.velravo.webexpo.butler.activity.EditExhibitorActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.activity.WorkerActivity;
import cn.velravo.webexpo.butler.callback.IWorkerCallback;
import cn.velravo.webexpo.butler.controller.WorkerController;
import cn.velravo.webexpo.butler.model.Staff;
import cn.velravo.webexpo.butler.model.Worker;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkUtils;

public class EnterpriseNewActivity extends BaseProductActivity implements ICompanyCallback,
        IWorkerCallback, CommonDropDownWindow.OnDropDownItemClickListener {

    @BindView(R.id.rv_product) RecyclerViewForScrollView rvProduct;
    @BindView(R.id.ll_join_company) LinearLayout llJoinCompany;
    @BindView(R.id.tv_company_address) TextView tvCompanyAddress;
    @BindView(R.id.tv_company_phone) TextView tvCompanyPhone;
    @BindView(R.id.tv_company_website) TextView tvCompanyWebsite;
    @BindView(R.id.tv_summary) TextView tvSummary;
    @BindView(R.id.tv_company) TextView tvCompany;
    @BindView(R.id.iv_logo) ImageView ivLogo;
    @BindView(R.id.tv_company_en) TextView tvCompanyEn;
    @BindView(R.id.ll_product_container) LinearLayout llProductContainer;
    private Person mPerson;
    private Company mCompany;
    private Exhibitor mExhibitor;
    private long mCompanyid;
    /**
     * Set from the boolean "from" extra; when true the join-company row is made visible, otherwise
     * it keeps its layout visibility.
     */
    private boolean isflag = false;
    private CommonDropDownWindow mDropDownWindow;

    private WorkerController mWorkerController = new WorkerController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_enterprise_new);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("企业");
        mTopView.setRightBackground(R.drawable.more_search);
        isflag = getIntent().getBooleanExtra("from", false);
        if (isflag) {
            llJoinCompany.setVisibility(View.VISIBLE);
        }
        mPerson = new Gson().fromJson(getIntent().getStringExtra("person"), Person.class);
        String companyStr = getIntent().getStringExtra("company");
        mCompany = new Gson().fromJson(companyStr, Company.class);
        mCompanyid = mCompany.id;
        // Both requests read MainTabActivity.sEvent.id, so a current event must be set before this
        // screen opens. Scope 2 is the same value the staff-list menu passes to WorkerActivity.
        // The returned workers are not displayed, because onGetWorkerList only reports failure.
        mWorkerController.getWorkerList(0, 100, 2, mCompanyid, MainTabActivity.sEvent.id);
        // The products for this company and event fill rvProduct in onGetProductList.
        mProductController.getProductList(0, 3, mCompanyid, 1, MainTabActivity.sEvent.id);
        // The header depends only on mCompany, not on the two requests, so it is filled at once
        // without waiting for their results.
        updateCompanyInfo();
    }

    @Override
    public void onDropDownItemClick(int position, String item) {
        Bundle b = new Bundle();
        switch (item) {
            case "编辑信息":
                b.putString("company", new Gson().toJson(mCompany));
                // Unlike EnterpriseInfoActivity, no "type" is put in the bundle; the 400 result is
                // handled in onActivityResult by redrawing the header.
                startActivityForResult(EditExhibitorActivity.class, b, 400);
                break;
            case "企业海报":
                companyPoster(this, mCompany);
                break;
            case "员工列表":
                b.putString("title", "公司员工人员");
                b.putInt("scope", 2);// 获取公司所有员工
                b.putLong("companyid", mCompanyid);
                startActivity(WorkerActivity.class, b);
                break;

            case "企业产品":
                b.putString("title", "展品");
                b.putBoolean("is_grid", false);
                b.putBoolean("add_product", true);
                b.putLong("company_id", mCompanyid);
                startActivity(ProductActivity.class, b);
                break;

        }

    }

    /**
     * Same behaviour as EnterpriseInfoActivity.companyPoster: sProfile must be set, and admission
     * is added only when non-null.
     */
    public static void companyPoster(BaseActivity activity, Company mCompany) {
        Bundle bundle = new Bundle();
        Person profile = MainTabActivity.sProfile;
        if (profile.admission != null)
            bundle.putString("admission", new Gson().toJson(profile.admission));
        bundle.putSerializable("person", profile);
        bundle.putString("title", "海报预览");
        bundle.putBoolean("company", true);
        bundle.putString("exhibitor", new Gson().toJson(mCompany));
        bundle.putInt("type", 2);
        activity.startActivity(PosterListActivity.class, bundle);
    }

    /**
     * Fills the header from mCompany. Address, phone and website get a Chinese label prefix, for
     * example address "1 Main St" shows as 地址：1 Main St. Each of these lines, and the summary, is
     * set to GONE when its value is null or empty.
     */
    private void updateCompanyInfo() {
        NetworkUtils.displayPictureWithoutResize(mCompany.logourl, R.drawable.exhibition_logo, ivLogo);
        tvCompany.setText(mCompany.fullname);
        if (!TextUtils.isEmpty(mCompany.address)) {
            tvCompanyAddress.setText("地址：" + mCompany.address);
        } else {
            tvCompanyAddress.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mCompany.telephone)) {
            tvCompanyPhone.setText("电话：" + mCompany.telephone);
        } else {
            tvCompanyPhone.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mCompany.urlsite)) {
            tvCompanyWebsite.setText("网址：" + mCompany.urlsite);
        } else {
            tvCompanyWebsite.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mCompany.summary)) {
            tvSummary.setText(mCompany.summary);
        } else {
            tvSummary.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRightClicked(View view) {
        final ArrayList<String> list = new ArrayList<>();
        list.add("编辑信息");
        list.add("企业产品");

        list.add("员工列表");
        list.add("企业海报");
        mDropDownWindow = new CommonDropDownWindow(this, -2, -2, list, null);
        mDropDownWindow.setOnDropDownItemClickListener(this);
        mDropDownWindow.showAsDropDown(view, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 400: // 编辑展商信息成功
                // The editor returns the company as a Serializable extra even though it was sent
                // as JSON; the new object replaces mCompany before the header is redrawn.
                mCompany = ((Company) data.getSerializableExtra("company"));
                updateCompanyInfo();
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_join_company:
                // Adds the current person to this company for the current event, passing the
                // company's name, phone, country code and email, with an empty string and a null
                // in between; onAddWorker reports the outcome.
                mWorkerController.addWorker(MainTabActivity.sEvent.id, mPerson.id, mCompany.id, mCompany.fullname, mCompany.telephone, mCompany.countrycode, "", null, mCompany.email);
                break;
        }
    }

    @Override
    public void onGetProductList(boolean success, ArrayList<Product> products, Pagination page, String message) {
        if (success) {
            // A fresh two-column grid adapter is built on every success, replacing any earlier
            // one, and holds the products returned for the request made in initViews.
            ProductAdapter adapter = new ProductAdapter(this, true);
            adapter.addAll(products);
            rvProduct.setLayoutManager(new GridLayoutManager(this, 2));
            rvProduct.setAdapter(adapter);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetWorkerList(boolean success, ArrayList<Worker> workers, Pagination page, String message) {
        // Only failures are surfaced here; a successful worker list is ignored.
        if (!success) {
            showCustomToast(message);
        }
    }

    @Override
    public void onAddWorker(boolean success, String message) {
        if (success) {
            showCustomToast("加入成功");
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetStaffList(boolean success, ArrayList<Staff> staffs, Pagination page, String message) {

    }

    /**
     * The ICompanyCallback methods from here on have empty bodies, so company results delivered to
     * this activity have no effect.
     */
    @Override
    public void onSearchCompany(boolean success, ArrayList<Company> companies, String keyword, String message) {

    }

    @Override
    public void onGetCompanyList(boolean success, ArrayList<UserCompany> companys, Pagination page, String message) {

    }

    @Override
    public void onSetCompany(boolean success, Company company, String message) {

    }

    @Override
    public void onCreateCompany(boolean success, Company company, String message) {

    }

    @Override
    public void onGetCompanyDetail(boolean success, Company company, String message) {

    }
}
