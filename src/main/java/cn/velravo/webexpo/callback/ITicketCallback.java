package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Promos;

import java.util.ArrayList;

import network.user.model.Admission;

/**
 * Callbacks for ticket types and promo codes. Each method takes isSuccess first and the error text
 * after the result. onGetPromosDetail also passes promosCode last, so a receiver can match a promo
 * detail to the code it was requested for.
 */
public interface ITicketCallback {
    /**
     * 获取门票类型列表的回调方法
     *
     * @param isSuccess    获取是否成功
     * @param errMessage   获取失败时的错误提示
     * @param ticketLists  获取成功时返回的门票类型列表
     */
    void onGetTicketListing(boolean isSuccess, ArrayList<Admission.Ticket> ticketLists, String errMessage);

    /**
     * 获取优惠券列表的回调方法
     *
     * @param isSuccess    获取是否成功
     * @param errMessage   获取失败时的错误提示
     * @param promosList    获取成功时返回的优惠券列表
     */
    void onGetPromosList(boolean isSuccess, ArrayList<Promos> promosList, String errMessage);
    /**
     * 修改优惠券的回调方法
     *
     * @param isSuccess    获取是否成功
     * @param errMessage   获取失败时的错误提示
     * @param newPromos    获取成功时返回的修改优惠券信息
     */
    void onGetModifyPromos(boolean isSuccess, Promos newPromos, String errMessage);

    /**
     * 获取优惠码详情的回调方法
     *
     * @param isSuccess    获取是否成功
     * @param errMessage   获取失败时的错误提示
     * @param promosDetail 请求成功返回的优惠码详情
     */
    void onGetPromosDetail(boolean isSuccess, Promos promosDetail, String errMessage, String promosCode);
    /**
     * 获取门票详情的回调方法
     *
     * @param isSuccess    获取是否成功
     * @param errMessage   获取失败时的错误提示
     * @param ticketDetail 获取成功时返回的门票详情
     */
    void onGetTicketDetail(boolean isSuccess, Admission.Ticket ticketDetail, String errMessage);

}
