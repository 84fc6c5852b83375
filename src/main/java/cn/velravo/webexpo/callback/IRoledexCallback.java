package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Roledex;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Profile;

/**
 * Results of the business-card (Roledex, 名片夹) requests.
 */
public interface IRoledexCallback {
    /**
     * 获取名片列表的回调
     */
    void onGetRoledexList(boolean isSuccess, ArrayList<Roledex> roledexes, String errMessage);

    /**
     * 创建或修改名片的回调
     */
    void onSetRoledex(boolean isSuccess, Roledex roledex, String errMessage);

    /**
     * 删除名片的回调
     */
    void onDeleteRoledex(boolean isSuccess, String errMessage);

    /**
     * 更新名片图片（识别结果）的回调
     */
    void onUpdateBusinessCard(boolean isSuccess, Roledex roledex, String errMessage);

    /**
     * 获取用户列表的回调
     */
    void onGetUserList(boolean isSuccess, ArrayList<Profile> users, Pagination pagination, String errMessage);

    /**
     * 获取组织的名片列表的回调
     */
    void onGetOrganizationRoledexList(boolean isSuccess, ArrayList<Profile> roledexes, Pagination pagination, String errMessage);

    /**
     * 搜索组织的名片的回调
     */
    void onSearchOrganizationRoledex(boolean isSuccess, ArrayList<Profile> roledexes, String errMessage);
}
