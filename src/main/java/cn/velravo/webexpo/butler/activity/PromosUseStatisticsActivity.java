/*
 * Shows one discount code's details and the orders that used it. initViews parses the code from
 * the JSON "promos" extra and fills the header. initEvents then fetches orders by that code's id,
 * so promos must already be set when it runs. The "修改" button opens the modify screen, and the
 * JSON it returns replaces promos and redraws the header.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.ModifyDiscountCodeActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.adapter.OrderAdapter;
import cn.velravo.webexpo.butler.service.OrderService;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.Promos;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromosUseStatisticsActivity extends WebExpoActivity {
    /**
     * Request code for the modify screen. onActivityResult only handles results carrying this
     * code.
     */
    public static final int REQUEST_CODE = 100;

    private OrderAdapter mAdapter;
    private OrderService mOrderService = WebExpoApplication.retrofit.create(OrderService.class);

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_promos)
    TextView tvPromos;
    @BindView(R.id.tv_promos_times)
    TextView tvPromosTimes;
    @BindView(R.id.rv_promos_list)
    RecyclerView rvPromosList;

    /**
     * Current discount code. It is replaced when the modify screen returns successfully.
     */
    private Promos promos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_promos_use_statistics);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("优惠码使用统计");
        promos = new Gson().fromJson(getIntent().getStringExtra("promos"), Promos.class);

        fillData();

        rvPromosList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty. Rows arrive from the order request in initEvents.
        mAdapter = new OrderAdapter(this, new ArrayList<Order>(), MainTabActivity.sEvent.id,null);
        rvPromosList.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mTopView.setRightText("修改");
        // Loads the orders for this code in the current event. A failed status, a null body or a
        // network failure all show the same toast and leave the list unchanged.
        mOrderService.getOrderPersonList(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, promos.id)
                .enqueue(new Callback<ListResult<Order>>() {
                    @Override
                    public void onResponse(Call<ListResult<Order>> call, Response<ListResult<Order>> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(PromosUseStatisticsActivity.this, "加载订单失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mAdapter.addAll(response.body().list);
                    }

                    @Override
                    public void onFailure(Call<ListResult<Order>> call, Throwable t) {
                        Toast.makeText(PromosUseStatisticsActivity.this, "加载订单失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }


    private void fillData(){
        tvName.setText(promos.title);
        tvTitle.setText(promos.memo);

        // When code is the string "0", scode is shown instead.
        if("0".equals(promos.code)){
            tvPromos.setText(promos.scode);
        }else {
            tvPromos.setText(promos.code);
        }
        // With usenum 3 and maxnum 10 this reads "已使用3次，最多可用10次".
        tvPromosTimes.setText("已使用"+promos.usenum+"次，最多可用"+promos.maxnum+"次");

    }

    @Override
    public void onRightClicked(View v) {
        Bundle bundle = new Bundle();
        // The code goes to the modify screen as a Serializable under "mPromos".
        bundle.putSerializable("mPromos",promos);
        startActivityForResult(ModifyDiscountCodeActivity.class, bundle,REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns before the request code is checked, so those
        // results never reach the base class.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case REQUEST_CODE:
                // The modify screen returns the updated code as JSON under "result". It replaces
                // promos before the header is redrawn, and the order list is not reloaded.
                promos = new Gson().fromJson(data.getStringExtra("result"), Promos.class);
                fillData();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
