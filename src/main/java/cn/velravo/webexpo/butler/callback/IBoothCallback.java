package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.Catalog;

import java.util.ArrayList;

/**
 * Results of the booth (展位) requests; each reports isSuccess and an error text that applies when
 * it is false.
 */
public interface IBoothCallback {
    /**
     * 获取展位列表的回调
     *
     * @param isSuccess  获取是否成功
     * @param booths     请求成功返回的展位列表
     * @param errMessage 请求失败时的错误提示
     */
    void onGetBoothList(boolean isSuccess, ArrayList<Catalog> booths, String errMessage);

    /**
     * 创建展位的回调
     *
     * @param isSuccess  创建是否成功
     * @param errMessage 创建失败时的错误提示
     */
    void onCreateBooth(boolean isSuccess, String errMessage);
}
