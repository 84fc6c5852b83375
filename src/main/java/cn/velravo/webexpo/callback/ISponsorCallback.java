package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Company;

import java.util.ArrayList;

/**
 * <pre>
 * 该包名：cn.velravo.webexpo.callback
 * 类描述：赞助商相关的回调方法
 * <PRE>
 */
public interface ISponsorCallback {
    /**
     * 获取赞助商列表的回调方法
     *
     * @param isSuccess    获取是否成功
     * @param sponsorList  请求成功返回的赞助商列表
     * @param errorMessage 请求失败时的错误提示
     */
    void getSponsorList(boolean isSuccess, ArrayList<Company> sponsorList, String errorMessage);
}
