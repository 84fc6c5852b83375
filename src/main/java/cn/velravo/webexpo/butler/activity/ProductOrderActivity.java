/*
 * Lists the event's product orders through WebExpoListActivity's paging. getList asks
 * mOrderController for one page starting at mStart; the answer comes back in onGetOrderList and is
 * wrapped into a ListResult for onGetListResult. The adapter renders each OrderDetail as a row,
 * and a tap serializes the order for PayResultActivity. Of the IOrderCallback methods, only
 * onGetOrderList acts; the others are empty.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.BasePayResultActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PayResultActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;

/**
 * The product (shop) orders of the current event, page by page: buyer, order number, amount, paid
 * or not, date. An order opens PayResultActivity.
 */
public class ProductOrderActivity extends WebExpoListActivity implements IOrderCallback {

    /**
     * This activity is passed twice; its callback methods below receive the controller's answers.
     */
    private OrderController mOrderController = new OrderController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.biz_product_order_title);

        mAdapter = new BaseRecyclerViewAdapter<OrderDetail>(this, new ArrayList<OrderDetail>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_biz_row, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                OrderDetail order = getItem(position);
                // The row layout's picture is hidden for orders.
                holder.get(R.id.iv_picture).setVisibility(View.GONE);
                Person buyer = order.getPerson();
                String name = Utils.getName(buyer);
                // The order's own corp wins over the buyer's company. With neither, the title is
                // just the name; otherwise it is the name and company joined by two spaces.
                String company = !TextUtils.isEmpty(order.corp) ? order.corp : buyer.company;
                ((TextView) holder.get(R.id.tv_title)).setText(TextUtils.isEmpty(company) ? name : name + "  " + company);

                StringBuilder subtitle = new StringBuilder();
                if (!TextUtils.isEmpty(order.sn)) {
                    subtitle.append(getString(R.string.biz_order_sn, order.sn)).append('\n');
                }
                // ctime is treated as seconds, hence the factor 1000: 1500000000 becomes
                // 1500000000000 ms before formatting as yyyy-MM-dd HH:mm.
                subtitle.append(Utility.getDateTimeByMillisecond(order.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
                ((TextView) holder.get(R.id.tv_subtitle)).setText(subtitle);

                // Only a paystatus equal to PAY_STATUS_PAID reads as paid; every other value reads
                // as unpaid. Below, an amount of 12345 becomes 123.45 through the division by
                // 100d, then goes through Utility.formatDouble2.
                String status = order.paystatus == BasePayResultActivity.PAY_STATUS_PAID
                        ? getString(R.string.biz_paid) : getString(R.string.biz_unpaid);
                // Amounts are in cents.
                ((TextView) holder.get(R.id.tv_extra)).setText(status + "\n¥ " + Utility.formatDouble2(order.amount / 100d));
            }
        };
        // An order opens its result: paid, the order number and amount (and the product to share);
        // unpaid, that the payment is not finished.
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener<OrderDetail>() {
            @Override
            public void onClick(View v, View v1, Integer position, OrderDetail order) {
                Bundle bundle = new Bundle();
                bundle.putString("order", new Gson().toJson(order));
                // An order with no goods passes -1 as product_id; otherwise the first good's id is
                // used, and later goods are ignored.
                bundle.putLong("product_id", order.goods.isEmpty() ? -1 : order.goods.get(0).id);
                bundle.putInt("delay", 0);
                startActivity(PayResultActivity.class, bundle);
            }
        });
    }

    @Override
    protected void getList() {
        // Fetches COUNT_PER_PAGE orders from mStart for the current event, limited to
        // ORDER_TYPE_PRODUCT. MainTabActivity.sEvent must be set, since its id is read directly.
        mOrderController.getOrderList(mStart, NetworkConfig.COUNT_PER_PAGE, MainTabActivity.sEvent.id, MainTabActivity.sEvent,
                BasePayResultActivity.ORDER_TYPE_PRODUCT, -1, 0, -1, -1, -1);
    }

    @Override
    public void onGetOrderList(boolean isSuccess, ArrayList<OrderDetail> orders, Pagination pagination, String errMessage) {
        // Success wraps the page and its pagination for the base class. Failure still reports null
        // to the base class, then toasts the message.
        if (isSuccess) {
            ListResult<OrderDetail> result = new ListResult<>();
            result.list = orders;
            result.pagination = pagination;
            onGetListResult(result);
        } else {
            onGetListResult(null);
            showCustomToast(errMessage);
        }
    }

    /**
     * Not used here, because this screen only lists orders.
     */
    @Override
    public void onCreateOrder(boolean isSuccess, OrderDetail orderDetail, String errMessage) {
    }

    @Override
    public void onGetOrderDetail(boolean isSuccess, OrderDetail orderDetail, String errMessage) {
    }

    @Override
    public void onGetOrderCatalogList(boolean isSuccess, ArrayList<Catalog> catalogs, String errMessage) {
    }

    @Override
    public void onGetUserOrderList(boolean isSuccess, ArrayList<OrderDetail> orders, Pagination pagination, String errMessage) {
    }
}
