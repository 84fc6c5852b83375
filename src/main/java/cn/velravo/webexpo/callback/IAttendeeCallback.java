package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventItem;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

/**
 * Results of the attendee (guest, speaker) requests of AttendeeController. Each method takes
 * isSuccess first and the error text last.
 */
public interface IAttendeeCallback {
    /**
     * 获取嘉宾列表的回调. The request's attendee type, event id and check-in filter are passed back so a
     * receiver can tell which list the page belongs to.
     */
    void onGetAttendeeList(boolean isSuccess, ArrayList<Attendee> attendees, Pagination pagination,
                           int type, long eventId, int chkin, String errMessage);

    /**
     * 搜索嘉宾的回调
     */
    void onSearchAttendee(boolean isSuccess, ArrayList<Attendee> attendees, Pagination pagination, String errMessage);

    /**
     * 签到的回调
     *
     * @param person 签到的人 (may be null)
     * @param qr     签到用的参会证ID或二维码
     */
    void onCheckInAttendee(boolean isSuccess, Person person, String qr, String errMessage);

    /**
     * 添加嘉宾的回调
     */
    void onAddAttendee(boolean isSuccess, Attendee attendee, String errMessage);

    /**
     * 删除嘉宾的回调
     */
    void onDeleteUserAttendee(boolean isSuccess, String errMessage);

    /**
     * 获取嘉宾详情的回调
     */
    void onGetAttendeeDetail(boolean isSuccess, Attendee attendee, String errMessage);

    /**
     * 获取用户参加的活动列表的回调
     */
    void onGetUserAttendeeList(boolean isSuccess, ArrayList<EventItem> events, String errMessage);

    /**
     * 获取座位安排列表的回调
     */
    void onGetAttendeeSeatList(boolean isSuccess, ArrayList<Attendee> attendees, String errMessage);

    /**
     * 获取交通安排列表的回调
     */
    void onGetAttendeeTrafficList(boolean isSuccess, ArrayList<Attendee> attendees, String errMessage);

    /**
     * 获取酒店安排列表的回调
     */
    void onGetAttendeeHotelList(boolean isSuccess, ArrayList<Attendee> attendees, String errMessage);

    /**
     * 申请成为嘉宾（或修改嘉宾设置）的回调
     */
    void onApplyAttendee(boolean isSuccess, Attendee attendee, String errMessage);
}
