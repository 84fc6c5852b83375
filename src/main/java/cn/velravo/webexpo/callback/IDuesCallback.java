package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Dues;

import java.util.ArrayList;

/**
 * Result of loading the community membership fee (dues) levels.
 */
public interface IDuesCallback {
    /**
     * 获取会费（会员等级）列表的回调
     *
     * @param isSuccess  请求是否成功
     * @param duesList   会费列表
     * @param errMessage 请求失败时的错误提示
     */
    void onGetDuesList(boolean isSuccess, ArrayList<Dues> duesList, String errMessage);
}
