/*
 * Reports the result of binding one WeChat user and of fetching a paginated user list, each with a
 * success flag and message.
 */
package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.WXUser;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * 微信用户数据接口
 */
public interface IWechatUserCallback {

    void onBindWechatUser(boolean isSuccess, WXUser wxUser, String message);

    void onGetWechatUserList(boolean isSuccess, ArrayList<WXUser> list, Pagination pagination, String message);

}
