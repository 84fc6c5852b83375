package cn.velravo.webexpo.activity.base;

import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.model.OrderDetail;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * The base of the order screens (booking a paid service, an order's tickets): mOrderController
 * answers to this screen, which overrides the answers it waits for; the others are ignored.
 */
public class BaseOrderActivity extends WebExpoActivity implements IOrderCallback {

    protected OrderController mOrderController = new OrderController(this, this);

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
    public void onGetOrderList(boolean isSuccess, ArrayList<OrderDetail> orders, Pagination pagination, String errMessage) {
    }

    @Override
    public void onGetUserOrderList(boolean isSuccess, ArrayList<OrderDetail> orders, Pagination pagination, String errMessage) {
    }
}
