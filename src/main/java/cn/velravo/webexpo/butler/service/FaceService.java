package cn.velravo.webexpo.butler.service;

import cn.velravo.webexpo.butler.model.qualefen.Qualefen;
import cn.velravo.webexpo.butler.model.qualefen.Image;
import cn.velravo.webexpo.butler.model.qualefen.PersonId;
import cn.velravo.webexpo.butler.model.qualefen.Token;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Face endpoints whose responses come wrapped in Qualefen. uploadFace sends form fields,
 * addPerson sends the person as a query parameter with the image as multipart parts, and getToken
 * sends grant_type and secret in the query.
 */
public interface FaceService {
    /**
     * Interface fields are implicitly public static final, so these account values are constants
     * shared by every caller.
     */
    String appid = "YOUR_APP_ID";
    String corpid = "YOUR_CORP_ID";
    String secret = "YOUR_SECRET";

    // 头像上传
    @FormUrlEncoded
    @Headers("Content-Type: multipart/form-data")
    @POST("v1/media/image_upload")
    Call<Qualefen<Image>> uploadFace(@FieldMap Map<String, String> config,
                                      @Field("action") String action,
                                      @Field("content") String content);

    // 创建用户并上传头像
    @Multipart
    @POST("v1/person/add_person")
    Call<Qualefen<PersonId>> addPerson(@QueryMap Map<String, String> config,
                                        @Query("person") String person,
                                        @Part List<MultipartBody.Part> parts);

    // 获取 token
    @GET("v1/auth/get_token")
    Call<Qualefen<Token>> getToken(@QueryMap Map<String, String> config,
                                    @Query("grant_type") String grantType,
                                    @Query("secret") String secret);
}
