/*
 * Declares Retrofit GET endpoints for one event's registration and check-in statistics, broken
 * down by source, date, country and province, plus a listing of check-in points. Every response
 * stays a raw Gson JsonElement, so callers must read fields out of the tree themselves, and a
 * change in the server's shape shows up there rather than during conversion.
 */
package cn.velravo.webexpo.butler.service

import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * In every method the option map is sent as extra query parameters next to the named ones, and
 * eventid is always included. Only the four registration stats and the check-in source stats take
 * a type filter. getDateStats also passes startdate and enddate as plain strings, so the caller
 * must format the dates before making the call.
 */
interface StatisticService {

    /**
     * 获取注册服务列表
     */
    @GET("v1/stats/source/admission/register")
    fun getSourceStats(@QueryMap option: Map<String, String>, @Query("eventid") eventid: Long,
                       @Query("type") type: Long
    ): Call<JsonElement>

    /**
     * 获取注册日期列表
     */
    @GET("v1/stats/date/admission/register")
    fun getDateStats(@QueryMap option: Map<String, String>, @Query("eventid") eventid: Long,
                     @Query("type") type: Long, @Query("startdate") startDate:String, @Query("enddate") endDate: String
    ): Call<JsonElement>

    /**
     * 获取注册洲际列表
     */
    @GET("v1/stats/country/admission/register")
    fun getCountryStats(@QueryMap option: Map<String, String>, @Query("eventid") eventid: Long,
                        @Query("type") type: Long
    ): Call<JsonElement>

    /**
     * 获取注册省域列表
     */
    @GET("v1/stats/province/admission/register")
    fun getProviceStats(@QueryMap option: Map<String, String>, @Query("eventid") eventid: Long,
                        @Query("type") type: Long
    ): Call<JsonElement>

    /**
     * 获取签到次数列表
     */
    @GET("v1/stats/chkpoint/admission/chkin")
    fun getSignStats(@QueryMap option: Map<String, String>, @Query("eventid") eventid: Long
    ): Call<JsonElement>

    /**
     * 获取签到服务列表
     */
    @GET("v1/stats/source/admission/chkin")
    fun getSignSourceStats(@QueryMap option: Map<String, String>, @Query("eventid") eventid: Long,
                           @Query("type") type: Long
    ): Call<JsonElement>

    /**
     * 获取签到洲际列表
     */
    @GET("v1/stats/country/admission/chkin")
    fun getSignCountryStats(@QueryMap option: Map<String, String>, @Query("eventid") eventid: Long
    ): Call<JsonElement>

    /**
     * 获取签到省域列表
     */
    @GET("v1/stats/province/admission/chkin")
    fun getSignProviceStats(@QueryMap option: Map<String, String>, @Query("eventid") eventid: Long
    ): Call<JsonElement>

    /**
     * 获取签到点位列表
     */
    @GET("v1/event/chkpoint/listing")
    fun getSignPointLst(@QueryMap option: Map<String, String>, @Query("eventid") eventid: Long
    ): Call<JsonElement>
}
