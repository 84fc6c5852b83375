package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.model.OrderDetail;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * Results of the order requests of OrderController. Each method takes isSuccess first and the
 * error text last; on failure the data arguments are null.
 */
public interface IOrderCallback {
    /**
     * 创建订单的回调
     */
    void onCreateOrder(boolean isSuccess, OrderDetail orderDetail, String errMessage);

    /**
     * 获取订单详情的回调
     */
    void onGetOrderDetail(boolean isSuccess, OrderDetail orderDetail, String errMessage);

    /**
     * 获取订单商品（门票/展位）列表的回调
     */
    void onGetOrderCatalogList(boolean isSuccess, ArrayList<Catalog> catalogs, String errMessage);

    /**
     * 搜索订单的回调. Without an override the results are shown like a page of the order list.
     */
    default void onSearchOrder(boolean isSuccess, ArrayList<OrderDetail> orders, Pagination pagination, String errMessage) {
        onGetOrderList(isSuccess, orders, pagination, errMessage);
    }

    /**
     * 获取订单列表的回调
     */
    void onGetOrderList(boolean isSuccess, ArrayList<OrderDetail> orders, Pagination pagination, String errMessage);

    /**
     * 获取用户自己的订单列表的回调
     */
    void onGetUserOrderList(boolean isSuccess, ArrayList<OrderDetail> orders, Pagination pagination, String errMessage);
}
