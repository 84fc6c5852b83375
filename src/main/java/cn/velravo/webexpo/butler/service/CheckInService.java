/*
 * Retrofit declarations for an event's checkpoints: create and update post form fields, and the
 * listing is a GET. Each method merges the config map's entries in with its named parameters, as
 * form fields or query parameters, and create and update return the raw JSON body instead of a
 * model.
 */
package cn.velravo.webexpo.butler.service;

import cn.velravo.webexpo.butler.model.CheckPoint;
import cn.velravo.webexpo.model.ListResult;

import com.google.gson.JsonElement;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Update addresses the checkpoint through the path id but still resends eventid and name as form
 * fields.
 */
public interface CheckInService {

    /**
     * 创建检点
     */
    @FormUrlEncoded
    @POST("v1/event/chkpoint")
    Call<JsonElement> createCheckPoint(@FieldMap Map<String, String> config,
                                       @Field("eventid") long eventid,
                                       @Field("name") String name);

    /**
     * 获取检点列表
     */
    @GET("v1/event/chkpoint/listing")
    Call<ListResult<CheckPoint>> getCheckPointList(@QueryMap Map<String, String> config,
                                                   @Query("eventid") long eventid);

    /**
     * 更新检点
     */
    @FormUrlEncoded
    @POST("v1/event/chkpoint/{checkpointid}")
    Call<JsonElement> setCheckPoint(@Path("checkpointid") long checkpointid,
                                    @FieldMap Map<String, String> config,
                                    @Field("eventid") long eventid,
                                    @Field("name") String name);

}
