package cn.velravo.webexpo.service;

import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.ListResult;

import com.google.gson.JsonElement;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 参展相关接口
 */
public interface ExhibitorService {

    /**
     * 请求预约参展商列表
     */
    @GET("v1/exhibitor/application/listing")
    public Call<ListResult<Exhibitor>> getReserveExhibitorList(@QueryMap Map<String, String> options,
                                                               @Query("eventid") long eventid,
                                                               @Query("type") int type);

    /**
     * 获取预约对接客商列表
     */
    @GET("v1/form/appt/listing")
    public Call<JsonElement> getReserveAudienceList(@QueryMap Map<String, String> header,
                                                    @Query("eventid") long eventid,
                                                    @Query("type") int type);

    /**
     * 参展商申请列表
     */
    @GET("v1/exhibitor/application/listing")
    public Call<ListResult<Exhibitor>> getApplicationList(@QueryMap Map<String, String> options,
                                                          @Query("eventid") long eventid);
}
