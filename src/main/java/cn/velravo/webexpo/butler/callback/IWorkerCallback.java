package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.Staff;
import cn.velravo.webexpo.butler.model.Worker;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * Results of the company worker (员工) requests.
 */
public interface IWorkerCallback {
    /**
     * 获取员工列表的回调
     */
    void onGetWorkerList(boolean isSuccess, ArrayList<Worker> workers, Pagination pagination, String errMessage);

    /**
     * 添加员工的回调
     */
    void onAddWorker(boolean isSuccess, String errMessage);

    /**
     * 获取工作人员列表的回调
     */
    void onGetStaffList(boolean isSuccess, ArrayList<Staff> staffs, Pagination pagination, String errMessage);
}
