package cn.velravo.webexpo.callback;

import java.util.ArrayList;

import network.user.model.Person;

/**
 * Results of the friend (好友) requests.
 */
public interface IFriendCallback {
    /**
     * 获取好友列表的回调
     */
    void onGetFriendList(boolean isSuccess, ArrayList<Person> friends, String errMessage);

    /**
     * 获取好友邀请人列表的回调
     */
    void onGetFriendInvitorList(boolean isSuccess, ArrayList<Person> invitors, String errMessage);

    /**
     * 接受好友邀请的回调
     */
    void onAcceptFriend(boolean isSuccess, String errMessage);

    /**
     * 拒绝好友邀请的回调
     */
    void onDeclineFriend(boolean isSuccess, String errMessage);

    /**
     * 邀请好友的回调
     *
     * @param contact 被邀请人的联系方式
     */
    void onInviteFriend(boolean isSuccess, String contact, String errMessage);

    /**
     * 删除好友的回调
     *
     * @param friendId 被删除的好友ID
     */
    void onDeleteFriend(boolean isSuccess, long friendId, String errMessage);

    /**
     * 查询好友关系的回调
     *
     * @param friendship 好友关系
     */
    void onGetFriendship(boolean isSuccess, int friendship, String errMessage);
}
