/*
 * Retrofit declarations for event posters, plus a checkpoint create call matching the one in
 * CheckInService. Every call merges the config map in as query parameters or form fields; the
 * poster reads return ListResult<Poster>, the others raw JSON.
 */
package cn.velravo.webexpo.butler.service;

import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Poster;

import com.google.gson.JsonElement;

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

public interface PosterService {

    /**
     * 获取活动广告
     */
    @GET("v2/event/poster")
    Call<ListResult<Poster>> getPosterList(@QueryMap Map<String, String> config,
                                           @Query("eventid") long eventid,
                                           @Query("kind") long kind,
                                           @Query("objid") long objid);

    /**
     * Same endpoint as getPosterList without kind and objid; since those are primitives there and
     * always sent, this variant is the way to query by eventid alone.
     */
    @GET("v2/event/poster")
    Call<ListResult<Poster>> getEventPosterList(@QueryMap Map<String, String> config,
                                                @Query("eventid") long eventid);

    /**
     * Posts eventid and name as form fields to the checkpoint collection.
     */
    @FormUrlEncoded
    @POST("v1/event/chkpoint")
    Call<JsonElement> createCheckPoint(@FieldMap Map<String, String> config,
                                       @Field("eventid") long eventid,
                                       @Field("name") String name);

    /**
     * A DELETE carries no body here, so the config map and eventid go in the query string next to
     * the id in the path.
     */
    @DELETE("v1/event/poster/{id}")
    Call<JsonElement> deleteEventPoster(@Path("id") long id,
                                        @QueryMap Map<String, String> config,
                                        @Query("eventid") long eventid);

}
