/*
 * Retrofit declarations for an event's service types and service orders. Both listings send the
 * config map, eventid and type as query parameters; the create-or-update posts address the record
 * by path id and parse the reply as ServiceType or ServiceOrder, while delete returns only a
 * status.
 */
package cn.velravo.webexpo.butler.service;

import cn.velravo.webexpo.butler.model.ServiceOrder;
import cn.velravo.webexpo.butler.model.ServiceType;
import cn.velravo.webexpo.model.ListResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ServiceOrderService {

    /**
     * 获取服务类型列表
     */
    @GET("v1/servtype/listing")
    Call<ListResult<ServiceType>> getServiceTypeList(@QueryMap Map<String, String> config,
                                                     @Query("eventid") long eventid,
                                                     @Query("type") int type);

    /**
     * 创建或更新服务类型
     */
    @FormUrlEncoded
    @POST("v1/servtype/{id}")
    Call<ServiceType> setServiceType(@Path("id") long id,
                                     @FieldMap Map<String, String> config,
                                     @Field("eventid") long eventid,
                                     @Field("type") int type,
                                     @FieldMap Map<String, String> newmember
    );

    /**
     * 获取订单列表
     */
    @GET("v1/servorder/listing")
    Call<ListResult<ServiceOrder>> getServiceOrderList(@QueryMap Map<String, String> config,
                                                       @Query("eventid") long eventid,
                                                       @Query("type") int type);

    /**
     * 创建或更新订单
     */
    @FormUrlEncoded
    @POST("v1/servorder/{id}")
    Call<ServiceOrder> setServiceOrder(@Path("id") long id,
                                       @FieldMap Map<String, String> config,
                                       @FieldMap Map<String, String> memo
    );

    /**
     * With no body, the id travels in the path and the config map in the query; the Void result
     * reports only the HTTP status.
     */
    @DELETE("v1/servorder/{id}")
    Call<Void> deleteServiceOrder(@Path("id") long id,
                                  @QueryMap Map<String, String> config
    );
}
