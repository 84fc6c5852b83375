package cn.velravo.webexpo.callback;

import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;

/**
 * Results of the admission (registration) requests of AdmissionController. Each method takes
 * isSuccess first and the error text last; on failure the data arguments are null.
 */
public interface IAdmissionCallback {
    /**
     * 为订单创建参会证的回调
     *
     * @param isSuccess  请求是否成功
     * @param admission  创建成功时返回的参会证
     * @param errMessage 请求失败时的错误提示
     */
    void onCreateAdmission(boolean isSuccess, Admission admission, String errMessage);

    /**
     * 注册参会的回调
     */
    void onRegisterAdmission(boolean isSuccess, Admission admission, String errMessage);

    /**
     * 按门票注册参会的回调
     */
    void onRegisterAdmissionWithTicket(boolean isSuccess, Admission admission, String errMessage);

    /**
     * 获取或搜索参会证列表的回调. The list is a List because both the search and the listing
     * requests report through it.
     *
     * @param admissions 参会证列表
     * @param pagination 翻页信息
     */
    void onGetAdmissionList(boolean isSuccess, List<Admission> admissions, Pagination pagination, String errMessage);

    /**
     * 修改参会人信息的回调
     */
    void onUpdatePersonAdmission(boolean isSuccess, Admission admission, String errMessage);
}
