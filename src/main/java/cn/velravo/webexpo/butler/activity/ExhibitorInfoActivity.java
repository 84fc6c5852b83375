/*
 * Shows one company as an exhibitor on a single screen: its details, its contacts and, when opened
 * from an order, the order's line items, salesperson, number and deal amount. initViews picks the
 * mode from intent extras (exhibitor JSON, company JSON, or otherwise order JSON) and builds a
 * working Exhibitor in every mode. Company rows are drawn in initEvents, and the contact list is
 * fetched on each onResume. Controller callbacks arrive through the interface methods, and each
 * successful contact change fetches the list again. The top-right drop-down runs the actions, and
 * its last entry switches between adding and removing the target exhibitor.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonDropDownWindow;
import android.pattern.widget.ListViewForScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.AddServiceOrderActivity;
import cn.velravo.webexpo.activity.CompanyActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.BaseExhibitorActivity;
import cn.velravo.webexpo.butler.adapter.ExhibitorContactAdapter;
import cn.velravo.webexpo.butler.callback.IBoothOrderCallback;
import cn.velravo.webexpo.butler.callback.IPotentialExhibitorCallback;
import cn.velravo.webexpo.butler.controller.BoothOrderController;
import cn.velravo.webexpo.butler.controller.PotentialExhibitorController;
import cn.velravo.webexpo.butler.model.BoothOrder;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.butler.service.ExhibitorService;
import cn.velravo.webexpo.butler.service.ServiceOrderService;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ExhibitorInfoActivity extends BaseExhibitorActivity implements CommonDropDownWindow.OnDropDownItemClickListener
        , ICompanyCallback
        , IBoothOrderCallback
        , IPotentialExhibitorCallback {

    /**
     * Requests for adding a booth order, adding a service order and editing an order all share
     * REQUEST_CODE_ADD_EXHIBITION_ORDER, and onActivityResult does nothing for that code.
     */
    public static final int REQUEST_CODE_EDIT_EXHIBITOR = 400;
    public static final int REQUEST_CODE_ADD_EXHIBITOR_CONTACT = 401;
    public static final int REQUEST_CODE_ADD_EXHIBITOR_RESPONSOR = 402;
    public static final int REQUEST_CODE_ADD_EXHIBITION_ORDER = 403;
    public static final int REQUEST_CODE_VIEW_EXHIBITION_INFO = 404;

    @BindView(R.id.ll_order_container)
    LinearLayout llOrderContainer;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.ll_abbrname_container)
    LinearLayout llAbbrnameContainer;
    @BindView(R.id.tv_abbrname)
    TextView tvAbbrname;
    @BindView(R.id.ll_address_container)
    LinearLayout llAddressContainer;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_email_container)
    LinearLayout llEmailContainer;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.ll_website_container)
    LinearLayout llWebsiteContainer;
    @BindView(R.id.tv_website)
    TextView tvWebsite;
    @BindView(R.id.tv_add_responsor)
    TextView tvAddResponsor;
    @BindView(R.id.tv_add_exhibition_order)
    TextView tvAddExhibitionOrder;
    @BindView(R.id.tv_add_service_order)
    TextView tvAddServiceOrder;
    @BindView(R.id.lv_exhibitor_contact_list)
    ListViewForScrollView lvExhibitorContactList;
    @BindView(R.id.tv_exhibitor_contact)
    TextView tvExhibitorContact;
    @BindView(R.id.tv_sn)
    TextView tvSn;
    @BindView(R.id.lv_booth_order)
    ListViewForScrollView lvBoothOrder;

    @BindView(R.id.iv_saler_avatar)
    ImageView ivSalerAvatar;
    @BindView(R.id.tv_saler_name)
    TextView tvSalerName;
    @BindView(R.id.tv_saler_mail)
    TextView tvSalerMail;
    @BindView(R.id.tv_saler_cellphone)
    TextView tvSalerCellphone;
    @BindView(R.id.tv_saler_title)
    TextView tvSalerTitle;
    @BindView(R.id.ll_saler_container)
    LinearLayout llSalerContainer;

    @BindView(R.id.iv_edit_order)
    ImageView ivEditOrder;
    @BindView(R.id.tv_deal_amount)
    TextView tvDealAmount;
    @BindView(R.id.saler_layout)
    LinearLayout salerLayout;
    @BindView(R.id.saler_avatar)
    ImageView salerAvatar;
    @BindView(R.id.saler_name)
    TextView salerName;

    /**
     * Only the order-row adapter reads this value; 2 shows the one-line enterprise summary in
     * place of the booth/order columns.
     */
    private int mType; //1是自己的展商， 2是别人的企业

    private Exhibitor mExhibitor;
    private Company mCompany;

    private List<String> mExhibitorMenu;
    private CommonDropDownWindow mDropDownWindow;

    private BaseListAdapter<Catalog> mOrderAdapter;
    private ExhibitorContactAdapter mContactAdapter;

    /**
     * Set only when the screen is opened from an order; the contact adapter, the
     * responsible-person check and the salesperson click all depend on it.
     */
    private BoothOrder mBoothOrder;
    /**
     * Besides the wording set in initViews, this picks the menu resource array, the row label
     * ("项目" or "展位号") and which editor the edit icon opens.
     */
    private int mOrderType; //1、 展位订单 2、服务订单

    private CompanyController mCompanyController = new CompanyController(this, this);
    private ServiceOrderService mServiceOrderService = WebExpoApplication.retrofit.create(ServiceOrderService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_exhibitor_info);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("展商订单");

        // A missing extra defaults to 1, so only an explicit 2 switches to service wording and
        // shows the add-responsible button up front.
        mOrderType = getIntent().getIntExtra("order_type", 1);
        if(mOrderType == 2) { //服务订单
            tvExhibitorContact.setText("服务订单信息");
            tvAddResponsor.setVisibility(View.VISIBLE);
        }

        mType = getIntent().getIntExtra("type", 1);

        // Gson returns null for a null JSON string, so a missing extra leaves the field null, and
        // the check below uses that to pick the mode.
        mExhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
        mCompany = new Gson().fromJson(getIntent().getStringExtra("company"), Company.class);
        // Neither exhibitor nor company means order mode. An exhibitor extra is used as it is.
        // Only a company extra means the company is wrapped into a new Exhibitor below.
        if(mExhibitor == null && mCompany == null) { //从订单过来的
            mExhibitor = new Exhibitor();
            mBoothOrder = new Gson().fromJson(getIntent().getStringExtra("order"), BoothOrder.class);
            LogUtil.d("order:" + getIntent().getStringExtra("order"));
            tvAddExhibitionOrder.setVisibility(View.GONE);
            tvAddServiceOrder.setVisibility(View.GONE);
            // Copying the order's company and id lets displayCompanyInfo, the contact fetch and
            // the menu actions work the same way as in the other modes.
            mExhibitor.company_zh = mBoothOrder.company;
            mExhibitor.companyid = mBoothOrder.companyid;
            // The order's contact is the exhibitor's person (target exhibitors are kept by it).
            mExhibitor.uid = mBoothOrder.getPerson().uid;

            tvSn.setText(mBoothOrder.sn);
            // The stored amount is divided by 100 for display, the same scaling the row adapter
            // applies to quantities and deductions.
            tvDealAmount.setText("￥" + mBoothOrder.dealamount / 100);

            // The detail request is asynchronous. Its rows reach mOrderAdapter in
            // onGetBoothOrderDetail, and that adapter is assigned a few lines below.
            new BoothOrderController(this, this).getBoothOrderDetail(mBoothOrder.id);

            // Each row reuses convertView when given and looks up its child views through
            // ViewHolder, so a recycled row must have every visibility reset.
            mOrderAdapter = new BaseListAdapter<Catalog>(this, new ArrayList<>()) {
                @Override
                public View bindView(int position, View convertView, ViewGroup parent) {
                    View view = convertView;
                    if(view == null) {
                        view = mInflater.inflate(R.layout.adapter_item_booth_order, parent, false);
                    }
                    Catalog data = getItem(position);
                    LinearLayout llOrderType = ViewHolder.get(view, R.id.ll_order_type);
                    TextView tvBoothNo = ViewHolder.get(view, R.id.tv_booth_no);
                    TextView tvBoothType = ViewHolder.get(view, R.id.tv_booth_type);
                    TextView tvBoothAmount = ViewHolder.get(view, R.id.tv_booth_amount);
                    TextView tvBoothDiscount = ViewHolder.get(view, R.id.tv_booth_discount);

                    LinearLayout llEnterpriseType = ViewHolder.get(view, R.id.ll_enterprise_type);
                    TextView tvEnterpriseInfo = ViewHolder.get(view, R.id.tv_enterprise_info);

                    if(mType == 2) { //别人的企业
                        llEnterpriseType.setVisibility(View.VISIBLE);
                        llOrderType.setVisibility(View.GONE);
                    } else {
                        llOrderType.setVisibility(View.VISIBLE);
                        llEnterpriseType.setVisibility(View.GONE);
                    }
                    // The quantity is divided by 100 before formatting to three places, then
                    // joined directly after the sn, the name and the unit.
                    tvEnterpriseInfo.setText(data.sn + data.name + "(" + Utility.formatDouble(data.num / 100, 3) + data.pcs + ")");

                    if(mOrderType == 2) //服务订单
                        tvBoothNo.setText("项目：" + data.sn);
                    else
                        tvBoothNo.setText("展位号：" + data.sn);
                    tvBoothType.setText(data.name);
                    tvBoothAmount.setText(Utility.formatDouble(data.num / 100,3) + data.pcs);
                    // Made visible first because a recycled row may still be hidden from an
                    // earlier item with no discount.
                    tvBoothDiscount.setVisibility(View.VISIBLE);
                    // A cash deduction wins over a percentage discount. With both zero the label
                    // is hidden. The float cast keeps cents, so a deduction of 2550 becomes 25.5
                    // before formatDouble2.
                    if(data.deduction != 0) {
                        tvBoothDiscount.setText("减现优惠: " + Utility.formatDouble2((float)data.deduction / 100));
                    } else {
                        if(data.discount != 0) {
                            tvBoothDiscount.setText("折扣优惠: " + data.discount + "%");
                        } else {
                            tvBoothDiscount.setVisibility(View.GONE);
                        }
                    }

                    return view;
                }
            };
            lvBoothOrder.setAdapter(mOrderAdapter);
            // The order's sales value is parsed into a Person, which supplies the banner's name
            // and avatar.
            if(mBoothOrder.sales != null) {
                Person sales = new Gson().fromJson(mBoothOrder.sales, Person.class);
                // A service order's row (ServiceOrderActivity) brings its salesperson only as sales.
                if (mBoothOrder.saleList.isEmpty()) {
                    mBoothOrder.saleList.add(sales);
                }
                // Prefers the real name and falls back to the full name when it is null or empty.
                if(!TextUtils.isEmpty(sales.realname)) {
                    salerName.setText("业务员：" + sales.realname);
                } else {
                    salerName.setText("业务员：" + sales.fullname);
                }
                // The avatar is drawn at 45dp; gender is passed along with the URL.
                NetworkUtils.displayAvatar(sales.avatarurl, sales.gender, salerAvatar, PixelUtil.dp2px(45));
                salerLayout.setVisibility(View.VISIBLE);
            }
        } else if (mExhibitor == null) { // 从企业过来的：企业作为展商
            mExhibitor = new Exhibitor();
            mExhibitor.company_zh = mCompany;
            mExhibitor.companyid = mCompany.id;
        }

        // The right-hand top button opens mDropDownWindow; see onRightClicked.
        mTopView.setRightBackground(R.drawable.more_search);

        // The add/remove target-exhibitor toggle reads and rewrites the last entry of this list.
        // Arrays.asList allows set, so that rewrite works on this fixed-size list.
        if(mOrderType == 1)
            mExhibitorMenu = Arrays.asList(getResources().getStringArray(R.array.exhibitor_menu));
        else
            mExhibitorMenu = Arrays.asList(getResources().getStringArray(R.array.service_menu));

        mDropDownWindow = new CommonDropDownWindow(this, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                mExhibitorMenu, null);
        mDropDownWindow.setOnDropDownItemClickListener(this);

        mContactAdapter = new ExhibitorContactAdapter(this, new ArrayList<>());
        // Gets the order in order mode and null otherwise.
        mContactAdapter.setBoothOrderData(mBoothOrder);
        mContactAdapter.setOnInViewClickListener(R.id.iv_delete, new BaseListAdapter.OnInternalClickListener() {

            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                // The delete icon removes the contact by person id; onRemoveExhibitorContact then
                // fetches the list again.
                mExhibitorController.removeExhibitorContact(((Person) values).id);
            }
        });
        lvExhibitorContactList.setAdapter(mContactAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // The Chinese-name company is preferred, then the English one. If neither is set, the rows
        // keep their layout defaults.
        if (mExhibitor != null) {
            if (mExhibitor.company_zh != null) {
                displayCompanyInfo(mExhibitor.company_zh);
            } else if (mExhibitor.company_en != null) {
                displayCompanyInfo(mExhibitor.company_en);
            }
        } else if (mCompany != null) {
            displayCompanyInfo(mCompany);
        }
    }

    /**
     * Empty fields hide their rows. Filled fields show their rows again.
     */
    private void displayCompanyInfo(Company company) {
        // exhibition_logo is passed as the fallback image for the logo.
        NetworkUtils.displayPictureWithoutResize(company.logourl, R.drawable.exhibition_logo, ivLogo);
        tvCompany.setText(company.fullname);
        // TextUtils.isEmpty treats null and "" alike, so a missing field hides its row just like
        // an empty one.
        if(TextUtils.isEmpty(company.abbrname)) {
            llAbbrnameContainer.setVisibility(View.GONE);
        } else {
            llAbbrnameContainer.setVisibility(View.VISIBLE);
            tvAbbrname.setText(company.abbrname);
        }
        if(TextUtils.isEmpty(company.address)) {
            llAddressContainer.setVisibility(View.GONE);
        } else {
            llAddressContainer.setVisibility(View.VISIBLE);
            tvAddress.setText(company.address);
        }
        if(TextUtils.isEmpty(company.email)) {
            llEmailContainer.setVisibility(View.GONE);
        } else {
            llEmailContainer.setVisibility(View.VISIBLE);
            tvEmail.setText(company.email);
        }
        if(TextUtils.isEmpty(company.urlsite)) {
            llWebsiteContainer.setVisibility(View.GONE);
        } else {
            llWebsiteContainer.setVisibility(View.VISIBLE);
            tvWebsite.setText(company.urlsite);
        }
    }

    @Override
    public void onRightClicked(View v) {
        // The menu opens directly below the top-right button with no offset.
        mDropDownWindow.showAsDropDown(v, 0, 0);
    }

    @Override
    public void onDropDownItemClick(int position, String item) {
        Bundle arguments = new Bundle();
        // Actions are matched on the shown label text, so the resource arrays must hold these
        // exact strings. A label with no case, or "展商产品", does nothing.
        switch (item) {
            case "工作人员":
                // The scope is always 1 here, whatever mOrderType is.
                arguments.putInt("scope", 1); //1展位， 2项目(服务订单)
                arguments.putLong("companyid", mExhibitor.companyid);
                startActivity(WorkerActivity.class, arguments);
                break;
            case "展商产品":

                break;
            case "企业海报":
                CompanyActivity.companyPoster(this, mExhibitor);
                break;
            case "发布展商":
                // Publishes under the current event with the exhibitor's boothid. In order mode
                // that id comes from the first catalog row, set in onGetBoothOrderDetail.
                WebExpoApplication.retrofit.create(ExhibitorService.class)
                        .postExhibitor(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, mExhibitor.companyid, mExhibitor.boothid)
                        .enqueue(new retrofit2.Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                // Only a successful HTTP status is reported as a
                                // successful publish.
                                if (response.isSuccessful()) {
                                    showCustomToast("您已成功发布展商");
                                } else {
                                    showCustomToast("发布展商失败");
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                showCustomToast("发布展商失败");
                            }
                        });
                break;
            case "编辑信息":
                arguments.putString("company", new Gson().toJson(mExhibitor.company_zh));
                arguments.putInt("type", EditExhibitorActivity.TYPE_EDIT_INFO);
                // The edited company comes back in onActivityResult under
                // REQUEST_CODE_EDIT_EXHIBITOR.
                startActivityForResult(EditExhibitorActivity.class, arguments, REQUEST_CODE_EDIT_EXHIBITOR);
                break;
            case "添加联系人":
                // The person picker opens pre-searched with this company's name.
                arguments.putString("word", AddBoothOrderActivity.getCompanyName(mExhibitor));
                arguments.putString("type", "type_import_persons");
                startActivityForResult(PersonActivity.class, arguments, REQUEST_CODE_ADD_EXHIBITOR_CONTACT);
                break;
            case "移除目标展商":
            case "添加到目标展商":
                // Both labels share one branch. The action follows the menu's current last entry,
                // which onAddPotentialExhibitor and onDeletePotentialExhibitor rewrite after
                // success, so each tap does the opposite of the previous successful one.
                switch (mExhibitorMenu.get(mExhibitorMenu.size() - 1)) { //切换新增还是删除
                    case "移除目标展商":
                        new PotentialExhibitorController(this, this).deletePotentialExhibitor(MainTabActivity.sEvent.id, mExhibitor.uid, mExhibitor.companyid);
                        break;
                    case "添加到目标展商":
                        new PotentialExhibitorController(this, this).addPotentialExhibitor(MainTabActivity.sEvent.id, mExhibitor.uid, mExhibitor.companyid);
                        break;
                }
                break;
            case "删除订单":
                // Only an exact 200 shows the toast and closes the screen with RESULT_OK. Any
                // other status, or a network failure, leaves the screen open with no message.
                mServiceOrderService.deleteServiceOrder(mBoothOrder.id, NetworkConfig.getQueryMap())
                        .enqueue(new retrofit2.Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if(response.code() == 200) {
                                    showCustomToast("您已成功删除订单");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {

                            }
                        });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the list loads on first show and reloads after returning from
        // pickers and editors.
        updateExhibitorContacts();
    }

    private void updateExhibitorContacts() {
        // After initViews mExhibitor is set in every mode, so this branch is the one taken.
        if (mExhibitor != null) {
            mExhibitorController.getExhibitorContactList(MainTabActivity.sEvent.id, mExhibitor.companyid);
        } else if (mCompany != null) {
            mExhibitorController.getExhibitorContactList(MainTabActivity.sEvent.id, mCompany.id);
        } else {
            mExhibitorController.getExhibitorContactList(MainTabActivity.sEvent.id, mExhibitor.companyid);
        }
    }


    @Override
    public void onClick(View v) {
        Bundle arguments = new Bundle();
        // Every click sends the current exhibitor as JSON to whichever screen it opens.
        arguments.putString("exhibitor", new Gson().toJson(mExhibitor));
        switch (v.getId()) {
            case R.id.ll_saler_container:
            case R.id.saler_layout:
                // The raw sales value is forwarded as key_contact together with the event id.
                if(mBoothOrder.sales != null) {
                    arguments.putString("key_contact", new Gson().toJson(mBoothOrder.sales));
                    LogUtil.d("sales:" + new Gson().toJson(mBoothOrder.sales));
                    arguments.putLong("event_id", MainTabActivity.sEvent.id);
                    startActivity(PersonDetailActivity.class, arguments);
                }
                break;
            case R.id.tv_add_responsor: //添加负责人
                arguments.putString("type", "type_import_persons");
                startActivityForResult(PersonActivity.class, arguments, REQUEST_CODE_ADD_EXHIBITOR_RESPONSOR);
                break;
            case R.id.tv_add_exhibition_order:
                // Booth and service orders both use REQUEST_CODE_ADD_EXHIBITION_ORDER.
                startActivityForResult(AddBoothOrderActivity.class, arguments, REQUEST_CODE_ADD_EXHIBITION_ORDER);
                break;
            case R.id.tv_add_service_order:
                startActivityForResult(AddServiceOrderActivity.class, arguments, REQUEST_CODE_ADD_EXHIBITION_ORDER);
                break;
            case R.id.iv_edit_order:
                // The order JSON includes the catalog copied in by onGetBoothOrderDetail, so the
                // editor sees the fetched rows.
                if(mOrderType == 1) {
                    arguments.putString("order", new Gson().toJson(mBoothOrder));
                    startActivityForResult(AddBoothOrderActivity.class, arguments, REQUEST_CODE_ADD_EXHIBITION_ORDER);
                } else if(mOrderType == 2) {
                    arguments.putString("order", new Gson().toJson(mBoothOrder));
                    startActivityForResult(AddServiceOrderActivity.class, arguments, REQUEST_CODE_ADD_EXHIBITION_ORDER);
                }
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results return here, so the superclass only ever sees OK results with request
        // codes not handled below.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_CODE_ADD_EXHIBITION_ORDER:

                break;
            case REQUEST_CODE_EDIT_EXHIBITOR:
                // The editor returns the company as a Serializable extra. It replaces company_zh
                // and the rows are redrawn.
                mExhibitor.company_zh = (Company) data.getSerializableExtra("company");
                displayCompanyInfo(mExhibitor.company_zh);
                break;
            case REQUEST_CODE_ADD_EXHIBITOR_CONTACT:
                // The picked person becomes one of this company's contacts.
                Person contact = new Gson().fromJson(data.getStringExtra("result"), Person.class);
                // Saved with role "contactor"; onSetExhibitorContact then fetches the list again.
                mExhibitorController.setExhibitorContact(-1, MainTabActivity.sEvent.id, mExhibitor.companyid,
                        contact.id, "contactor");
                break;
            case REQUEST_CODE_ADD_EXHIBITOR_RESPONSOR:
                // Same path as adding a contact, but with role "manager", the role
                // onGetExhibitorContactList checks for.
                Person person = new Gson().fromJson(data.getStringExtra("result"), Person.class);
                mExhibitorController.setExhibitorContact(-1, MainTabActivity.sEvent.id, mExhibitor.companyid,
                        person.id, "manager");
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The callbacks left empty here are interface methods this screen does not act on.
     */
    @Override
    public void onCreateCompany(boolean success, Company result, String message) {

    }

    @Override
    public void onSearchCompany(boolean success, ArrayList<Company> resultList, String searchType, String message) {

    }

    @Override
    public void onGetCompanyList(boolean success, ArrayList<UserCompany> resultList, Pagination pagination, String message) {

    }

    @Override
    public void onGetPotentialExhibitorList(boolean success, ArrayList<Exhibitor> resultList, Pagination pagination, String message) {

    }

    @Override
    public void onGetExhibitorContactList(boolean success, ArrayList<Person> resultList, String message) {
        if (success) {
            // Clearing before addAll stops repeated fetches from piling up duplicate rows.
            mContactAdapter.clear();
            // Contacts are ordered by natural string order of role, so "contactor" rows come
            // before "manager" rows.
            Collections.sort(resultList, new Comparator<Person>() {
                @Override
                public int compare(Person o1, Person o2) {
                    return o1.role.compareTo(o2.role);
                }
            });
            mContactAdapter.addAll(resultList);

            //判断是否有负责人
            if(mBoothOrder == null) {
                for (Person data : resultList) {
                    if(TextUtils.equals(data.role, "manager")) {
                        return;
                    } else {
                        continue;
                    }
                }
                //若没有则提示
                tvAddResponsor.setVisibility(View.VISIBLE);
            }
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetBoothOrderList(boolean success, ArrayList<BoothOrder> resultList, Pagination pagination, String message) {

    }

    @Override
    public void onGetFollowExhibitorList(boolean success, ArrayList<BoothOrder> resultList, Pagination pagination, String message) {

    }

    @Override
    public void onSetExhibitorContact(boolean success, String message) {
        if (success) {
            // A successful add fetches the list again, which re-sorts it and re-runs the
            // responsible-person check.
            updateExhibitorContacts();
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onRemoveExhibitorContact(boolean success, String message) {
        if (success) {
            updateExhibitorContacts();
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetBoothOrderDetail(boolean success, BoothOrder result, String message) {
        if (success) {
            LogUtil.d("detailorder:"+ new Gson().toJson(result));
            // Rows are appended to the adapter. The catalog is stored on mBoothOrder so the edit
            // icon passes it on, and the first row's sn becomes the boothid used for publishing.
            mOrderAdapter.addAll(result.catalog);
            //把数据保存到当前详情中
            mBoothOrder.catalog = result.catalog;
            //判断数据展示
            findViewById(R.id.ll_order_container).setVisibility(View.VISIBLE);
            mExhibitor.boothid = result.catalog.get(0).sn;
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onSetBoothOrder(boolean success, String message) {

    }

    @Override
    public void onJudgePotentialExhibitor(boolean success, int result, String message) {

    }

    @Override
    public void onAddPotentialExhibitor(boolean success, Exhibitor result, String message) {
        if (success) {
            showCustomToast("成功添加到目标展商");
            // The toggle entry now reads "remove", the exhibitor's uid is also saved as a
            // contactor, and RESULT_OK tells the calling screen its list changed.
            mExhibitorMenu.set(mExhibitorMenu.size() - 1, "移除目标展商");
            mExhibitorController.setExhibitorContact(-1, MainTabActivity.sEvent.id, mExhibitor.companyid,
                    mExhibitor.uid, "contactor");
            setResult(RESULT_OK);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onDeletePotentialExhibitor(boolean success, String message) {
        if (success) {
            showCustomToast("成功移除目标展商");
            // The toggle entry goes back to "add"; unlike adding, no contact is removed.
            mExhibitorMenu.set(mExhibitorMenu.size() - 1, "添加到目标展商");
            setResult(RESULT_OK);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetCompanyDetail(boolean success, Company result, String message) {

    }

    @Override
    public void onSetCompany(boolean success, Company result, String message) {

    }
}
