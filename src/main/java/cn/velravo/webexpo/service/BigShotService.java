package cn.velravo.webexpo.service;

import cn.velravo.webexpo.butler.model.BigShot;
import cn.velravo.webexpo.model.Guest;
import cn.velravo.webexpo.util.BaseListResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 大咖（嘉宾）预约接口
 */
public interface BigShotService {

    /**
     * 获取大咖的预约列表
     */
    @GET("v1/form/appt/listing")
    public Call<BaseListResponse<BigShot>> getFormListing(@QueryMap Map<String, String> options,
                                                          @Query("start") int start,
                                                          @Query("uid") Long uid);

    /**
     * 获取嘉宾在活动中出席的活动（eventlist）
     */
    @GET("v1/attendee")
    public Call<Guest> getGuestEventListing(@QueryMap Map<String, String> options,
                                            @Query("uid") long uid,
                                            @Query("eventid") long eventid);
}
