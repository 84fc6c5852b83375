/*
 * Lets the user create or edit a service entry (a Catalog) for the current event. A "catalog"
 * extra switches the screen to edit mode and fills the discount and deduction fields. On start it
 * fetches the event's service types, and tapping the type row opens a wheel picker that writes the
 * chosen type's id into the catalog. Saving checks the inputs, converts them to stored form and
 * sends the catalog through ServiceController. On success, onCreateService returns the catalog as
 * the activity result; deleting returns it with a deleted flag and sends no request.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.CommonWheelUtils;
import antistatic.spinnerwheel.WheelUtils;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.butler.model.ServiceType;
import cn.velravo.webexpo.butler.service.ServiceOrderService;
import cn.velravo.webexpo.callback.IServiceCallback;
import cn.velravo.webexpo.controller.ServiceController;
import cn.velravo.webexpo.model.ListResult;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 添加/修改服务
 */

public class AddServiceActivity extends WebExpoActivity implements IServiceCallback {

    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.et_discount)
    EditText etDiscount;
    @BindView(R.id.et_deduction)
    EditText etDeduction;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_service_type)
    LinearLayout llServiceType;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    /**
     * The controller gets this activity as both context and callback, so its results arrive in
     * onCreateService and onGetServiceList.
     */
    private ServiceController mServiceController = new ServiceController(this, this);
    /**
     * Starts as the catalog passed in, or as a fresh one when none is passed. The wheel picker and
     * the save handler both write into this same object.
     */
    private Catalog mCatalog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_add_service);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTopView.setRightText("保存");
        mCatalog = (Catalog) getIntent().getSerializableExtra("catalog");
        LogUtil.d("catalog:" + new Gson().toJson(mCatalog));
        if (mCatalog == null) {
            mCatalog = new Catalog();
            setTitle("添加服务");
        } else {
            setTitle("修改服务");
            btnDelete.setVisibility(View.VISIBLE);
            // A stored 0 leaves the field empty instead of showing 100.
            if (mCatalog.discount != 0) {
                etDiscount.setText((100 - mCatalog.discount) + "");
            }
            // The deduction is stored in cents, so 1250 is shown as 12.5.
            if (mCatalog.deduction != 0) {
                etDeduction.setText(Utility.formatDouble2(mCatalog.deduction / 100f)+"");
            }
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        getServiceTypeList();
    }

    @Override
    public void onRightClicked(View view) {
        // The label still reading "选择" means no type has been picked yet.
        if (TextUtils.equals(tvServiceType.getText(), "选择")) {
            showCustomToast("请输入服务类型");
            return;
        }
        // The area value is copied into num as a long before each save attempt.
        mCatalog.num = (long) mCatalog.area;
        try {
            // 抵扣金额以分为单位保存
            if (!TextUtils.isEmpty(etDeduction.getText().toString()) &&
                    Math.round(Double.valueOf(etDeduction.getText().toString()) * 100) != 0){
                // Kept in cents: 12.5 becomes 1250. Input under one cent rounds to 0 and leaves the
                // deduction as it was.
                mCatalog.deduction = (int) Math.round(Double.valueOf(etDeduction.getText().toString()) * 100);
            } else if (TextUtils.isEmpty(etDeduction.getText().toString())) {
                // An empty field clears a stored deduction back to 0.
                mCatalog.deduction = 0;
            }
        } catch (NumberFormatException e) {
            // Text that Double.valueOf cannot parse, such as 1.2.3, stops the save. num has
            // already been copied, but nothing is sent.
            showCustomToast(getString(R.string.biz_number_invalid));
            return;
        }
        // The deduction is tested after parsing, so a nonzero deduction blocks the discount. The
        // earlier discount value then stays on the catalog.
        if (mCatalog.deduction == 0 && !TextUtils.isEmpty(etDiscount.getText().toString())) {
            if (etDiscount.getText().toString().contains(".")) {
                showCustomToast("折扣只能填写整数");
                return;
            }
            // Stored as 100 minus the typed number: typing 85 stores 15, and initViews shows 100 -
            // 15 = 85 again.
            mCatalog.discount = 100 - Integer.valueOf(etDiscount.getText().toString());
        }
        // The service is saved with the event; onCreateService hands it back to the order.
        mServiceController.createService(MainTabActivity.sEvent.id, mCatalog);
    }

    /**
     * The same label is used for the wheel entries and for the selected text. onClick finds the
     * current choice by string equality, so both must be built here.
     */
    private String getServiceTypeContent(ServiceType bean) {
        return bean.name + " " + bean.price / 100 + "(" + bean.currency + ")";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_service_type:
                if (mServiceTypes == null || mServiceTypes.isEmpty()) {
                    showCustomToast("暂无服务类型可供选择");
                    return;
                }
                String checkedStr = tvServiceType.getText().toString();
                String[] viewArr = new String[mServiceTypes.size()];
                int index = 0;
                for (ServiceType bean : mServiceTypes) {
                    viewArr[index] = getServiceTypeContent(bean);
                    index++;
                }
                // With nothing chosen yet, the wheel opens on the first type. If the current text
                // matches no entry, indexOf gives -1.
                if (TextUtils.equals(checkedStr, "选择")) {
                    checkedStr = viewArr[0];
                }
                CommonWheelUtils.showWheelView(findViewById(R.id.root_container), viewArr, Arrays.asList(viewArr).indexOf(checkedStr), new WheelUtils.OnWheelInfoSaveListener() {
                    @Override
                    public void onWheelInfoSave(String province, String city, String area) {

                    }

                    @Override
                    public void onWheelInfoSave(int index, String text) {
                        tvServiceType.setText(text);
                        // goodid and type get the same id, which is what getServiceTypeList later
                        // compares against to restore the label.
                        mCatalog.goodid = mServiceTypes.get(index).id;
                        mCatalog.type = mCatalog.goodid;
                    }
                });
                break;
            case R.id.btn_delete:
                // Deletion is left to the caller: this only returns the catalog with deleted=true
                // and makes no network call.
                showCustomToast("您已成功删除展位");
                Intent retIntent = new Intent();
                retIntent.putExtra("deleted", true);
                retIntent.putExtra("result", mCatalog);
                setResult(RESULT_OK, retIntent);
                finish();
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onCreateService(boolean successful, String catalog) {
        // getTitle() is either "添加服务" or "修改服务", so the toast names the action that was attempted.
        if (!successful) {
            showCustomToast(getTitle() + "失败");
            return;
        }
        showCustomToast(getTitle() + "成功");
        Intent retIntent = new Intent();
        retIntent.putExtra("result", mCatalog);
        setResult(RESULT_OK, retIntent);
        finish();
    }

    @Override
    public void onGetServiceList(boolean successful, ArrayList<Catalog> catalogArr, String reason) {

    }

    private ArrayList<ServiceType> mServiceTypes;
    /**
     * Created when the activity is constructed, so WebExpoApplication.retrofit must already be
     * built by the application's init.
     */
    private ServiceOrderService mService = WebExpoApplication.retrofit.create(ServiceOrderService.class);

    private void getServiceTypeList() {
        // Uses MainTabActivity.sEvent.id, so that static event must be set before this screen
        // opens.
        mService.getServiceTypeList(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, 100).enqueue(new retrofit2.Callback<ListResult<ServiceType>>() {
            @Override
            public void onResponse(Call<ListResult<ServiceType>> call, Response<ListResult<ServiceType>> response) {
                // With no body, or after a failure, mServiceTypes stays null and the type row only
                // shows the "none available" toast.
                if (response.body() != null) {
                    mServiceTypes = new ArrayList<ServiceType>();
                    for (int i = 0; i < response.body().list.size(); i++) {
                        mServiceTypes.add(response.body().list.get(i));
                    }
                    for (ServiceType bean : mServiceTypes) {
                        // In edit mode this restores the label of the catalog's saved type. It
                        // needs mCatalog to be set already.
                        if (bean.id == mCatalog.goodid) {
                            tvServiceType.setText(getServiceTypeContent(bean));
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ListResult<ServiceType>> call, Throwable t) {

            }
        });
    }
}
