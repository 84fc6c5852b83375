package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.BoothOrder;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * Results of the booth order (预约单) requests of BoothOrderController.
 */
public interface IBoothOrderCallback {
    /**
     * 创建或修改预约单的回调
     */
    void onSetBoothOrder(boolean isSuccess, String errMessage);

    /**
     * 获取预约单详情的回调
     */
    void onGetBoothOrderDetail(boolean isSuccess, BoothOrder boothOrder, String errMessage);

    /**
     * 获取跟进的展商（预约单）列表的回调
     */
    void onGetFollowExhibitorList(boolean isSuccess, ArrayList<BoothOrder> boothOrders, Pagination pagination, String errMessage);

    /**
     * 获取预约单列表的回调
     */
    void onGetBoothOrderList(boolean isSuccess, ArrayList<BoothOrder> boothOrders, Pagination pagination, String errMessage);
}
