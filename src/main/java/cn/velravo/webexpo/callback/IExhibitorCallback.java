package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Exhibitor;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

/**
 * Results of the exhibitor requests: listings, contacts, receptions and applications.
 */
public interface IExhibitorCallback {
    /**
     * 搜索展商的回调
     */
    void onSearchExhibitor(boolean isSuccess, ArrayList<Exhibitor> exhibitors, Pagination pagination, String errMessage);

    /**
     * 获取展商列表的回调
     */
    void onGetExhibitorList(boolean isSuccess, ArrayList<Exhibitor> exhibitors, Pagination pagination, String errMessage);

    /**
     * 获取展商联系人列表的回调
     */
    void onGetExhibitorContactList(boolean isSuccess, ArrayList<Person> contacts, String errMessage);

    /**
     * 设置展商联系人的回调
     */
    void onSetExhibitorContact(boolean isSuccess, String errMessage);

    /**
     * 移除展商联系人的回调
     */
    void onRemoveExhibitorContact(boolean isSuccess, String errMessage);

    /**
     * 申请参展的回调
     */
    void onApplyExhibitor(boolean isSuccess, Exhibitor exhibitor, String errMessage);

    /**
     * 获取展商接待人员列表的回调
     */
    void onGetExhibitorReceptionList(boolean isSuccess, ArrayList<Person> persons, Pagination pagination, String errMessage);

    /**
     * 添加展商接待的回调
     *
     * @param consultants 接待人（顾问）列表
     * @param guest       被接待的人
     */
    void onAddExhibitorReception(boolean isSuccess, String consultants, Person guest, String errMessage);
}
