/*
 * Shows one company's profile header with its booth orders, employees and action buttons, and
 * below it a paged list of follow-up notes. newInstance copies the type, company and person extras
 * from an Intent into arguments, and initViews turns the JSON strings back into objects. initViews
 * also seeds the adapter with a placeholder Note, so the adapter calls bindHeadView for the
 * header. bindHeadView fills the company fields, starts the employee and booth order requests and
 * builds the tabs, whose selection reloads the note list. Results come back through the controller
 * callbacks, and onGetBoothOrderList keeps the first order for the click handler.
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
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.ServiceOrderActivity;
import cn.velravo.webexpo.adapter.EnterpriseInfoAdapter;
import cn.velravo.webexpo.butler.activity.EditExhibitorActivity;
import cn.velravo.webexpo.butler.activity.EmployeeActivity;
import cn.velravo.webexpo.butler.activity.ExhibitorInfoActivity;
import cn.velravo.webexpo.butler.activity.PersonSearchActivity;
import cn.velravo.webexpo.butler.callback.IBoothOrderCallback;
import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.controller.BoothOrderController;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.butler.model.BoothOrder;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.fragment.base.BaseListFragment;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseInfoNewFragment extends BaseListFragment implements ICompanyCallback, IBoothOrderCallback,
        INoteCallback, EnterpriseInfoAdapter.BindHeadListener, View.OnClickListener {

    /**
     * Header views, looked up in bindHeadView from the adapter's header holder rather than bound
     * by ButterKnife, so they stay null until the header is bound.
     */
    private ImageView ivLogo, ivProgress, ivAdd;
    private TextView tvCompany, tvCompanyEn, tvCompanyAddress, tvBoothOrderCount, tvCompanyPhone;
    public TextView tvEmployeeCount;
    private LinearLayout llBoothOrderContainer, llEmployee, llServiceOrderContainer;
    private RecyclerView rvEmployee;

    private boolean mNeedUpdateEvent = true;
    private BaseRecyclerViewAdapter<Person> employeeAdapter;
    /**
     * First order from the latest booth order listing; it stays null until a successful, non-empty
     * response arrives, and onClick checks this.
     */
    private BoothOrder mBoothOrder;

    public Person mPerson;
    public int mType;
    /**
     * Must be non-null by the time the header binds or the list loads, because updateCompanyInfo,
     * loadEnterpriseList and the click handlers dereference it without checks.
     */
    public Company mCompany = null;
    protected NoteController mNoteController = new NoteController(mActivity, this);


    /**
     * Only the three extras are copied. A missing "type" becomes 0, which hides both the join and
     * certify rows in updateCompanyInfo.
     */
    public static EnterpriseInfoNewFragment newInstance(Intent data) {
        EnterpriseInfoNewFragment fragment = new EnterpriseInfoNewFragment();
        Bundle args = new Bundle();

        args.putInt("type", data.getIntExtra("type", 0));
        args.putString("company", data.getStringExtra("company"));
        args.putString("person", data.getStringExtra("person"));
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView and unbinder are set before the base implementation runs, and its return value is
        // passed back.
        mView = inflater.inflate(R.layout.fragment_enterprise_info_new, container, false);
        unbinder = ButterKnife.bind(this, mView);

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initViews() {
        super.initViews();
        // Gson turns a null JSON string into a null object, so a missing "company" or "person"
        // argument leaves the field null.
        if (getArguments() != null) {
            mCompany = new Gson().fromJson(getArguments().getString("company"), Company.class);
            mType=getArguments().getInt("type");
            mPerson = new Gson().fromJson(getArguments().getString("person"), Person.class);
        }
        mAdapter = new EnterpriseInfoAdapter(mActivity,new ArrayList<>(),this);
        // The adapter shows its header at position 0, in place of the list's first row.
        mAdapter.add(new Note());

    }

    @Override
    public void bindHeadView(RecyclerViewHolder holder) {
        ivLogo = (ImageView) holder.get(R.id.iv_logo);
        tvCompany = (TextView) holder.get(R.id.tv_company);
        tvCompanyEn = (TextView) holder.get(R.id.tv_company_en);
        llEmployee = (LinearLayout) holder.get(R.id.ll_employee);
        rvEmployee = (RecyclerView) holder.get(R.id.rv_employee);
        tvEmployeeCount = (TextView) holder.get(R.id.tv_employee_count);
        tvCompanyAddress = (TextView) holder.get(R.id.tv_company_address);
        tvCompanyPhone = (TextView) holder.get(R.id.tv_company_phone);
        ivAdd = (ImageView) holder.get(R.id.iv_add);

        llBoothOrderContainer = (LinearLayout) holder.get(R.id.ll_booth_order_container);
        tvBoothOrderCount = (TextView) holder.get(R.id.booth_order_count);
        llServiceOrderContainer = (LinearLayout) holder.get(R.id.ll_service_order_container);

        ivProgress = (ImageView) holder.get(R.id.iv_progress);

        tlEnterpriseBar= (TabLayout) holder.get(R.id.tl_enterprise_bar);

        ivAdd.setOnClickListener(this);
        llBoothOrderContainer.setOnClickListener(this);
        llServiceOrderContainer.setOnClickListener(this);

        // mNeedUpdateEvent is true from construction, so each header bind repopulates the company
        // info and resends both requests.
        if (mNeedUpdateEvent) {
            // 需要更新企业信息
            updateCompanyInfo();
        }

        // 初始化人员列表
        employeeAdapter = new BaseRecyclerViewAdapter<Person>(mActivity, new ArrayList<Person>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Person data = getItem(position);

                ImageView ivPersonLogo = (ImageView) holder.get(R.id.iv_person_logo);
                TextView tvPersonName = (TextView) holder.get(R.id.tv_person_name);

                NetworkUtils.displayPicture(data.avatarurl, R.drawable.default_avatar, ivPersonLogo);
                tvPersonName.setText(data.fullname);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.item_employee_layout, parent, false);
            }
        };


        // Tapping any employee opens the full employee list for the company, not that person's
        // details; position and values are ignored.
        employeeAdapter.setOnInViewClickListener(R.id.ll_person_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                // 进入 员工列表页面
                Bundle data = new Bundle();
                data.putString("company", new Gson().toJson(mCompany));
                startActivity(EmployeeActivity.class, data);
            }
        });

        rvEmployee.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvEmployee.setAdapter(employeeAdapter);

        // AddTab
        for (int i=0;i<tabRecord.length;i++){
            tlEnterpriseBar.addTab(tlEnterpriseBar.newTab().setText(tabRecord[i]));
        }

        tlEnterpriseBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //获取当前选中的 Tab 位置，并重新加载列表。
                int position = tab.getPosition();
                mCurrentTabPosition = position;
                // Rebuilds the adapter, including the placeholder header row, before the
                // pull-to-load view is set up again.
                initViews();
                initPullLoadView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //默认选中第一个
        tlEnterpriseBar.getTabAt(0).select();




    }

    /**
     * Fires two network requests and then fills the header synchronously. Employee and booth order
     * results arrive later through getCompanyEmployee's handler and onGetBoothOrderList.
     */
    private void updateCompanyInfo() {
        getCompanyEmployee(mCompany.id);
        BoothOrderController boothOrderController = new BoothOrderController(mActivity, this);
        boothOrderController.getBoothOrderListing(MainTabActivity.sEvent.id, 3, 0, mCompany.id, -1L, -1);

        // mType 1 shows only the certify row, 2 shows only the join row, and 0 hides both. Any
        // other value leaves both rows as the layout or an earlier bind set them.
        if (mType==1){
            // 显示认证按钮
            llCertifyEnterprise.setVisibility(View.VISIBLE);
            llJoinCompany.setVisibility(View.GONE);
        }else
            if(mType==2){
            // 显示加入企业客户按钮
            llJoinCompany.setVisibility(View.VISIBLE);
            llCertifyEnterprise.setVisibility(View.GONE);
        }else
            if (mType==0){
            // 全部隐藏。
            llJoinCompany.setVisibility(View.GONE);
            llCertifyEnterprise.setVisibility(View.GONE);
        }


        NetworkUtils.displayPictureWithoutResize(mCompany.logourl, R.drawable.exhibition_logo, ivLogo);

        tvCompany.setText(mCompany.fullname);
        // Empty or null address hides the row. Nothing here makes it visible again, so a later
        // bind with an address still leaves it hidden.
        if(!TextUtils.isEmpty(mCompany.address)){
            tvCompanyAddress.setText("地址："+mCompany.address);
        }else {
            tvCompanyAddress.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(mCompany.telephone)){
            tvCompanyPhone.setText("电话：" + mCompany.telephone);
        }else{
            tvCompanyPhone.setVisibility(View.GONE);
        }


        // The ring width is used for both of the first two LineProgressDrawable arguments.
        int ringWidth = getResources().getDimensionPixelSize(R.dimen.space_10);

        int backgroundColor = getResources().getColor(R.color.btn_triangle_pressed);
        int progressColor = getResources().getColor(R.color.blue);
        LineProgressDrawable progressDrawable = new LineProgressDrawable(ringWidth, ringWidth, progressColor, backgroundColor, Float.NaN);

        ivProgress.setImageDrawable(progressDrawable);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // These views come from ButterKnife in onCreateView, so this only works once the base
        // class calls initEvents after binding.
        tvJoinCompany.setOnClickListener(this);
        tvSetEnterprise.setOnClickListener(this);
        tvCertifyEnterprise.setOnClickListener(this);
    }

    private int mTabCount=1;

    private String tabRecord[]={"跟进记录"};

    /**
     * Handles clicks both from header views set in bindHeadView and from the ButterKnife-bound
     * buttons set in initEvents.
     */
    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        switch (v.getId()) {
            case R.id.iv_add:
                // 添加员工 进入人员搜索页面 PersonSearch
                data.putString("company", new Gson().toJson(mCompany));
                // Started through the activity, so request code 300 comes back to the host
                // activity's onActivityResult, not to this fragment.
                mActivity.startActivityForResult(PersonSearchActivity.class, data, 300);

                break;
            case R.id.ll_booth_order_container:
                //进入展商信息页面 ExhibitorInfoActivity
                data.putInt("type", 2);
                // With no booth order loaded yet, the exhibitor page gets the company instead;
                // either way it receives type 2.
                if (mBoothOrder == null) {
                    data.putString("company", new Gson().toJson(mCompany));
                    startActivity(ExhibitorInfoActivity.class, data);
                } else {
                    data.putString("order", new Gson().toJson(mBoothOrder));
                    startActivity(ExhibitorInfoActivity.class, data);
                }
                break;
            case R.id.ll_service_order_container:
                //进入服务订单页面
                startActivity(ServiceOrderActivity.class);
                break;
            case R.id.tv_join_company:
                //加入到企业客户
                CompanyController companyController = new CompanyController(mActivity, this);
                // Needs mPerson from the "person" argument; the outcome is reported through a
                // CompanyController callback.
                companyController.setUserToCompany(mPerson.id, mCompany.id);
                break;
            case R.id.tv_set_enterprise:
                //设置为企业
                CompanyController controller = new CompanyController(mActivity, this);
                controller.createCompany(mCompany.fullname, 50);
                break;

            case R.id.tv_certify_enterprise:
                // 认证企业，进入编辑展商页面
                data.putString("company", new Gson().toJson(mCompany));
                data.putInt("type",3);
                // Started through the fragment, so result code 400 returns to this fragment,
                // unlike the 300 request above.
                startActivityForResult(EditExhibitorActivity.class, data, 400);

                break;
            default:
                break;
        }
    }
    /**
     * Links a person chosen elsewhere to the current company with the same controller call as the
     * join button, with mCompany as the target.
     */
    public void refreshData(long personId) {
        CompanyController companyController = new CompanyController(mActivity, this);
        companyController.setUserToCompany(personId, mCompany.id);
    }
    @BindView(R.id.ll_join_company)
    LinearLayout llJoinCompany;
    @BindView(R.id.ll_certify_enterprise)
    LinearLayout llCertifyEnterprise;
    @BindView(R.id.tv_join_company)
    TextView tvJoinCompany;
    @BindView(R.id.tv_set_enterprise)
    TextView tvSetEnterprise;
    @BindView(R.id.tv_certify_enterprise)
    TextView tvCertifyEnterprise;

    private TabLayout tlEnterpriseBar;



    @Override
    public void onLoadMore() {
        loadEnterpriseList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Paging state is reset before loading, so the refresh fetches the tab's first page again
        // rather than continuing from the last one.
        resetLoadState();
        loadEnterpriseList();
    }

    private void loadEnterpriseList() {
        // Per-tab page index from the base class; onRefresh resets it through resetLoadState
        // before calling this method.
        int page = mPageArray[mCurrentTabPosition];

        mNoteController.getCompanyNoteList(page,NetworkConfig.COUNT_PER_PAGE,mCompany.id);
    }

    //获取企业员工列表
    public void getCompanyEmployee(long cid) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("companyid", cid);
        // The count label set below shows the size of the returned list, which this request
        // parameter may limit, not a server-side total.
        params.put("num",2);

        HttpRequest.get("/v1/company/user/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                try {
                    if (NetworkConfig.isHttpResultSuccess(EnterpriseInfoNewFragment.this.mActivity, response)) {
                        // The list replaces the adapter's contents on every success, so repeated
                        // header binds do not pile up duplicate employees.
                        ArrayList<Person> members = new Gson().fromJson(response.getJSONArray("list").toString(),new TypeToken<List<Person>>(){}.getType());

                        tvEmployeeCount.setText(members.size() + "");
                        employeeAdapter.clear();
                        employeeAdapter.addAll(members);

                    } else {

                        // On a server-reported error, the server's message is shown and the
                        // current employee list and count stay unchanged.
                        Toast.makeText(mActivity, response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "数据解析失败", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                // HTTP failures are left entirely to the base handler; no toast or UI change
                // happens here.
                super.onFailure(statusCode, errorResponse);

            }
        });
    }

    @Override
    public void onCreateCompany(boolean success, Company company, String message) {
        // Only success with a company shows a toast; the failure message is ignored.
        if (success && company != null) {
            Toast.makeText(mActivity, "已加入企业客户", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSetCompany(boolean success, Company company, String message) {
        // Same rule as onCreateCompany: nothing is shown on failure or when the company is null.
        if (success && company != null) {
            Toast.makeText(mActivity, "已加入", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSearchCompany(boolean success, ArrayList<Company> companies, String twoDimensionalCode, String message) {

    }

    @Override
    public void onGetCompanyList(boolean success, ArrayList<UserCompany> companies, Pagination pagination, String message) {

    }

    @Override
    public void onGetCompanyDetail(boolean success, Company company, String message) {

    }

    @Override
    public void onGetNoteList(boolean success, ArrayList<Note> notes, Pagination pagination,String message) {
        // Loading ends on every response, and the all-loaded flag is set even on failure, so the
        // base class treats the list as finished after one request.
        onLoadfinished();

        isHasLoadedAll=true;

       // 是否请求成功
        if (success){
            // The placeholder Note is added back at position 0 after clearing, because the adapter
            // draws the header there. Without it, the first real note would be replaced by the
            // header.
            mAdapter.clear();
            mAdapter.add(new Note());
            mAdapter.addAllWithoutDuplicate(notes);
        }

        if (null != tvNoContent) {
            // A count of 1 means only the placeholder header is left, so "no data" is shown. After
            // a failed request the old contents stay and this check runs on them.
            if (mAdapter.getItemCount() <= 1){
                tvNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText("暂无数据");
            }else {
                tvNoContent.setVisibility(View.GONE);
            }
        }



    }

    @Override
    public void onPostNote(boolean success, String message) {

    }

    @Override
    public void onSetBoothOrder(boolean success, String message) {

    }

    @Override
    public void onGetBoothOrderList(boolean success, ArrayList<BoothOrder> orders, Pagination pagination, String message) {
        // Empty or failed responses leave the label and mBoothOrder unchanged. With one order of a
        // total of 5, the label shows "5个订单" and mBoothOrder holds that order.
        if (success && orders.size() > 0) {
            tvBoothOrderCount.setText(pagination.total + "个订单");
            mBoothOrder = orders.get(0);
        }
    }

    @Override
    public void onGetBoothOrderDetail(boolean success, BoothOrder order, String message) {

    }

    @Override
    public void onGetFollowExhibitorList(boolean success, ArrayList<BoothOrder> orders, Pagination pagination, String message) {

    }

}
