package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.PotentialPerson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Profile;

/**
 * Results of the potential customer (意向客户) requests of PotentialPersonController.
 */
public interface IPotentialPersonCallback {
    /**
     * 添加意向客户的回调
     */
    void onAddPotentialPerson(boolean isSuccess, Profile profile, String errMessage);

    /**
     * 删除意向客户的回调
     */
    void onDeletePotentialPerson(boolean isSuccess, String errMessage);

    /**
     * 判断是否为意向客户的回调
     *
     * @param potential 服务器返回的 potential 值
     */
    void onJudgePotentialPerson(boolean isSuccess, int potential, String errMessage);

    /**
     * 获取意向客户列表的回调
     */
    void onGetPotentialPersonList(boolean isSuccess, ArrayList<PotentialPerson> persons, Pagination pagination, String errMessage);
}
