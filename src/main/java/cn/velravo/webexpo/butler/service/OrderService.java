/*
 * Retrofit declarations for orders: two GETs on the same listing endpoint and a form POST that
 * creates an order. The config map rides along as query parameters or form fields; listings return
 * ListResult<Order> and creation parses the returned Order.
 */
package cn.velravo.webexpo.butler.service;

import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Order;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface OrderService {

    /**
     * 获取订单列表
     */
    @GET("v1/order/listing")
    Call<ListResult<Order>> getOrderList(@QueryMap Map<String, String> config,
                                         @Query("eventid") Long eventid,
                                         @Query("goodid") Long goodid);

    /**
     * 获取订单列表
     */
    @GET("v1/order/listing")
    Call<ListResult<Order>> getOrderPersonList(@QueryMap Map<String, String> config,
                                               @Query("eventid") Long eventid,
                                               @Query("promosid") Long promosid);

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("v1/order")
    Call<Order> createOrder(@FieldMap Map<String, String> config,
                            @Field("usermemo") String usermemo,
                            @Field("type") int type,
                            @Field("cellphone") String cellphone,
                            @Field("realname") String realname,
                            @Field("goods") String goods
    );

}
