package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.model.Exhibitor;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * Results of the potential exhibitor (意向展商) requests of PotentialExhibitorController.
 */
public interface IPotentialExhibitorCallback {
    /**
     * 添加意向展商的回调
     */
    void onAddPotentialExhibitor(boolean isSuccess, Exhibitor exhibitor, String errMessage);

    /**
     * 删除意向展商的回调
     */
    void onDeletePotentialExhibitor(boolean isSuccess, String errMessage);

    /**
     * 判断是否为意向展商的回调
     *
     * @param potential 服务器返回的 potential 值
     */
    void onJudgePotentialExhibitor(boolean isSuccess, int potential, String errMessage);

    /**
     * 获取意向展商列表的回调
     */
    void onGetPotentialExhibitorList(boolean isSuccess, ArrayList<Exhibitor> exhibitors, Pagination pagination, String errMessage);
}
