package cn.velravo.webexpo.service;

import cn.velravo.webexpo.butler.model.Survey;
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
 * 调查表相关接口
 */
public interface SurveyService {

    /**
     * 获取调查表列表
     */
    @GET("/v1/survey/listing")
    public Call<ListResult<Survey>> getSurveyList(@QueryMap Map<String, String> options,
                                                  @Query("start") int start,
                                                  @Query("num") int num);

    /**
     * 获取调查表列表
     */
    @GET("/v1/survey/listing")
    public Call<JsonElement> getSurveyListing(@QueryMap Map<String, String> header,
                                              @Query("start") int start,
                                              @Query("num") int num);

    /**
     * 更改调查表信息
     */
    @FormUrlEncoded
    @POST("v1/survey/{id}")
    Call<Survey> modifySurvey(@Path("id") long id,
                              @FieldMap Map<String, String> options, @Field("subject") long eventid,
                              @Field("memo") String memo,
                              @Field("filecover") String filecover);
}
