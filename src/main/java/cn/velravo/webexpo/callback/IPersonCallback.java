package cn.velravo.webexpo.callback;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

/**
 * Results of the person (contact) requests of PersonController. Each method takes isSuccess first
 * and the error text last; on failure the data arguments are null.
 */
public interface IPersonCallback {
    /**
     * 获取个人资料（或统计信息）的回调
     */
    void onGetPersonProfile(boolean isSuccess, Profile profile, String errMessage);

    /**
     * 获取联系人详情的回调
     */
    void onGetPersonDetail(boolean isSuccess, Person person, String errMessage);

    /**
     * 获取联系人列表的回调
     */
    void onGetPersonList(boolean isSuccess, ArrayList<Profile> persons, Pagination pagination, String errMessage);

    /**
     * 搜索联系人的回调
     */
    void onSearchPerson(boolean isSuccess, ArrayList<Profile> persons, Pagination pagination, String errMessage);

    /**
     * 创建或修改联系人的回调. A successful call passes the saved card (a Roledex).
     */
    void onSetPerson(boolean isSuccess, Person person, String errMessage);

    /**
     * 意见反馈的回调
     */
    void onFeedback(boolean isSuccess, String errMessage);
}
