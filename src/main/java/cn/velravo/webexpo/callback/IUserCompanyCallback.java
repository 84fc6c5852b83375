package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.UserCompany;

import java.util.ArrayList;

/**
 * Results of the requests on the companies a user belongs to.
 */
public interface IUserCompanyCallback {
    /**
     * 获取用户所属公司列表的回调
     */
    void onGetUserCompanyList(boolean isSuccess, ArrayList<UserCompany> companies, String errMessage);

    /**
     * 设置（认证）用户所属公司的回调
     */
    void onSetUserCompany(boolean isSuccess, UserCompany userCompany, String errMessage);
}
