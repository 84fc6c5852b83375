/*
 * Declares Retrofit endpoints for admissions: a filtered listing, check-in log totals and
 * activation of one admission by id. Each method only builds a Call, and nothing is sent until the
 * caller executes or enqueues it.
 */
package cn.velravo.webexpo.butler.service

import cn.velravo.webexpo.butler.model.SignTotal
import cn.velravo.webexpo.model.ListResult
import cn.velravo.webexpo.model.ResponseResult
import network.user.model.Admission
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AdmissionService {

    @GET("v1/admission/listing")
    fun getAdmissionList(@QueryMap option: Map<String, String>, @Query("scope") scope: Int, @Query("type") type: Int, @Query("eventid") eventid: Long, @Query("chkin") chkin: Int): Call<ListResult<Admission>>

    @GET("v1/admission/chkinlogs")
    fun getTotalChkin(@QueryMap option: Map<String, String>, @Query("eventid") eventId: Long, @Query("num") num: Int): Call<SignTotal>

    /**
     * The id fills the path segment; because the request is form-encoded, the param map travels as
     * body fields, not query parameters.
     */
    @POST("v1/admission/activate/{admissionId}")
    @FormUrlEncoded
    fun activateAdmission(@FieldMap param: Map<String, String>, @Path("admissionId") admissionId: Long): Call<ResponseResult>
}
