package cn.velravo.webexpo.service;

import cn.velravo.webexpo.model.BaseResponse;
import cn.velravo.webexpo.model.ListResult;

import java.util.Map;

import network.user.model.Admission;
import network.user.model.Person;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 入场相关接口
 */
public interface AdmissionService {

    /**
     * 获取入场信息
     */
    @GET("v1/admission")
    public Call<Admission> getAdmission(@QueryMap Map<String, String> options,
                                        @Query("ticketno") long ticketno);

    /**
     * 根据用户ID获取入场信息
     */
    @GET("v1/admission/{uid}")
    public Call<Admission> getAdmissionById(@QueryMap Map<String, String> options,
                                            @Path("uid") long uid);

    /**
     * 根据外部编号获取入场信息
     */
    @GET("v1/admission/ext")
    public Call<Admission> getExtAdmission(@QueryMap Map<String, String> options,
                                           @Query("eventid") long eventid,
                                           @Query("extno") String extno);

    /**
     * 删除入场信息
     */
    @DELETE("v1/admission/{admissionid}")
    public Call<BaseResponse> deleteAdmission(@Path("admissionid") long admissionid,
                                              @QueryMap Map<String, String> options);

    /**
     * 重新发送通知短信
     */
    @POST("v1/admission/notice/{admissionid}")
    public Call<BaseResponse> resendNoticeSms(@Path("admissionid") long admissionid,
                                              @QueryMap Map<String, String> options);

    /**
     * 更新证件数据
     */
    @Multipart
    @POST("v1/admission/person/{admissionid}")
    public Call<Admission> updatePersonAdmission(@Path("admissionid") long admissionid,
                                                 @QueryMap Map<String, String> options,
                                                 @Part MultipartBody.Part fileImg,
                                                 @Query("realname") String realname,
                                                 @Query("cellphone") String cellphone,
                                                 @Query("company") String company,
                                                 @Query("title") String title,
                                                 @Query("email") String email);

    /**
     * 更新证件信息
     */
    @FormUrlEncoded
    @POST("v1/admission/badge/{admissionid}")
    public Call<BaseResponse> updateBadge(@Path("admissionid") long admissionid,
                                          @QueryMap Map<String, String> options,
                                          @Field("eventid") long eventid,
                                          @Field("uid") long uid);

    /**
     * 获取签到列表
     */
    @GET("v1/admission/chkinlogs")
    public Call<ListResult<Person>> getChkinlogs(@QueryMap Map<String, String> options,
                                                 @Query("eventid") long eventid,
                                                 @Query("chkpid") long chkpid,
                                                 @Query("start") int start,
                                                 @Query("num") int num);
}
