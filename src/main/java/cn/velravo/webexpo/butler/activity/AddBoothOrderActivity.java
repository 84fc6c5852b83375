/*
 * Lets a user create a booth order for one exhibitor, or edit an existing one, and submits it to
 * the server. initViews reads the exhibitor and an optional order as JSON from the intent. With an
 * order it fills the form from it; without one it starts an empty order holding the exhibitor's
 * person. Salesperson, contact and booths come back from child activities through
 * onActivityResult, and the wheel pickers write type, status and currency straight into mOrder, so
 * mOrder and the booth adapter are the shared state. Submitting checks the form, copies the typed
 * fields in assembleOrder, works out a company id and hands the order to BoothOrderController,
 * whose answer arrives in onSetBoothOrder.
 */
package cn.velravo.webexpo.butler.activity;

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
import cn.velravo.webexpo.activity.EnterpriseActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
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

public class AddBoothOrderActivity extends WebExpoActivity implements IBoothCallback,
        IBoothOrderCallback {

    @BindView(R.id.ll_exhibitor_contact_container)
    LinearLayout llExhibitorContactContainer;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_cellphone)
    TextView tvCellphone;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_mail)
    TextView tvMail;
    @BindView(R.id.tv_add_salers)
    TextView tvAddSalers;
    @BindView(R.id.ll_saler_container)
    LinearLayout llSalerContainer;
    @BindView(R.id.tv_saler_name)
    TextView tvSalerName;
    @BindView(R.id.tv_saler_title)
    TextView tvSalerTitle;
    @BindView(R.id.tv_saler_cellphone)
    TextView tvSalerCellphone;
    @BindView(R.id.iv_saler_avatar)
    ImageView ivSalerAvatar;
    @BindView(R.id.tv_saler_mail)
    TextView tvSalerMail;
    @BindView(R.id.lv_booth)
    ListViewForScrollView lvBooth;
    @BindView(R.id.tv_add_exhibition_position)
    TextView tvAddExhibitionPosition;
    @BindView(R.id.et_order_no)
    EditText etOrderNo;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.ll_order_status_container)
    LinearLayout llOrderStatusContainer;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.et_order_discount)
    EditText etOrderDiscount;
    @BindView(R.id.et_deduction)
    EditText etDeduction;
    @BindView(R.id.tv_settlement_currency)
    TextView tvSettlementCurrency;
    @BindView(R.id.ll_settlement_currency)
    LinearLayout llSettlementCurrency;
    @BindView(R.id.tv_submit_order)
    TextView tvSubmitOrder;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.ll_order_type_container)
    LinearLayout llOrderTypeContainer;

    /**
     * Booths of the order. Its list becomes mOrder.goods at submit, and the submit check needs at
     * least one row. Rows are added, replaced or dropped from AddBoothActivity results.
     */
    private BaseListAdapter<Catalog> mBoothAdapter;

    /**
     * Order being built or edited. The picker and result handlers write into it at once, but the
     * order number, discount and deduction fields reach it only in assembleOrder.
     */
    private BoothOrder mOrder;
    /**
     * An item's index in this array is the value kept in mOrder.type, so the pickers and
     * updateOrderViews rely on type staying within 0 to 3. mOrderStatusArray plays the same role
     * for mOrder.status, within 0 to 7.
     */
    private String[] mOrderTypeArray;
    private String[] mOrderStatusArray;
    private Exhibitor mExhibitor;

    /**
     * Both controllers get this activity as context and as callback, so their answers come back to
     * the IBoothCallback and IBoothOrderCallback methods below.
     */
    private BoothOrderController mOrderController = new BoothOrderController(this, this);
    private BoothController mBoothController = new BoothController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_add_booth_order);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("创建展位订单");

        // The exhibitor extra is required, because its fields are read below with no null check.
        mExhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
        mOrderTypeArray = new String[]{"普通订单", "联合订单", "展团订单", "会员订单"};
        mOrderStatusArray = new String[]{"待处理", "预留", "确认中", "签订合同", "现场确认", "合作方", "退展", "取消订单"};

        // The Chinese company name wins over the English one. With neither, the label keeps its
        // layout text.
        if(mExhibitor.company_zh != null) {
            tvCompany.setText(mExhibitor.company_zh.fullname);
        } else if (mExhibitor.company_en != null){
            tvCompany.setText(mExhibitor.company_en.fullname);
        }
        updateOrderContactorViews(mExhibitor.person);

        // Area and deduction are held in hundredths: num 1250 is shown from 12.5 square metres,
        // and deduction 30000 from 300. A non-zero deduction is shown in place of any discount,
        // and the discount is printed as its raw percent.
        mBoothAdapter = new BaseListAdapter<Catalog>(this, new ArrayList<Catalog>()) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                // A recycled row is reused and only a missing one is inflated; ViewHolder.get then
                // finds its child views.
                if(view == null) {
                    view = mInflater.inflate(R.layout.adapter_item_booth, parent, false);
                }
                TextView tvSn = (TextView) ViewHolder.get(view, R.id.tv_sn);
                TextView tvType = (TextView) ViewHolder.get(view, R.id.tv_booth_type);
                TextView tvArea = (TextView) ViewHolder.get(view, R.id.tv_area);
                TextView tvDeduction = (TextView) ViewHolder.get(view, R.id.tv_deduction);

                Catalog catalog = getItem(position);
                tvSn.setText("展位号：" + catalog.sn);
                tvType.setText(catalog.name);
                tvArea.setText(Utility.formatDouble2((float)catalog.num / 100)+"平米");
                if(catalog.deduction != 0) {
                    tvDeduction.setText("减现优惠: " + Utility.formatDouble2((float)catalog.deduction / 100F));
                } else if(catalog.discount != 0) {
                    tvDeduction.setText("折扣优惠: " + catalog.discount + "%");
                } else {
                    tvDeduction.setText("");
                }
                return view;
            }
        };
        // Tapping a row reopens AddBoothActivity with that booth so it can be edited or deleted.
        // The answer comes back under REQUEST_CODE_ADD_BOOTH.
        mBoothAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View containerView, Integer position, Object value) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("catalog", (Catalog) value);
                startActivityForResult(AddBoothActivity.class, bundle, REQUEST_CODE_ADD_BOOTH);
            }
        });
        lvBooth.setAdapter(mBoothAdapter);

        // The order extra is optional: Gson gives null for a missing string, which marks a new
        // order. This runs after the adapter is set, since updateOrderViews adds the order's
        // booths to it.
        mOrder = new Gson().fromJson(getIntent().getStringExtra("order"), BoothOrder.class);
        LogUtil.d("the order:"+new Gson().toJson(mOrder));

        if(mOrder == null) {
            // A new order starts with the exhibitor's own person, if any, as its contact.
            mOrder = new BoothOrder();
            if (mExhibitor.person != null) {
                mOrder.personList.add(mExhibitor.person);
            }
        } else {
            updateOrderViews();
        }

    }

    /**
     * Fills the form from an existing order and relabels the submit button for editing. status and
     * type index the label arrays directly, so values outside them throw.
     */
    private void updateOrderViews() {
        tvSubmitOrder.setText("提交修改");

        if(mExhibitor.company_zh != null) {
            tvCompany.setText(mExhibitor.company_zh.fullname);
        }

        etOrderNo.setText(mOrder.sn);
        tvOrderStatus.setText(mOrderStatusArray[mOrder.status]);
        tvOrderType.setText(mOrderTypeArray[mOrder.type]);
        tvSettlementCurrency.setText(mOrder.currency);

        updateOrderContactorViews(mOrder.getPerson());
        updateSalesPersonViews(mOrder.saleList);

        // dealamount is held in hundredths and is shown divided by 100, followed by the currency.
        tvOrderAmount.setText((mOrder.dealamount/100) + " " + mOrder.currency);
        if(mOrder.discount != 0) {
            // The order keeps 100 minus the figure the user types: a stored 15 shows as 85, and
            // assembleOrder turns 85 back into 15. A zero leaves the field empty.
            etOrderDiscount.setText((100 - mOrder.discount) + "");
        }
        if(mOrder.deduction != 0) {
            // Stored hundredths are turned back into a decimal, so 1250 shows as 12.5.
            etDeduction.setText(mOrder.deduction/100.0 + "");
        }

        mBoothAdapter.addAll(mOrder.catalog);
    }

    /**
     * A null person hides the whole contact block. Otherwise the block is shown, with realname
     * preferred and fullname used when realname is empty.
     */
    private void updateOrderContactorViews(final Person person) {
        if(person == null) {
            llExhibitorContactContainer.setVisibility(View.GONE);
            return;
        }

        llExhibitorContactContainer.setVisibility(View.VISIBLE);

        if(!TextUtils.isEmpty(person.realname)) {
            tvName.setText(person.realname);
        } else {
            tvName.setText(person.fullname);
        }
        tvTitle.setText(person.title);
        tvCellphone.setText(person.cellphone);
        NetworkUtils.displayAvatar(person.avatarurl, person.gender, ivAvatar, PixelUtil.dp2px(60));
        tvMail.setText(person.email);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is dropped here for every request code, before the
        // superclass sees it.
        if(resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 200 opens EnterpriseActivity on its signed tab (1) when the status label reads
            // 签订合同, otherwise on its tracked tab (0).
            case 200:
                Bundle bundle = new Bundle();
                String status = tvOrderStatus.getText().toString();
                switch (status) {
                    case "签订合同":
                        bundle.putInt("tab", 1);
                        break;

                    default:
                        bundle.putInt("tab", 0);
                }
                startActivity(EnterpriseActivity.class, bundle);
                break;
            case REQUEST_CODE_ADD_BOOTH: {
                // Removal drops whatever entry the adapter matches to the returned booth. The
                // booth is then appended unless the child set deleted, so an edited booth moves to
                // the end of the list.
                Catalog catalog = (Catalog) data.getSerializableExtra("result");
                mBoothAdapter.remove(catalog);
                if (!data.getBooleanExtra("deleted", false)) {
                    mBoothAdapter.add(catalog);
                }
                break;
            }
            case REQUEST_CODE_ADD_SALERS: {
                Person person = new Gson().fromJson(data.getStringExtra("result"), Person.class);
                // The same salesperson is not added twice; the latest pick moves to the front,
                // where the views read it, and salesuid follows it. Submission checks salesuid.
                mOrder.saleList.remove(person);
                mOrder.saleList.add(0, person);
                mOrder.salesuid = person.id;
                updateSalesPersonViews(mOrder.saleList);
                break;
            }
            case REQUEST_CODE_ADD_ORDER_CONTACTOR: {
                Person person = new Gson().fromJson(data.getStringExtra("result"), Person.class);
                // The chosen contact also replaces the exhibitor's person in memory.
                mExhibitor.person = person;
                // The latest pick becomes the order's contact, the first of personList.
                mOrder.personList.add(0, person);
                updateOrderContactorViews(person);

                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the first person of the list as the salesperson and swaps the add button for the
     * filled block. A null or empty list changes nothing.
     */
    private void updateSalesPersonViews(List<Person> list) {
        if(list == null || list.size() == 0) {
            return;
        }
        Person person = list.get(0);
        if(!TextUtils.isEmpty(person.realname)) {
            tvSalerName.setText(person.realname);
        } else {
            tvSalerName.setText(person.fullname);
        }
        tvSalerTitle.setText(person.title);
        tvSalerCellphone.setText(person.cellphone);
        NetworkUtils.displayAvatar(person.avatarurl, person.gender, ivSalerAvatar, PixelUtil.dp2px(60));
        tvSalerMail.setText(person.email);

        llSalerContainer.setVisibility(View.VISIBLE);
        tvAddSalers.setVisibility(View.GONE);
    }
    /**
     * Gives the name used as the search word when picking a contact. It takes the Chinese
     * company's short name, else its full name, and only when that is empty the English company's,
     * in the same order. It returns null when both companies are null.
     */
    public static String getCompanyName(Exhibitor exhibitor) {
        String name = getCompanyName(exhibitor.company_zh);
        if(TextUtils.isEmpty(name)) {
            name = getCompanyName(exhibitor.company_en);
        }
        return name;
    }

    private static String getCompanyName(Company company) {
        if(company == null) return null;
        if(!TextUtils.isEmpty(company.abbrname)) {
            return company.abbrname;
        } else {
            return company.fullname;
        }
    }

    /**
     * Request codes handled in onActivityResult; the answer from each child activity is told apart
     * by its code.
     */
    public static final int REQUEST_CODE_ADD_BOOTH = 500;
    public static final int REQUEST_CODE_ADD_SALERS = 501;
    public static final int REQUEST_CODE_ADD_ORDER_CONTACTOR = 502;

    @Override
    public void onClick(View v) {
        // One bundle serves all cases, and each case fills only the keys it sends.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_add_salers:
            case R.id.ll_saler_container://销售人员
                bundle.putString("type", "type_import_persons");
                startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_ADD_SALERS);
                break;
            case R.id.ll_exhibitor_contact_container:
                //下单联系人
                bundle.putString("word", getCompanyName(mExhibitor));
                bundle.putString("type", "type_import_persons");
                startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_ADD_ORDER_CONTACTOR);
                break;
            case R.id.ll_order_type_container://订单类型
                // The wheel opens on the current mOrder.type. Saving writes both the label and the
                // index, which keeps them in step.
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container),
                        mOrderTypeArray, mOrder.type, new WheelUtils.OnWheelInfoSaveListener() {
                            @Override
                            public void onWheelInfoSave(int index, String content) {
                                tvOrderType.setText(content);
                                mOrder.type = index;
                            }

                            @Override
                            public void onWheelInfoSave(String year, String month, String day) { }
                        });
                break;
            case R.id.ll_order_status_container://订单状态
                // Works like the type picker, for mOrder.status and its label.
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container),
                        mOrderStatusArray, mOrder.status, new WheelUtils.OnWheelInfoSaveListener() {
                            @Override
                            public void onWheelInfoSave(int index, String content) {
                                tvOrderStatus.setText(content);
                                mOrder.status = index;
                            }

                            @Override
                            public void onWheelInfoSave(String year, String month, String day) { }
                        });
                break;
            case R.id.ll_settlement_currency://结算币种
                String currencyStr = tvSettlementCurrency.getText().toString();
                String[] currencyArray = {"CNY", "USD"};
                // The wheel starts at the current label's position: CNY is 0, USD is 1, and a
                // label matching neither gives -1.
                int index = Arrays.asList(currencyArray).indexOf(currencyStr);
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container),
                        currencyArray, index, new WheelUtils.OnWheelInfoSaveListener() {
                            @Override
                            public void onWheelInfoSave(int index, String content) {
                                // Here the currency code itself, not an index, goes into
                                // mOrder.currency.
                                tvSettlementCurrency.setText(content);
                                mOrder.currency = content;
                            }

                            @Override
                            public void onWheelInfoSave(String year, String month, String day) { }
                        });
                break;
            case R.id.tv_add_exhibition_position://添加展位
                startActivityForResult(AddBoothActivity.class, REQUEST_CODE_ADD_BOOTH);
                break;
            case R.id.tv_submit_order: {
                // Checks run in this order, and the first failure shows a toast and stops. The
                // type check reads the label, not mOrder.type, and a salesuid of 0 means no
                // salesperson was picked.
                if (TextUtils.isEmpty(etOrderNo.getText().toString())) {
                    showCustomToast("请输入订单号");
                    return;
                }
                if (TextUtils.isEmpty(tvOrderType.getText().toString())) {
                    showCustomToast("请选择订单类型");
                    return;
                }
                if(mOrder.salesuid == 0) {
                    showCustomToast("请选择销售人员");
                    return;
                }
                if(mBoothAdapter.getCount() == 0) {
                    showCustomToast("请添加至少一个展位");
                    return;
                }

                // assembleOrder throws NumberFormatException for a deduction or discount that is
                // not a number. Fields it had already copied, such as sn, stay set on mOrder, and
                // nothing is sent.
                try {
                    assembleOrder();
                } catch (NumberFormatException e) {
                    showCustomToast(getString(R.string.biz_number_invalid));
                    return;
                }
                LogUtil.d("zheng personList size:" + mOrder.personList.size());
                LogUtil.d("zheng exhibitor:" + new Gson().toJson(mExhibitor));
                // The company id comes from the exhibitor. If that is 0 it comes from the Chinese
                // company, else from the English one, and it stays 0 when none of them has one.
                long companyId = mExhibitor.companyid;
                if(companyId == 0 && companyId == 0) {
                    if(mExhibitor.company_zh != null) {
                        companyId = mExhibitor.company_zh.id;
                    } else if(mExhibitor.company_en != null) {
                        companyId = mExhibitor.company_en.id;
                    }
                }

                // The company id is written onto the object sent as the order's person: the contact,
                // else one that getPerson makes of the order's own fields.
                if(mOrder.getPerson() != null) {
                    mOrder.getPerson().companyid = companyId;
                } else {
                    MainTabActivity.sProfile.companyid = companyId;
                }
                // The order is sent with the same person that got the company id, or with the
                // signed-in profile, under the current event. The answer comes to onSetBoothOrder.
                mOrderController.setBoothOrder(mOrder, mOrder.getPerson() == null ? MainTabActivity.sProfile : mOrder.getPerson(), MainTabActivity.sEvent.id);
                break;
            }
            default:
                super.onClick(v);
        }

    }

    /**
     * Copies the typed fields into mOrder and attaches the booths. The discount is read only when
     * the deduction is 0, so a deduction wins. With the deduction empty and the discount at 85,
     * discount becomes 15 (100 - 85); with a deduction set, the old discount is left as it was.
     */
    private void assembleOrder() {
        mOrder.sn = etOrderNo.getText().toString();
        if(!TextUtils.isEmpty(etDeduction.getText().toString())) {
            // The deduction is stored in hundredths: "12.5" becomes 1250. An empty field clears
            // it.
            mOrder.deduction = (int) Math.round(Double.valueOf(etDeduction.getText().toString()) * 100);
        } else {
            mOrder.deduction = 0;
        }
        if(mOrder.deduction == 0 && !TextUtils.isEmpty(etOrderDiscount.getText().toString())) {
            mOrder.discount = 100 - Integer.valueOf(etOrderDiscount.getText().toString());
        }
        List<Catalog> catalogs = mBoothAdapter.getList();
        for (Catalog catalog: catalogs) {
            // Each booth's id is overwritten with its goodid before sending. These are the same
            // objects the adapter shows.
            catalog.id = catalog.goodid;
        }
        mOrder.goods = catalogs;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Asks for the current event's booth list; onGetBoothList only reports a failure.
        mBoothController.getBoothList(MainTabActivity.sEvent.id);
    }

    @Override
    public void onCreateBooth(boolean success, String message) {

    }

    @Override
    public void onGetBoothList(boolean success, ArrayList<Catalog> catalogs, String message) {
        if(!success) {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetBoothOrderList(boolean success, ArrayList<BoothOrder> orders, Pagination pagination, String message) {

    }

    @Override
    public void onGetBoothOrderDetail(boolean success, BoothOrder order, String message) {

    }

    /**
     * A failure shows the server's message. On success, ConfirmActivity shows one of two texts,
     * chosen by whether the status label reads 签订合同.
     */
    @Override
    public void onSetBoothOrder(boolean success, String message) {
        if(!success) {
            showCustomToast(message);
        } else {
            if(TextUtils.equals(tvOrderStatus.getText(), "签订合同")) {
                ConfirmActivity.startActivity(this, "成功创建展位订单！您可以在签约展商中查看订单情况。");
            } else {
                ConfirmActivity.startActivity(this, "成功创建展位订单！您可以在跟踪展商中查看订单情况。");
            }
        }
    }

    @Override
    public void onGetFollowExhibitorList(boolean success, ArrayList<BoothOrder> orders, Pagination pagination, String message) {

    }
}
