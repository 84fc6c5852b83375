package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.butler.model.Catalog;

import java.util.ArrayList;

/**
 * Callbacks for listing and ordering services; each reports isSuccess and an error text that
 * applies when it is false.
 */
public interface IServiceCallback {
    /**
     * 获取服务列表的回调
     *
     * @param isSuccess     获取是否成功
     * @param serviceList   请求成功返回的服务列表
     * @param errMessage    请求失败时的错误提示
     */
    void onGetServiceList(boolean isSuccess, ArrayList<Catalog> serviceList, String errMessage);
    /**
     * 订购服务的回调
     *
     * @param isSuccess     订购是否成功
     * @param errMessage    订购失败时的错误提示
     */
    void onCreateService(boolean isSuccess, String errMessage);

}
