package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;

import java.util.ArrayList;

/**
 * Results of the event requests: listings, details, files, participation and publishing. Each
 * method takes isSuccess first and the error text last.
 */
public interface IEventCallback {
    /**
     * 获取活动列表的回调
     */
    void onGetEventList(boolean isSuccess, EventBean eventBean, String errMessage);

    /**
     * 获取用户的活动列表的回调
     */
    void onGetUserEventList(boolean isSuccess, ArrayList<EventItem> events, String errMessage);

    /**
     * 获取活动详情的回调
     */
    void onGetEventDetail(boolean isSuccess, EventItem event, String errMessage);

    /**
     * 获取活动资料（文件）列表的回调
     */
    void onGetEventFileList(boolean isSuccess, ArrayList<EventFile> files, String errMessage);

    /**
     * 获取活动参与者列表的回调
     */
    void onGetEventParticipantList(boolean isSuccess, EventParticipantBean participants, String errMessage);

    /**
     * 获取用户在活动中的权限（所属展商）的回调
     */
    void onGetUserEventAuth(boolean isSuccess, ArrayList<Exhibitor> exhibitors, String errMessage);

    /**
     * 参加活动的回调
     */
    void onParticipantEvent(boolean isSuccess, String errMessage);

    /**
     * 发布活动的回调
     */
    void onPublishEvent(boolean isSuccess, String errMessage);

    /**
     * 创建或修改活动的回调
     */
    void onCreateOrModifyEvent(boolean isSuccess, EventItem event, String errMessage);
}
