package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.UserCompany;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * <pre>
 * 该包名：cn.velravo.webexpo.callback
 * 类描述：公司相关的回调方法
 * <PRE>
 */
public interface ICompanyCallback {
    /**
     * 根据关键字查询公司的回调
     *
     * @param isSuccess    请求是否成功
     * @param companyList  查询联想到的可选公司列表
     * @param searchKeyWords 查询关键字
     * @param errMessage   请求失败时的错误提示
     */
    void onSearchCompany(boolean isSuccess, ArrayList<Company> companyList, String searchKeyWords, String errMessage);

    /**
     * 创建公司的回调
     *
     * @param isSuccess  请求是否成功
     * @param company    请求成功返回的公司信息
     * @param errMessage 请求失败时的错误提示
     */
    void onCreateCompany(boolean isSuccess, Company company, String errMessage);

    /**
     * 获取我的公司列表的回调
     *
     * @param isSuccess    请求是否成功
     * @param companyList  请求成功返回的我的公司列表
     * @param pagination   公司列表的翻页信息
     * @param errorMessage 请求失败时的错误提示
     */
    void onGetCompanyList(boolean isSuccess, ArrayList<UserCompany> companyList, Pagination pagination, String errorMessage);

    /**
     * 设置默认公司的回调
     *
     * @param isSuccess  设置是否成功
     * @param company    订为默认的公司
     * @param errMessage 设置失败时的错误提示
     */
    void onSetCompany(boolean isSuccess, Company company, String errMessage);

    /**
     * 获取公司详情的回调
     *
     * @param isSuccess  获取是否成功
     * @param company    获取成功返回的公司信息
     * @param errMessage 获取失败时的错误提示
     */
    void onGetCompanyDetail(boolean isSuccess, Company company, String errMessage);
}
