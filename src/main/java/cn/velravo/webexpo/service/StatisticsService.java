package cn.velravo.webexpo.service;

import cn.velravo.webexpo.model.EventStats;
import cn.velravo.webexpo.model.PostShareResult;
import cn.velravo.webexpo.model.PromosResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 统计相关接口
 */
public interface StatisticsService {

    /**
     * 获取活动的统计数据（报名、订单、签到、胸卡、展商人员、各门票的订单数）
     */
    @GET("v1/stats/event")
    public Call<EventStats> getEventStatus(@QueryMap Map<String, String> options,
                                           @Query("eventid") long eventid);

    /**
     * 获取活动的优惠码列表（含使用次数）
     */
    @GET("v1/promos/listing")
    public Call<PromosResult> getEventPromosList(@QueryMap Map<String, String> options,
                                                 @Query("eventid") long eventid,
                                                 @Query("start") int start,
                                                 @Query("num") int num,
                                                 @Query("word") String word);

    /**
     * 获取海报分享排行（微信海报）
     */
    @GET("v1/stats/wechat/poster")
    public Call<PostShareResult> getWechatPoster(@QueryMap Map<String, String> options,
                                                 @Query("uid") long uid,
                                                 @Query("eventid") long eventid);
}
