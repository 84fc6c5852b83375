/*
 * Searches for companies by name and shows the matches, optionally on behalf of a contact passed
 * in the intent. When a Person arrives under "key_contact", the search box is prefilled with that
 * contact's company and the create-company panel is shown. A search runs once on start and again
 * on each keyboard search action. Results come back through onSearchCompany, which refills both
 * mCompanyList and the adapter, and a row click reads its company from mCompanyList by position.
 * Creating a company goes to EditExhibitorActivity with request code 400, and an OK result for
 * that request closes this screen.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.widget.ExtendEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.EditExhibitorActivity;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkUtils;

public class FindCompanyActivity extends WebExpoActivity implements ICompanyCallback {
    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.rv_search_company)
    RecyclerView rvCompany;
    @BindView(R.id.ll_create_enterprise)
    LinearLayout llCreateEnterprise;
    private BaseRecyclerViewAdapter<Company> mAdapter;
    private Person mPerson;
    /**
     * The controller receives this activity twice, and since this class implements
     * ICompanyCallback, search results arrive in onSearchCompany below.
     */
    private CompanyController mCompanyController = new CompanyController(this, this);
    /**
     * Mirror of the rows shown in the adapter; the row click handler indexes into it by adapter
     * position.
     */
    private ArrayList<Company> mCompanyList = new ArrayList<>();
    private Company mCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_find_company);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Null when no contact was passed, and the rest of the screen branches on that: prefill
        // and the create panel only appear with a contact.
        mPerson = (Person) getIntent().getSerializableExtra("key_contact");
        setTitle("查找公司");
        if (mPerson != null) {
            search.setText(mPerson.company);
            llCreateEnterprise.setVisibility(View.VISIBLE);
        } else {
            llCreateEnterprise.setVisibility(View.GONE);
        }
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed; returning false for other
                // actions leaves them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty text shows a toast and sends no request, so a blank search never
                    // reaches the controller.
                    if (TextUtils.isEmpty(v.getEditableText().toString())) {
                        showCustomToast("请输入搜索内容");
                    } else {
                        mCompanyController.newSearchCompany(search.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        mAdapter = new BaseRecyclerViewAdapter<Company>(this, new ArrayList<Company>()) {

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Company item = getItem(position);

                ImageView ivLogo = (ImageView) holder.get(R.id.iv_company_logo);
                TextView name = (TextView) holder.get(R.id.tv_company_name);
                TextView status = (TextView) holder.get(R.id.tv_company_status);

                NetworkUtils.displayPicture(item.logourl, R.drawable.exhibition_logo, ivLogo);
                name.setText(item.fullname);
                // Status 0 and 50 share one label and 100 gets another; any other status value
                // sets no text.
                if (item.status == 0 || item.status == 50) {
                    status.setText("未认证");
                } else if (item.status == 100) {
                    status.setText("已认证");
                }
            }

            @Override
            public View createView(ViewGroup parent, int type) {
                return mInflater.inflate(R.layout.item_company_layout, parent, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.ll_company_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View InViewParent, final Integer position, Object msg) {
                Bundle bunlder = new Bundle();
                // Both the contact and the chosen company travel as JSON strings; when there is no
                // contact, Gson writes the literal null.
                bunlder.putString("person", new Gson().toJson(mPerson));
                bunlder.putString("company", new Gson().toJson(mCompanyList.get(position)));
                // Joining needs a person: without one the company page offers no join (type 0).
                bunlder.putInt("type", mPerson != null ? 2 : 0);
                startActivity(EnterpriseInfoActivity.class, bunlder);
            }
        });
        rvCompany.setLayoutManager(new LinearLayoutManager(this));
        rvCompany.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // One search runs on start with whatever the box holds, which is the contact's company
        // when one was passed; unlike the keyboard path, empty text is not rejected here.
        mCompanyController.newSearchCompany(search.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_create_company:
                Bundle b = new Bundle();
                // Builds a draft company from the contact: the contact's company name fills both
                // the full and the short name, alongside the address and email.
                Company company = new Company();
                company.address = mPerson.address;
                company.fullname = mPerson.company;
                company.abbrname = mPerson.company;
                company.email = mPerson.email;
                b.putString("company", new Gson().toJson(company));
                // The company is created by the edit screen's own-company mode (id 0: a new one).
                b.putInt("type", EditExhibitorActivity.TYPE_EDIT_INFO);
                // Request code 400 is the one onActivityResult matches to finish this screen once
                // the company is saved.
                startActivityForResult(EditExhibitorActivity.class, b, 400);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, for any request code, returns here before the superclass sees it.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 400: {
                finish();
            }
            break;
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * This screen only searches, so the other controller callbacks are left empty.
     */
    @Override
    public void onGetCompanyList(boolean success, ArrayList<UserCompany> companies, Pagination pagination, String error) {
    }

    @Override
    public void onSearchCompany(boolean success, ArrayList<Company> companies, String sign, String error) {
        if (success) {
            // keep click positions aligned with the freshly shown results
            mCompanyList.clear();
            for (int i = 0; i < companies.size(); i++) {
                mCompanyList.add(companies.get(i));
            }
            // Cleared first so a new search replaces the shown rows instead of appending to them.
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate(companies);
        } else showCustomToast(error);
    }

    @Override
    public void onGetCompanyDetail(boolean success, Company company, String error) {

    }

    @Override
    public void onCreateCompany(boolean success, Company company, String error) {

    }

    @Override
    public void onSetCompany(boolean success, Company company, String error) {

    }
}
