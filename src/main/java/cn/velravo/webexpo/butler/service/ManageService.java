/*
 * Retrofit declarations to read and write an event's managers by uid and eventid, with the params
 * map merged in as query parameters for the GET and form fields for the POST.
 */
package cn.velravo.webexpo.butler.service;

import cn.velravo.webexpo.butler.model.EventManage;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.ResponseResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ManageService {

    /**
     * 获取活动（协作）管理员列表
     */
    @GET("v1/event/manager")
    Call<ListResult<EventManage>> getEventManager(@QueryMap Map<String, String> params,
                                                  @Query("uid") Long uid,
                                                  @Query("eventid") Long eventid);

    /**
     * 创建或更新活动（协作）管理员
     */
    @FormUrlEncoded
    @POST("v1/event/manager")
    Call<ResponseResult> postEventManager(@FieldMap Map<String, String> params,
                                          @Field("uid") Long uid,
                                          @Field("eventid") Long eventid);

}
