/*
 * Retrofit declarations for event guest and attendee application requests; each method returns an
 * unexecuted Call for the caller to run.
 */
package cn.velravo.webexpo.service;

import cn.velravo.webexpo.butler.model.Speak;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.ResponseResult;

import com.google.gson.JsonElement;

import java.io.File;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AttendeeService {
    /**
     * Form POST where the header map is merged into the body fields next to eventid, uid and type;
     * it shares the path v2/event/guest with addGuest and applyGuest.
     */
    @FormUrlEncoded
    @POST("v2/event/guest")
    Call<ResponseResult> addAttendee(@FieldMap Map<String, String> header, @Field("eventid") long eventid, @Field("uid") long uid, @Field("type") int type);

    /**
     * Same guest endpoint, but here the header map goes into the query string while eventid, uid
     * and memo go in the form body, and the raw JSON tree is returned.
     */
    @FormUrlEncoded
    @POST("v2/event/guest")
    Call<JsonElement> addGuest(@QueryMap Map<String, String> header, @Field("eventid") long eventid, @Field("uid") long uid, @Field("memo") String memo);

    /**
     * The response body is declared Void, so the caller learns only the HTTP outcome; field names
     * such as summay are the wire names as written.
     */
    @FormUrlEncoded
    @POST("v1/attendee/application")
    Call<Void> postAttendeeApplication(@FieldMap Map<String, String> header, @Field("eventid") long eventid,
                                       @Field("realname") String realname, @Field("cellphone") String cellphone,
                                       @Field("title") String title, @Field("email") String email,
                                       @Field("enname") String enname, @Field("summay") String summay,
                                       @Field("ensummay") String ensummay, @Field("type") int type,
                                       @Field("fileavatar") File fileavatar);
    /**
     * Lists applications for one event, with the header map added to the query string.
     */
    @GET("v1/attendee/application/listing")
    Call<ListResult<Speak>> getApplicationList(@QueryMap Map<String, String> header, @Query("eventid")long eventid);

    /**
     * Java names differ from the wire names here: time is sent as avltime and address as avladdr,
     * while price stays price.
     */
    @FormUrlEncoded
    @POST("v2/event/guest")
    Call<JsonElement> applyGuest(@QueryMap Map<String, String> header, @Field("eventid") long eventid, @Field("uid") long uid,
                                 @Field("price") String price, @Field("avltime") String time, @Field("avladdr") String address);
}
