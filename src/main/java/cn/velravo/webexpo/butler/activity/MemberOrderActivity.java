/*
 * Lists member orders in a paged list and, in import mode, returns a tapped order to the caller.
 * getList asks OrderController for the page that starts at the base class's mStart. The reply
 * comes back in onGetOrderList, wrapped in a ListResult, and is handed to onGetListResult. Each
 * row shows avatar, name, summary, company and title, a payment status with the amount, and the
 * creation date. Of the IOrderCallback methods, only the order-list callback does any work.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

public class MemberOrderActivity extends WebExpoListActivity implements IOrderCallback {

    /**
     * Set from the "importing" extra, defaulting to false. When true, a row tap returns that order
     * instead of doing nothing.
     */
    private boolean mIsImportingPersons;
    private OrderController mOrderController = new OrderController(this, this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.fragment_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("会员订单");
        mIsImportingPersons = getIntent().getBooleanExtra("importing", false);

        mAdapter = new BaseRecyclerViewAdapter<Order>(this, new ArrayList<Order>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                // Each row reads its order by position. createView below inflates
                // adapter_item_memberorder for every row.
                Order<?> order = getItem(position);

                ImageView iv_person_avatar = holder.get(R.id.iv_avatar);
                TextView tv_name = holder.get(R.id.tv_name);
                TextView tv_member_type = holder.get(R.id.tv_member_type);
                TextView tv_order_status = holder.get(R.id.tv_order_status);
                TextView tv_create_time = holder.get(R.id.tv_create_time);
                TextView tv_company_and_title = holder.get(R.id.tv_company_and_title);

                NetworkUtils.displayPictureWithoutResize(order.getPerson().avatarurl, R.drawable.default_avatar, iv_person_avatar);
                tv_name.setText(order.realname);
                tv_member_type.setText(order.summary);
                tv_company_and_title.setText(order.corp + " " + order.title);
                // A paystatus of 4 shows as offline payment and 100 as paid. Every other value,
                // including 0, shows as unpaid.
                switch (order.paystatus) {
                    case 4:
                        tv_order_status.setText("线下支付");
                        break;
                    case 100:
                        tv_order_status.setText("已支付");
                        break;
                    default:
                        tv_order_status.setText("未支付");
                        break;
                }
                // The amount is divided by 100 as a float and appended on a new line under the
                // status with two decimals. For example, 12345 shows as "¥ 123.45".
                tv_order_status.append("\n¥ " + Utility.formatDouble(order.amount / 100f, 2));
                // Multiplying by 1000L makes the product a long, turning seconds into
                // milliseconds. The result is formatted as yyyy-MM-dd, with a new formatter built
                // on each bind.
                tv_create_time.setText(Utility.getDateTimeByMillisecond(order.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd")));
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_memberorder, parent, false);
            }
        };

        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object value) {
                // Outside import mode a tap has no effect.
                if (mIsImportingPersons) {
                    Order order = (Order) mAdapter.getItem(position);
                    // The caller receives a one-element JSON array under "result", then this
                    // screen finishes with RESULT_OK.
                    ArrayList<Order> orderArrayList = new ArrayList<>();
                    orderArrayList.add(order);
                    Intent intent = new Intent();
                    intent.putExtra("result", new Gson().toJson(orderArrayList));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void getList() {
        // Fetches NetworkConfig.COUNT_PER_PAGE orders starting at mStart, passing the remaining
        // arguments as fixed values. The reply arrives in onGetOrderList.
        mOrderController.getOrderList(mStart, NetworkConfig.COUNT_PER_PAGE, -1, null, 2, -1, -1, -1, -1, -1);
    }

    @Override
    public void onCreateOrder(boolean isSuccess, OrderDetail order, String description) {

    }

    @Override
    public void onGetUserOrderList(boolean isSuccess, ArrayList<OrderDetail> orderlist, Pagination pagination, String description) {

    }

    @Override
    public void onGetOrderList(boolean isSuccess, ArrayList<OrderDetail> orderlist, Pagination pagination, String description) {
        // On success the orders and pagination go to onGetListResult inside a ListResult. On
        // failure onGetListResult receives null.
        if (isSuccess) {
            ListResult<OrderDetail> listResult = new ListResult<>();
            listResult.list = orderlist;
            listResult.pagination = pagination;
            onGetListResult(listResult);
        } else {
            onGetListResult(null);
        }
    }

    @Override
    public void onGetOrderDetail(boolean isSuccess, OrderDetail order, String description) {

    }

    @Override
    public void onSearchOrder(boolean isSuccess, ArrayList<OrderDetail> orderlist, Pagination pagination, String description) {

    }

    @Override
    public void onGetOrderCatalogList(boolean isSuccess, ArrayList<Catalog> orderTitlelist, String description) {

    }
}
