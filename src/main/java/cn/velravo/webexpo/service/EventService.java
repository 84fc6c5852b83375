/*
 * Retrofit declarations for event listing, recommendations, posters and event creation, each
 * taking a map of common parameters plus endpoint fields. In getV2EventList the boxed Integer
 * filters (status, type, isrcmd, scope) are dropped from the query when null, while the primitive
 * start, num and eventid are always sent. In getEventPosters the Java parameter named status is
 * sent as the scopes query value.
 */
package cn.velravo.webexpo.service;

import cn.velravo.webexpo.model.EventBean;

import com.google.gson.JsonElement;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 事件
 */
public interface EventService {

    /**
     * 获取所有展会列表
     */
    @GET("v2/event/listing")
    public Call<EventBean> getV2EventList(@QueryMap Map<String, String> header,
                                          @Query("status") Integer status,
                                          @Query("start") int start,
                                          @Query("num") int num,
                                          @Query("type") Integer type,
                                          @Query("eventid") long eventid,
                                          @Query("isrcmd") Integer isrcmd,
                                          @Query("scope") Integer scope);

    /**
     * Both ids are primitives, so they are always in the query, and the result is left as a raw
     * JSON tree for the caller to read.
     */
    @GET("v1/user/admission/rcmds")
    public Call<JsonElement> getRecommendList(@QueryMap Map<String, String> header,
                                              @Query("eventid") long eventid,
                                              @Query("uid") long uid);

    /**
     * 获取展会海报列表
     */
    @GET("v1/event/poster")
    Call<JsonElement> getEventPosters(@QueryMap Map<String, String> header,
                                      @Query("scopes") int status,
                                      @Query("eventid") long eventid);

    /**
     * The primitive lat and lng are always sent, while pid is a Long and is omitted when null; the
     * image or other file travels as the MultipartBody.Part body.
     */
    @FormUrlEncoded
    @Multipart
    @POST("v1/event")
    Call<EventBean> postEvent(@QueryMap Map<String, String> options,
                              @Field("title") String title,
                              @Field("opentime") String opentime,
                              @Field("closetime") String closetime,
                              @Field("address") String address,
                              @Field("summary") String summary,
                              @Field("pid") Long pid,
                              @Field("content") String content,
                              @Field("lat") double lat,
                              @Field("lng") double lng,
                              @Field("fullname") String fullname,
                              @Field("abbrname") String abbrname,
                              @Part MultipartBody.Part body);
}
