package cn.velravo.webexpo.service;

import cn.velravo.webexpo.butler.model.BoothOrder;
import cn.velravo.webexpo.model.BaseResponse;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.BaseListResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 订单相关接口
 */
public interface OrderService {

    /**
     * 删除订单
     */
    @DELETE("v1/order/{id}")
    public Call<BaseResponse> deleteOrder(@Path("id") long id,
                                          @QueryMap Map<String, String> options);

    /**
     * 搜索目标展商
     */
    @GET("v1/search/potential/exhibitor")
    public Call<BaseListResponse<Exhibitor>> searchPotentialExhibitor(@QueryMap Map<String, String> options,
                                                                       @Query("eventid") long eventid,
                                                                       @Query("word") String word);

    /**
     * 搜索展位订单
     *
     * @param status 订单状态，null 表示全部
     */
    @GET("v1/search/bthorder")
    public Call<BaseListResponse<BoothOrder>> searchBoothOrder(@QueryMap Map<String, String> options,
                                                               @Query("eventid") long eventid,
                                                               @Query("word") String word,
                                                               @Query("status") Integer status,
                                                               @Query("start") int start,
                                                               @Query("num") int num,
                                                               @Query("type") int type);
}
