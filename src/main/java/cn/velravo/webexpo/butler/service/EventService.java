/*
 * Retrofit declarations for reading events, both sending the config map plus scopes and i18n_lang
 * as query parameters. The listing also sends eventid as the parent filter and returns
 * ListResult<EventItem>; the detail call puts eventid in the path and parses a single EventItem.
 */
package cn.velravo.webexpo.butler.service;

import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.ListResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * eventid and scopes are primitives, so every request sends them and no call can leave them out.
 */
public interface EventService {

    /**
     * 获取活动列表
     */
    @GET("v1/event/listing")
    Call<ListResult<EventItem>> getEventList(@QueryMap Map<String, String> config,
                                             @Query("scopes") int scopes,  // 活动类型
                                             @Query("i18n_lang") String lang,  // 语言
                                             @Query("eventid") long eventid  // 父活动ID
    );

    /**
     * 获取活动详情
     */
    @GET("v1/event/{eventid}")
    Call<EventItem> getEventDetail(@Path("eventid") long eventid,
                                   @QueryMap Map<String, String> config,
                                   @Query("scopes") int scopes,  // 活动类型
                                   @Query("i18n_lang") String lang  // 语言
    );

}
