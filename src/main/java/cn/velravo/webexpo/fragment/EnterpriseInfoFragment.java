/*
 * Shows one company's details from JSON handed over in the launching Intent, loads the company's
 * employees into a horizontal list, and keeps two tabs, each with its own EnterpriseCertifyAdapter
 * filled page by page. newInstance copies the extras into arguments, initViews parses them, fills
 * the header, picks the action row and builds the tabs and employee list, and initEvents wires the
 * clicks. Refresh and load-more go through loadEnterpriseList, which sends the request for the
 * selected tab and routes the reply to that tab's adapter. The fragment itself is the callback for
 * the join and create requests sent from onClick.
 */
package cn.velravo.webexpo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.widget.LineProgressDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ServiceOrderActivity;
import cn.velravo.webexpo.adapter.EnterpriseCertifyAdapter;
import cn.velravo.webexpo.butler.activity.EditExhibitorActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.fragment.base.BaseListFragment;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseInfoFragment extends BaseListFragment implements
        ICompanyCallback,
        View.OnClickListener {
    /**
     * Each constant is both a tab position and an index into mEnterpriseCertifyAdapters and
     * mPageArray, because the tabs are added in this order in initViews.
     */
    private static final int READ_RANK = 0; // 跟进记录
    private static final int INVITATION_LIST = 1;

    /**
     * Holds one adapter per tab, indexed by READ_RANK and INVITATION_LIST; the tab listener swaps
     * the base class's mAdapter between these two instances.
     */
    private BaseRecyclerViewAdapter[] mEnterpriseCertifyAdapters = new BaseRecyclerViewAdapter[2];
    private BaseRecyclerViewAdapter<Person> employeeAdapter;

    /**
     * These are filled only from the arguments in initViews; mCompany stays null when no "company"
     * JSON was passed, and the header and employee request are then skipped.
     */
    public Company mCompany = null;
    /**
     * Chooses the action row in initViews: 1 shows the certify row, 2 shows the join row, 0 hides
     * both, and any other value leaves the layout's own visibility.
     */
    public int mType;
    public Person mPerson;

    /**
     * Only copies the three extras into arguments, with type defaulting to 0; the company and
     * person JSON strings stay unparsed until initViews runs.
     */
    public static EnterpriseInfoFragment newInstance(final Intent intent) {
        EnterpriseInfoFragment instance = new EnterpriseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", intent.getIntExtra("type", 0));
        bundle.putString("company", intent.getStringExtra("company"));
        bundle.putString("person", intent.getStringExtra("person"));
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and binding come before the call to the base class, so every @BindView field
        // is set by the time that call runs; the base class's return value becomes the fragment's
        // view.
        mView = inflater.inflate(R.layout.fragment_enterprise_info, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_company)
    TextView tvCompany; // 公司
    @BindView(R.id.tv_company_en)
    TextView tvCompanyEn;
    @BindView(R.id.rv_employee)
    RecyclerView rvEmployee;
    @BindView(R.id.tv_employee_count)
    TextView tvEmployeeCount;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.tv_company_phone)
    TextView tvCompanyPhone;
    @BindView(R.id.ll_service_order_container)
    LinearLayout llServiceOrderContainer;
    @BindView(R.id.iv_progress)
    ImageView ivProgress;
    @BindView(R.id.ll_booth_order_container)
    LinearLayout llBoothOrderContainer;
    @BindView(R.id.tl_enterprise_bar)
    TabLayout tlEnterpriseBar; // 跟进记录 & 活动记录

    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal mPullToLoadView;
    @BindView(R.id.fail_notice)
    TextView failNotice;
    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;

    @BindView(R.id.ll_join_company)
    LinearLayout llJoinCompany;
    @BindView(R.id.ll_certify_enterprise)
    LinearLayout llCertifyEnterprise;
    @BindView(R.id.tv_join_company)
    TextView tvJoinCompany; // 加入公司
    @BindView(R.id.tv_set_enterprise)
    TextView tvSetEnterprise; // 新建公司
    @BindView(R.id.tv_certify_enterprise)
    TextView tvCertifyEnterprise; // 认证企业客户

    @Override
    protected void initViews() {
        super.initViews();
        if (getArguments() != null) {
            // Gson returns null for a null JSON string, so a missing extra gives a null mCompany
            // or mPerson rather than an exception.
            mCompany = (new Gson()).fromJson(getArguments().getString("company"), Company.class);
            mType = getArguments().getInt("type");
            mPerson = (new Gson()).fromJson(getArguments().getString("person"), Person.class);
        }

        if (mCompany != null) {
            updateCompanyInfo();
            getCompanyEmployee(mCompany.id);
        }

        if (mType == 1) {
            llCertifyEnterprise.setVisibility(View.VISIBLE);
            llJoinCompany.setVisibility(View.GONE);
        } else if (mType == 2) {
            llJoinCompany.setVisibility(View.VISIBLE);
            llCertifyEnterprise.setVisibility(View.GONE);
        } else if (mType == 0) {
            llJoinCompany.setVisibility(View.GONE);
            llCertifyEnterprise.setVisibility(View.GONE);
        }

        // The adapters exist before the listener below can fire, so a tab selection can always
        // find its adapter in the array.
        mTabCount = 2;
        mEnterpriseCertifyAdapters[READ_RANK] = new EnterpriseCertifyAdapter(mActivity, new ArrayList<UserCompany>(), false);
        mEnterpriseCertifyAdapters[INVITATION_LIST] = new EnterpriseCertifyAdapter(mActivity, new ArrayList<UserCompany>(), false);
        String[] tabNames = {"跟进记录", "活动记录"};
        for (int i = 0; i < tabNames.length; i ++) {
            tlEnterpriseBar.addTab(tlEnterpriseBar.newTab().setText(tabNames[i]));
        }

        // Registered after both tabs are added, so adding the tabs does not run this listener.
        tlEnterpriseBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                mCurrentTabPosition = tab.getPosition();
                // Points the base class at the chosen tab's adapter, then rebuilds the
                // pull-to-load view so it lists that tab's data.
                mAdapter = mEnterpriseCertifyAdapters[position];
                initPullLoadView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Set directly because the first tab is already selected when the listener is attached, so
        // onTabSelected is not called for it here.
        mAdapter = mEnterpriseCertifyAdapters[READ_RANK];
        tlEnterpriseBar.getTabAt(READ_RANK).select();

        // Each row shows the person's avatar, with default_avatar as the placeholder, and their
        // full name; rows are inflated from item_employee_layout.
        employeeAdapter = new BaseRecyclerViewAdapter<Person>(mActivity, new ArrayList<Person>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Person employee = getItem(position);
                ImageView ivPersonLogo = (ImageView) holder.get(R.id.iv_person_logo);
                TextView ivPersonName = (TextView) holder.get(R.id.tv_person_name);
                NetworkUtils.displayPicture(employee.avatarurl, R.drawable.default_avatar, ivPersonLogo);
                ivPersonName.setText(employee.fullname);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.item_employee_layout, parent, false);
            }
        };

        rvEmployee.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvEmployee.setAdapter(employeeAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        tvJoinCompany.setOnClickListener(this);
        tvSetEnterprise.setOnClickListener(this);
        tvCertifyEnterprise.setOnClickListener(this);
        llBoothOrderContainer.setOnClickListener(this);
        llServiceOrderContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the certify case puts anything into this bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_add:
                startActivity(PersonActivity.class);
                break;
            // 服务单列表
            case R.id.ll_service_order_container:
                startActivity(ServiceOrderActivity.class);
                break;
            // 加入公司
            case R.id.tv_join_company:
                // This fragment is the callback, so the outcome comes back through one of its
                // ICompanyCallback methods below; mPerson and mCompany must both be non-null here.
                new CompanyController(mActivity, this).setUserToCompany(mPerson.id, mCompany.id);
                break;
            // 新建公司
            case R.id.tv_set_enterprise:
                new CompanyController(mActivity, this).createCompany(mCompany.fullname, 50);
                break;
            // 认证企业客户
            case R.id.tv_certify_enterprise:
                // The company goes over as JSON with type 3, and 400 is the request code for the
                // result.
                bundle.putString("company", (new Gson()).toJson(mCompany));
                bundle.putInt("type", 3);
                startActivityForResult(EditExhibitorActivity.class, bundle, 400);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for up to 100 users of the company. On success the adapter's contents are replaced and
     * the count shows how many came back in this response; on a non-success result the server
     * message is shown and the list is left as it was.
     */
    public void getCompanyEmployee(long cmpId) {
        RequestParams requestParams = NetworkConfig.getSystemParams();
        requestParams.put("companyid", cmpId);
        requestParams.put("num", 100);
        HttpRequest.get("/v1/company/user/listing", requestParams, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<Person> employees = new ArrayList<Person>();
                try {
                    if (!NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        showCustomToast(response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE));
                        return;
                    }
                    // The TypeToken keeps the List<Person> element type, which Gson needs to build
                    // Person objects rather than maps.
                    Type type = (new TypeToken<List<Person>>() {
                    }).getType();
                    employees = (new Gson()).fromJson(response.getJSONArray("list").toString(), type);
                    // For example, a list of 7 people sets the text to "7"; the count is the size
                    // of this reply, not a separate server total.
                    tvEmployeeCount.setText(employees.size() + "");
                    // Clearing before adding means a repeat call replaces the employees instead of
                    // appending them.
                    employeeAdapter.clear();
                    employeeAdapter.addAll(employees);
                } catch (JSONException e) {
                    // A malformed reply is only logged; the previous list and count stay on
                    // screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
            }
        });
    }

    @Override
    public void onLoadMore() {
        loadEnterpriseList();
    }

    /**
     * The base class's load state is reset before the request, so a refresh starts again from the
     * reset paging state while load-more keeps going from the current one.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        resetLoadState();
        loadEnterpriseList();
    }

    /**
     * Uses the selected tab's page index from mPageArray; the two tabs differ only in the last
     * argument, 100 against 50. Each request gets a callback tied to the tab that was selected
     * when it was sent.
     */
    private void loadEnterpriseList() {
        switch (tlEnterpriseBar.getSelectedTabPosition()) {
            case READ_RANK:
                new CompanyController(mActivity, newListCallback(READ_RANK)).getCompanyList(mPageArray[READ_RANK], 100, 100);
                break;

            case INVITATION_LIST:
                new CompanyController(mActivity, newListCallback(INVITATION_LIST)).getCompanyList(mPageArray[INVITATION_LIST], 100, 50);
                break;
            default:
                break;
        }
    }

    /**
     * Delivers a list result to the adapter of the tab that sent the request.
     */
    private ICompanyCallback newListCallback(final int tab) {
        // Only list results matter here; the other callback methods do nothing. A failed result
        // leaves the adapter unchanged, and addAllWithoutDuplicate skips items the adapter already
        // holds.
        return new ICompanyCallback() {
            @Override
            public void onCreateCompany(boolean result, Company company, String msg) {
            }

            @Override
            public void onSetCompany(boolean result, Company company, String msg) {
            }

            @Override
            public void onGetCompanyList(boolean result, ArrayList<UserCompany> companies,
                                         Pagination pagination, String msg) {
                if (result) {
                    mEnterpriseCertifyAdapters[tab].addAllWithoutDuplicate(companies);
                }
            }

            @Override
            public void onGetCompanyDetail(boolean result, Company company, String msg) {
            }

            @Override
            public void onSearchCompany(boolean result, ArrayList<Company> companies, String exhibitionId, String msg) {
            }
        };
    }

    private void updateCompanyInfo() {
        NetworkUtils.displayPictureWithoutResize(mCompany.logourl, R.drawable.exhibition_logo, ivLogo);
        tvCompany.setText(mCompany.fullname);

        // TextUtils.isEmpty is true for both null and "", and either case hides the row instead of
        // showing a bare label.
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

        // The same 10-space dimension is passed as both size arguments, and the colors run from
        // blue to btn_triangle_pressed.
        int width = getResources().getDimensionPixelSize(R.dimen.space_10);
        int colorStop = getResources().getColor(R.color.btn_triangle_pressed);
        int colorStart = getResources().getColor(R.color.blue);
        LineProgressDrawable progressDrawable = new LineProgressDrawable(
                width, width,
                colorStart,
                colorStop,
                Float.NaN);
        ivProgress.setImageDrawable(progressDrawable);
    }

    /**
     * A toast appears only when the call succeeded and returned a company; on failure msg is
     * ignored and nothing is shown.
     */
    @Override
    public void onCreateCompany(boolean result, Company company, String msg) {
        if (result && company != null) {
            Toast.makeText(mActivity, "已加入企业客户", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSetCompany(boolean result, Company company, String msg) {
        if (result && company != null) {
            Toast.makeText(mActivity, "已加入", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only reached by controllers that were given this fragment as their callback. It routes by
     * the tab that is selected when the reply arrives, not by the tab that sent the request.
     */
    @Override
    public void onGetCompanyList(boolean result, ArrayList<UserCompany> companies,
                                Pagination pagination, String msg) {
        if (result) {
            if (tlEnterpriseBar.getSelectedTabPosition() == READ_RANK) {
                mEnterpriseCertifyAdapters[READ_RANK].addAllWithoutDuplicate(companies);
            } else if (tlEnterpriseBar.getSelectedTabPosition() == INVITATION_LIST) {
                mEnterpriseCertifyAdapters[INVITATION_LIST].addAllWithoutDuplicate(companies);
            }
        }
    }

    /**
     * Nothing is requested from this screen that needs company details or search results, so these
     * stay empty.
     */
    @Override
    public void onGetCompanyDetail(boolean result, Company company, String msg) {

    }

    @Override
    public void onSearchCompany(boolean result, ArrayList<Company> companies, String exhibitionId, String msg) {

    }

}
