package cn.velravo.webexpo.service;

import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Promos;

import java.util.Map;

import network.user.model.Admission;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 门票相关接口
 */
public interface TicketService {

    /**
     * 获取展会门票列表
     */
    @GET("v1/ticket/listing")
    public Call<ListResult<Admission.Ticket>> getTicketListing(@QueryMap Map<String, String> options,
                                                               @Query("eventid") Long eventid);

    /**
     * 获取优惠详情
     */
    @GET("v1/promos/{promos_id}")
    public Call<Promos> getPromosDetail(@QueryMap Map<String, String> options,
                                        @Path("promos_id") String qid,
                                        @Query("code") String code);
}
