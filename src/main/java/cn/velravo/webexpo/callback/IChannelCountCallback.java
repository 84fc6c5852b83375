package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.ChannelCount;

import java.util.ArrayList;

import network.user.model.Person;

/**
 * 获取注册人数 回调
 */
public interface IChannelCountCallback {
    /**
     * Reports the registration count; errorMessage holds the failure text when isSuccess is false.
     */
    void onGetChannelCount(boolean isSuccess, ChannelCount count, String errorMessage);

    /**
     * 获取 渠道人员注册记录
     *
     * @param isSuccess  请求成功
     * @param logList    渠道注册人员列表
     * @param errMessage 请求失败时的错误信息
     */
    void onGetChannelLogList(boolean isSuccess, ArrayList<Person> logList, String errMessage);
}
