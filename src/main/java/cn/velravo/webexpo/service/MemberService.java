package cn.velravo.webexpo.service;

import cn.velravo.webexpo.butler.model.MemberOrder;

import java.util.Map;

import network.user.model.Person;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 会员相关接口
 */
public interface MemberService {

    /**
     * 获取当前用户的会员订单（会员等级与有效期）
     */
    @GET("v1/member")
    public Call<MemberOrder> getMember(@QueryMap Map<String, String> options);

    /**
     * 移除潜在会员
     */
    @DELETE("v1/potential/member")
    public Call<Person> deletePotentialMember(@QueryMap Map<String, String> options,
                                              @Query("uid") long uid,
                                              @Query("type") int type);
}
