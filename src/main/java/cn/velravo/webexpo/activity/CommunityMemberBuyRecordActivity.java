/*
 * Shows the signed-in user's orders as a paged list. The base list class calls getList, which asks
 * OrderController for one page starting at mStart. onGetOrderList wraps the returned details and
 * pagination in a ListResult for the base class's onGetListResult. Each row shows the amount,
 * whether it was paid, and the creation date. The other IOrderCallback methods are left empty.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

public class CommunityMemberBuyRecordActivity extends WebExpoListActivity implements IOrderCallback {

    /**
     * Order list results arrive in onGetOrderList, which this activity implements.
     */
    private OrderController mOrderController = new OrderController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.fragment_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle( "交易明细" );

        LogUtil.d( "devuser pixel:" + PixelUtil.dp2px( 1 ) );

        // Row layout for one order. The adapter starts empty and is filled through the base
        // class's list result handling.
        mAdapter = new BaseRecyclerViewAdapter<Order>(this, new ArrayList<Order>()) {

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_member_buy_record, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Order item = getItem(position);

                TextView tvName = holder.get( R.id.tv_name);
                TextView tvStatus = holder.get( R.id.tv_status);
                TextView tvDate = holder.get( R.id.tv_date);
                TextView tvPrice = holder.get( R.id.tv_price);

                // The amount is stored in hundredths and is divided by 100 in both the title and
                // the price text.
                tvName.setText( "VIP会员(" + Utility.formatDouble2( item.dealamount / 100 ) + ")");
                // Any status other than 100, including codes not known here, is shown as unpaid.
                if (item.status == 100) { // 100 为已支付
                    tvStatus.setText("已支付");
                } else {
                    tvStatus.setText("未支付");
                }
                tvPrice.setText("￥" + Utility.formatDouble2( item.dealamount / 100 ));

                // Only the date part of ctime is shown, formatted as yyyy-MM-dd.
                tvDate.setText( Utils.getDateString( item.ctime, new SimpleDateFormat("yyyy-MM-dd") ) );
            }
        };

    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void getList() {
        // Requests COUNT_PER_PAGE orders starting at mStart for the uid in
        // MainTabActivity.sProfile. The remaining arguments are fixed as written.
        mOrderController.getOrderList( mStart, NetworkConfig.COUNT_PER_PAGE, -1, null, 2, MainTabActivity.sProfile.uid, -1, -1, -1, -1 );
    }

    @Override
    public void onGetOrderList(boolean success, ArrayList<OrderDetail> orderDetailList, Pagination pagination, String errorInfo) {
        // On success the details and pagination go to the base class together. On failure null is
        // passed so the base class still receives a result for the page, and then the error text
        // is shown.
        if (success) {
            ListResult listResult = new ListResult();
            listResult.list = orderDetailList;
            listResult.pagination = pagination;
            onGetListResult(listResult);
        } else {
            onGetListResult(null);
            showCustomToast(errorInfo);
        }
    }

    /**
     * Left empty because this screen only requests the order list.
     */
    @Override
    public void onSearchOrder(boolean success, ArrayList<OrderDetail> orderDetails, Pagination pagination, String errorInfo) {

    }

    @Override
    public void onGetUserOrderList(boolean success, ArrayList<OrderDetail> orderDetails, Pagination pagination, String errorInfo) {

    }

    @Override
    public void onGetOrderCatalogList(boolean success, ArrayList<Catalog> catalogs, String errorInfo) {

    }

    @Override
    public void onGetOrderDetail(boolean success, OrderDetail orderDetail, String errorInfo) {

    }

    @Override
    public void onCreateOrder(boolean success, OrderDetail orderDetail, String errorInfo) {

    }
}
