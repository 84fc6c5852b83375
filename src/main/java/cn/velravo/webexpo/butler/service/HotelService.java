/*
 * Retrofit declarations for hotel data: one GET reads the poi listing using only the config map,
 * the other lists rooms for a given poiid. Both replies are parsed as ListResult<Hotel>, so rooms
 * share the Hotel model.
 */
package cn.velravo.webexpo.butler.service;

import cn.velravo.webexpo.butler.model.Hotel;
import cn.velravo.webexpo.model.ListResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HotelService {

    /**
     * 获取酒店信息
     */
    @GET("v1/poi/listing")
    Call<ListResult<Hotel>> getPoiList(@QueryMap Map<String, String> config);

    /**
     * 获取酒店房间类型
     */
    @GET("v1/room/listing")
    Call<ListResult<Hotel>> getHotelList(@QueryMap Map<String, String> config,
                                         @Query("poiid") long poiid);

}
