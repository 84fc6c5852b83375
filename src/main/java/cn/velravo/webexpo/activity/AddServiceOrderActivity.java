/*
 * Builds or edits one exhibitor's booth service order on a single form. initViews reads the
 * exhibitor and an optional existing order from intent JSON; an existing order fills the form
 * through updateOrderViews, otherwise a fresh BoothOrder is made. Child pickers for contact,
 * salesperson and services return through onActivityResult into mOrder and the list adapter, while
 * wheel pickers write type, status and currency straight into mOrder. Submitting checks the form,
 * copies text fields into mOrder with assembleOrder, resolves a company id and hands the order to
 * BoothOrderController, whose answer arrives in onSetBoothOrder.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.pattern.widget.ListViewForScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.CommonWheelUtils;
import antistatic.spinnerwheel.WheelUtils;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.callback.IBoothCallback;
import cn.velravo.webexpo.butler.callback.IBoothOrderCallback;
import cn.velravo.webexpo.butler.controller.BoothController;
import cn.velravo.webexpo.butler.controller.BoothOrderController;
import cn.velravo.webexpo.butler.model.BoothOrder;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Exhibitor;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkUtils;

public class AddServiceOrderActivity extends WebExpoActivity
        implements IBoothCallback, IBoothOrderCallback {

    /**
     * Request codes for the three child screens whose results onActivityResult handles; request
     * code 200 there is matched by its literal value.
     */
    public static final int REQUEST_CODE_ADD_SERVICE = 500;
    public static final int REQUEST_CODE_ADD_SALERS = 501;
    public static final int REQUEST_CODE_ADD_ORDER_CONTACTOR = 502;

    /**
     * Each controller is given this activity, which implements both callback interfaces handled at
     * the end of the class.
     */
    private BoothOrderController mOrderController = new BoothOrderController(this, this);
    private BoothController mBoothController = new BoothController(this, this);

    @BindView(R.id.ll_order_status_container)
    LinearLayout llOrderStatusContainer;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;

    @BindView(R.id.et_order_no)
    EditText etOrderNo;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.ll_order_type_container)
    LinearLayout llOrderTypeContainer;

    @BindView(R.id.ll_saler_container)
    LinearLayout llSalerContainer;
    @BindView(R.id.iv_saler_avatar)
    ImageView ivSalerAvatar;
    @BindView(R.id.tv_saler_name)
    TextView tvSalerName;
    @BindView(R.id.tv_saler_title)
    TextView tvSalerTitle;
    @BindView(R.id.tv_saler_cellphone)
    TextView tvSalerCellphone;
    @BindView(R.id.tv_saler_mail)
    TextView tvSalerMail;
    @BindView(R.id.tv_add_salers)
    TextView tvAddSalers;

    @BindView(R.id.tv_company)
    TextView tvCompany;

    @BindView(R.id.ll_exhibitor_contact_container)
    LinearLayout llExhibitorContactContainer;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cellphone)
    TextView tvCellphone;
    @BindView(R.id.tv_mail)
    TextView tvMail;
    @BindView(R.id.iv_call)
    ImageView ivCall;

    @BindView(R.id.lv_booth)
    ListViewForScrollView lvBooth;
    /**
     * Holds the order's service items; its list becomes mOrder.goods on submit, and an empty list
     * blocks submission.
     */
    private BaseListAdapter<Catalog> mBoothAdapter;
    @BindView(R.id.tv_add_service)
    TextView tvAddService;
    @BindView(R.id.et_order_discount)
    EditText etOrderDiscount;
    @BindView(R.id.et_deduction)
    EditText etDeduction;
    @BindView(R.id.ll_settlement_currency)
    LinearLayout llSettlementCurrency;
    @BindView(R.id.tv_settlement_currency)
    TextView tvSettlementCurrency;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_submit_order)
    TextView tvSubmitOrder;

    /**
     * The order being built; created or parsed in initViews, and every picker writes into it until
     * submit.
     */
    private BoothOrder mOrder;

    private Exhibitor mExhibitor;
    /**
     * A stored status or type value is an index into these arrays, e.g. status 3 shows "签订合同", so
     * stored values must stay within the array lengths.
     */
    private String[] mOrderStatusArray;
    private String[] mOrderTypeArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_add_service_order);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("创建服务订单");
        // mExhibitor is read without a null check right below, so the caller must pass an
        // "exhibitor" JSON extra.
        mExhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
        mOrderTypeArray = new String[]{"普通订单", "联合订单", "展团订单", "会员订单"};
        mOrderStatusArray = new String[]{"待处理", "预留", "确认中", "签订合同", "现场确认", "合作方", "退展", "取消订单"};
        // The Chinese company name is preferred; the English one is used only when no Chinese
        // company is set.
        if (mExhibitor.company_zh != null) {
            tvCompany.setText(mExhibitor.company_zh.fullname);
        } else if (mExhibitor.company_en != null) {
            tvCompany.setText(mExhibitor.company_en.fullname);
        }
        // Shows the exhibitor's own contact first; a null person hides the contact block.
        updateOrderContactorViews(mExhibitor.person);
        mBoothAdapter = new BaseListAdapter<Catalog>(this, new ArrayList<>()) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_booth, parent, false);
                }
                TextView tvBoothSn = ViewHolder.get(convertView, R.id.tv_sn);
                TextView tvBoothType = ViewHolder.get(convertView, R.id.tv_booth_type);
                TextView tvArea = ViewHolder.get(convertView, R.id.tv_area);
                TextView tvDeduction = ViewHolder.get(convertView, R.id.tv_deduction);

                Catalog booth = getItem(position);
                tvBoothSn.setText(booth.sn);
                tvBoothType.setText(booth.name);
                // Area and deduction are stored in hundredths, e.g. num 1250 becomes 12.5 before
                // formatting; a nonzero deduction is shown instead of the discount.
                tvArea.setText(Utility.formatDouble2(booth.num / 100f) + "平米");
                if (booth.deduction != 0) {
                    tvDeduction.setText("减现优惠: " + Utility.formatDouble2(booth.deduction / 100f));
                } else if (booth.discount != 0) {
                    tvDeduction.setText("折扣优惠: " + booth.discount + "%");
                }

                return convertView;
            }
        };
        // Tapping a row reopens AddServiceActivity with that item for editing; the edited copy
        // comes back under REQUEST_CODE_ADD_SERVICE.
        mBoothAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object object) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("catalog", (Catalog) object);
                startActivityForResult(AddServiceActivity.class, bundle, REQUEST_CODE_ADD_SERVICE);
            }
        });
        lvBooth.setAdapter(mBoothAdapter);
        // An absent "order" extra yields null from getStringExtra and then from Gson, which
        // selects create mode below.
        mOrder = new Gson().fromJson(getIntent().getStringExtra("order"), BoothOrder.class);
        LogUtil.d("the order:" + new Gson().toJson(mOrder));
        // A new order starts with the exhibitor's contact, if any, as its first person.
        if (mOrder == null) {
            mOrder = new BoothOrder();
            if (mExhibitor.person != null) {
                mOrder.personList.add(mExhibitor.person);
            }
        } else {
            updateOrderViews();
        }
    }

    /**
     * Fills the form for an edited order; it uses the arrays and mBoothAdapter, so it may only run
     * after initViews has created them.
     */
    private void updateOrderViews() {
        tvSubmitOrder.setText("提交修改");
        if (mExhibitor.company_zh != null) {
            tvCompany.setText(mExhibitor.company_zh.fullname);
        }
        etOrderNo.setText(mOrder.sn);
        tvOrderStatus.setText(mOrderStatusArray[mOrder.status]);
        tvOrderType.setText(mOrderTypeArray[mOrder.type]);
        tvSettlementCurrency.setText(mOrder.currency);
        updateOrderContactorViews(mOrder.getPerson());
        updateSalesPersonViews(mOrder.saleList);
        // Amounts are kept in hundredths, hence the division by 100 for display.
        tvOrderAmount.setText(mOrder.dealamount / 100 + " " + mOrder.currency);

        if (mOrder.discount != 0) {
            // The discount is stored as the share taken off, so a stored 20 shows as 80, the
            // inverse of assembleOrder.
            etOrderDiscount.setText((100 - mOrder.discount) + "");
        }
        if (mOrder.deduction != 0) {
            // Deduction is shown in whole units, e.g. a stored 1550 shows as 15.5.
            etDeduction.setText(mOrder.deduction / 100.0 + "");
        }
        mBoothAdapter.addAll(mOrder.catalog);
    }

    /**
     * Shows the order contact, with the real name preferred over the full name, or hides the block
     * when there is no person.
     */
    private void updateOrderContactorViews(Person person) {
        if (person == null) {
            llExhibitorContactContainer.setVisibility(View.GONE);
            return;
        }
        llExhibitorContactContainer.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(person.realname)) {
            tvName.setText(person.realname);
        } else {
            tvName.setText(person.fullname);
        }
        tvTitle.setText(person.title);
        tvCellphone.setText(person.cellphone);
        NetworkUtils.displayAvatar(person.avatarurl, person.gender, ivAvatar,
                PixelUtil.dp2px(60f));
        tvMail.setText(person.email);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are dropped for every request code, including 200 and those passed to
        // the superclass.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_ADD_SERVICE:
                // The returned item is a deserialized copy, so it is removed by equality and added
                // back only when not flagged deleted, which replaces an edited entry or drops a
                // deleted one.
                Catalog catalog = (Catalog) data.getSerializableExtra("result");
                mBoothAdapter.remove(catalog);
                if (!data.getBooleanExtra("deleted", false)) {
                    mBoothAdapter.add(catalog);
                }
                break;
            case REQUEST_CODE_ADD_SALERS:
                // PersonActivity returns the chosen person as JSON under "result".
                Person saler = new Gson().fromJson(data.getStringExtra("result"), Person.class);
                // The same salesperson is never added twice. The latest pick moves to the front,
                // where the views read it, and salesuid follows it.
                mOrder.saleList.remove(saler);
                mOrder.saleList.add(0, saler);
                mOrder.salesuid = saler.id;
                updateSalesPersonViews(mOrder.saleList);
                break;
            case REQUEST_CODE_ADD_ORDER_CONTACTOR:
                Person orderContact = new Gson().fromJson(data.getStringExtra("result"), Person.class);
                mExhibitor.person = orderContact;
                // The latest pick becomes the order's contact, the first of personList, and the
                // exhibitor's contact as well.
                mOrder.personList.add(0, orderContact);
                updateOrderContactorViews(orderContact);
                break;
            case 200:
                // 签订合同的订单进入 tab 1（签约展商），其余进入 tab 0（跟踪展商）
                Bundle bundle1 = new Bundle();
                // The tab follows the status label shown on this screen, not a value read back
                // from the server.
                String status = tvOrderStatus.getText().toString();
                switch (status) {
                    case "签订合同":
                        bundle1.putInt("tab", 1);
                        break;
                    default:
                        bundle1.putInt("tab", 0);
                        break;
                }
                startActivity(EnterpriseActivity.class, bundle1);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Only the first salesperson is shown; an empty list leaves the add prompt visible, and once
     * shown the container replaces the prompt as the tap target for choosing again.
     */
    private void updateSalesPersonViews(List<Person> salesPersons) {
        if (salesPersons == null || salesPersons.size() == 0) return;
        Person saler = salesPersons.get(0);
        if (!TextUtils.isEmpty(saler.realname)) {
            tvSalerName.setText(saler.realname);
        } else {
            tvSalerName.setText(saler.fullname);
        }
        tvSalerTitle.setText(saler.title);
        tvSalerCellphone.setText(saler.cellphone);
        NetworkUtils.displayAvatar(saler.avatarurl, saler.gender, ivSalerAvatar,
                PixelUtil.dp2px(60f));
        tvSalerMail.setText(saler.email);
        llSalerContainer.setVisibility(View.VISIBLE);
        tvAddSalers.setVisibility(View.GONE);
    }

    /**
     * Returns a display name, abbreviation before full name and Chinese company before English;
     * e.g. a Chinese company with empty abbrname and fullname "X" gives "X", and no company at all
     * gives null.
     */
    public static String getCompanyName(Exhibitor exhibitor) {
        String name = getCompanyName(exhibitor.company_zh);
        return TextUtils.isEmpty(name) ? getCompanyName(exhibitor.company_en) : name;
    }

    /**
     * Returns null for a missing company so the public overload can fall back to the English
     * company.
     */
    private static String getCompanyName(Company company) {
        if (company == null) return null;
        if (!TextUtils.isEmpty(company.abbrname)) {
            return company.abbrname;
        } else {
            return company.fullname;
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_order_type_container:
                // The wheel opens at the current type; saving writes both the label and
                // mOrder.type so the submit check and the order agree.
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container),
                        mOrderTypeArray, mOrder.type, new WheelUtils.OnWheelInfoSaveListener() {
                            @Override
                            public void onWheelInfoSave(int position, String text) {
                                tvOrderType.setText(text);
                                mOrder.type = position;
                            }

                            @Override
                            public void onWheelInfoSave(String date, String text, String timeZone) {
                            }
                        });
                break;
            case R.id.tv_add_salers:
            case R.id.ll_saler_container:
                // The salesperson search is unfiltered, unlike the contact search below, which is
                // seeded with the company name.
                bundle.putString("type", "type_import_persons");
                startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_ADD_SALERS);
                break;
            case R.id.ll_exhibitor_contact_container:
                // getCompanyName may yield null here when the exhibitor has neither company.
                bundle.putString("word", getCompanyName(mExhibitor));
                bundle.putString("type", "type_import_persons");
                startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_ADD_ORDER_CONTACTOR);
                break;
            case R.id.ll_order_status_container:
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container),
                        mOrderStatusArray, mOrder.status, new WheelUtils.OnWheelInfoSaveListener() {
                            @Override
                            public void onWheelInfoSave(int position, String text) {
                                tvOrderStatus.setText(text);
                                mOrder.status = position;
                            }

                            @Override
                            public void onWheelInfoSave(String date, String text, String timeZone) {
                            }
                        });
                break;
            case R.id.tv_add_service:
                startActivityForResult(AddServiceActivity.class, REQUEST_CODE_ADD_SERVICE);
                break;
            case R.id.ll_settlement_currency:
                String currency = tvSettlementCurrency.getText().toString();
                // indexOf gives -1 when the label is empty or holds neither code, and that is
                // passed on as the starting position.
                String[] currencys = {"CNY", "USD"};
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container),
                        currencys, Arrays.asList(currencys).indexOf(currency),
                        new WheelUtils.OnWheelInfoSaveListener() {
                            @Override
                            public void onWheelInfoSave(int position, String text) {
                                tvSettlementCurrency.setText(text);
                                mOrder.currency = text;
                            }

                            @Override
                            public void onWheelInfoSave(String date, String text, String timeZone) {
                            }
                        });
                break;
            case R.id.tv_submit_order:
                // Checks run in order and the first failure shows a toast and stops, so nothing is
                // sent until all pass.
                if (TextUtils.isEmpty(etOrderNo.getText().toString())) {
                    showCustomToast("请输入订单号");
                    return;
                }
                // This checks the label, not mOrder.type; updateOrderViews fills it for an
                // edited order.
                if (TextUtils.isEmpty(tvOrderType.getText().toString())) {
                    showCustomToast("请选择订单类型");
                    return;
                }
                // A salesuid of 0 means no salesperson has been picked; onActivityResult sets it
                // from the chosen person.
                if (mOrder.salesuid == 0) {
                    showCustomToast("请选择销售人员");
                    return;
                }
                if (mBoothAdapter.getCount() == 0) {
                    showCustomToast("请添加服务");
                    return;
                }
                // Bad numbers in the deduction or discount fields abort the submit, though fields
                // assigned before the failing parse, such as sn, stay written into mOrder.
                try {
                    assembleOrder();
                } catch (NumberFormatException e) {
                    showCustomToast(getString(R.string.biz_number_invalid));
                    return;
                }

                LogUtil.d("zheng personList size:" + mOrder.personList.size());

                LogUtil.d("zheng exhibitor:" + new Gson().toJson(mExhibitor));

                // The exhibitor's own company id wins; otherwise the Chinese company's id, then
                // the English one's, and it stays 0 when none exists.
                long companyId = 0;
                companyId = mExhibitor.companyid;
                if (companyId == 0 && companyId == 0) {
                    if (mExhibitor.company_zh != null) {
                        companyId = mExhibitor.company_zh.id;
                    } else if (mExhibitor.company_en != null) {
                        companyId = mExhibitor.company_en.id;
                    }
                }
                // The company id is written onto the order's person: the contact, else one that
                // getPerson makes of the order's own fields.
                if (mOrder.getPerson() != null) {
                    mOrder.getPerson().companyid = companyId;
                } else {
                    // With no order person, the signed-in profile carries the company id and is
                    // sent as the person below.
                    MainTabActivity.sProfile.companyid = companyId;
                }
                // Sends the order for the current event; success or failure is reported through
                // onSetBoothOrder.
                mOrderController.setBoothOrder(mOrder,
                        mOrder.getPerson() == null ? MainTabActivity.sProfile : mOrder.getPerson(),
                        MainTabActivity.sEvent.id);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Copies the editable fields into mOrder; may throw NumberFormatException, which the submit
     * handler turns into a toast.
     */
    private void assembleOrder() {
        mOrder.sn = etOrderNo.getText().toString();
        if (!TextUtils.isEmpty(etDeduction.getText().toString())) {
            // Entered in whole units and stored in hundredths; rounding matters because "12.34"
            // times 100 is 1233.9999999999998, which rounds to 1234 where a plain cast would give
            // 1233.
            mOrder.deduction = (int) Math.round(Double.valueOf(etDeduction.getText().toString()) * 100);
        } else {
            mOrder.deduction = 0;
        }
        // A discount is read only when there is no deduction; an entered 80 is stored as 20, and
        // an empty field leaves any earlier discount in place.
        if (mOrder.deduction == 0 && !TextUtils.isEmpty(etOrderDiscount.getText().toString())) {
            mOrder.discount = 100 - Integer.valueOf(etOrderDiscount.getText().toString());
        }
        List<Catalog> catalogs = mBoothAdapter.getList();
        // Each item's id is overwritten with its goodid in place, so the adapter's own items
        // change too.
        for (Catalog catalog : catalogs) {
            catalog.id = catalog.goodid;
        }
        mOrder.goods = catalogs;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The booth list is requested once the activity starts; onGetBoothList uses the result
        // only to report a failure.
        mBoothController.getBoothList(MainTabActivity.sEvent.id);
    }

    @Override
    public void onGetBoothList(boolean success, ArrayList<Catalog> datas, String msg) {
        if (!success) {
            showCustomToast(msg);
        }
    }

    @Override
    public void onCreateBooth(boolean success, String msg) {

    }

    /**
     * The message names the list where the order will appear, chosen by the same status label test
     * as the tab for request code 200.
     */
    @Override
    public void onSetBoothOrder(boolean success, String msg) {
        if (success) {
            if (TextUtils.equals(tvOrderStatus.getText(), "签订合同")) {
                ConfirmActivity.startActivity(this, "成功创建展位订单！您可以在签约展商中查看订单情况。");
            } else {
                ConfirmActivity.startActivity(this, "成功创建展位订单！您可以在跟踪展商中查看订单情况。");
            }
        } else {
            showCustomToast(msg);
        }
    }

    /**
     * This callback and the next two are required by the interfaces and do nothing on this screen.
     */
    @Override
    public void onGetBoothOrderList(boolean success, ArrayList<BoothOrder> orderList, Pagination pagination, String msg) {

    }

    @Override
    public void onGetBoothOrderDetail(boolean success, BoothOrder order, String msg) {

    }

    @Override
    public void onGetFollowExhibitorList(boolean success, ArrayList<BoothOrder> datas, Pagination pagination, String msg) {

    }

}
