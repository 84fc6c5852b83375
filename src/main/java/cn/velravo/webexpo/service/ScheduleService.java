package cn.velravo.webexpo.service;

import cn.velravo.webexpo.model.ListResult;

import java.util.Map;

import network.user.model.Schedule;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 嘉宾日程（座位、酒店、航班、火车）接口
 */
public interface ScheduleService {

    /**
     * 获取日程列表
     *
     * @param uid  嘉宾UID，null 表示全部嘉宾
     * @param type 日程类型，null 表示全部
     */
    @GET("v1/schedule/listing")
    public Call<ListResult<Schedule>> getPersonScheduleList(@QueryMap Map<String, String> options,
                                                           @Query("start") int start,
                                                           @Query("num") int num,
                                                           @Query("uid") Long uid,
                                                           @Query("type") Integer type,
                                                           @Query("eventid") long eventid);
}
