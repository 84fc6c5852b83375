/*
 * Shows a company's details by handing the launching Intent to an EnterpriseInfoNewFragment, and
 * adds a top-right drop-down menu that opens editing, product, staff and poster screens for that
 * company. initViews parses the "person", "company" and "type" extras, caches the company id, then
 * places the fragment in fragment_container. Menu choices are dispatched by their label text in
 * onDropDownItemClick. Results from the add-employee (300) and edit (400) screens come back
 * through onActivityResult.
 */
package cn.velravo.webexpo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.widget.CommonDropDownWindow;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.EditExhibitorActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.activity.WorkerActivity;
import cn.velravo.webexpo.fragment.EnterpriseInfoNewFragment;
import cn.velravo.webexpo.model.Company;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Person;
import network.user.model.Profile;

public class EnterpriseInfoActivity extends WebExpoActivity implements CommonDropDownWindow.OnDropDownItemClickListener {

    /**
     * An OK result for this request carries a serializable "profile", whose id is passed to the
     * fragment's refreshData.
     */
    public static final int REQUEST_CODE_ADD_EMPLOYEE = 300; // 公司加入

    /**
     * 个人认证公司信息
     */
    public static final int TYPE_CERTIFY_ENTERPRISE = 1;
    /**
     * 个人加入其他公司信息
     */
    public static final int TYPE_JOIN_ENTERPRISE = 2;

    private CommonDropDownWindow mDropDownWindow;

    /**
     * Assigned in initViews; the REQUEST_CODE_ADD_EMPLOYEE branch of onActivityResult calls into
     * it.
     */
    public EnterpriseInfoNewFragment mFragment;
    /**
     * Read from the "type" extra and defaults to 0 when the extra is missing.
     */
    public int mType;
    private Company mCompany;
    private long mCompanyid;
    private Person mPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_enterprise_info);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTopView.setRightBackground(R.drawable.more_search);
        setTitle("企业");

        mPerson = new Gson().fromJson(getIntent().getStringExtra("person"), Person.class);
        String companyStr = getIntent().getStringExtra("company");
        mType = getIntent().getIntExtra("type", 0);
        mCompany = new Gson().fromJson(companyStr, Company.class);
        // The "company" extra must hold Company JSON, because its id is read right away; the whole
        // Intent is then handed to the fragment, which receives the same extras.
        mCompanyid = mCompany.id;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mFragment = EnterpriseInfoNewFragment.newInstance(getIntent());
        transaction.replace(R.id.fragment_container, mFragment);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, at the cost that the change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View view) {
        // These labels must match the case strings in onDropDownItemClick exactly, because
        // dispatch is by label text, not by position.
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
        // Non-OK results return before any extras are read, so data is dereferenced only for
        // successful results.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case REQUEST_CODE_ADD_EMPLOYEE:
                Profile profile = (Profile) data.getSerializableExtra("profile");
                mFragment.refreshData(profile.id);
                break;
            case 400: // 编辑展商信息成功
                // Only the cached company is replaced; the fragment is not told, so the new data
                // reaches the edit and poster screens the next time they are opened.
                mCompany = ((Company) data.getSerializableExtra("company"));
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDropDownItemClick(int position, String item) {
        Bundle b = new Bundle();
        switch (item) {
            case "编辑信息":
                b.putString("company", new Gson().toJson(mCompany));
                // Type 2 goes to the editor with the company JSON; EnterpriseNewActivity opens the
                // same editor without a type.
                b.putInt("type", 2);
                startActivityForResult(EditExhibitorActivity.class, b, 400);
                break;
            case "企业海报":
                companyPoster(this, mCompany);
                break;
            case "员工列表":
                b.putString("title", "公司员工人员");
                b.putInt("scope", 2);// 获取公司所有员工
                // WorkerActivity gets the id under "companyid", whereas ProductActivity below gets
                // it under "company_id".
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
     * Opens PosterListActivity for the given company on behalf of the person held in
     * MainTabActivity.sProfile. The admission is JSON-encoded and added only when present, while
     * the person itself goes in as a Serializable. sProfile must be set, because its admission
     * field is read without a null check.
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
}
