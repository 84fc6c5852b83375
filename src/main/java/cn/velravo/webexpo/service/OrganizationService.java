/*
 * Retrofit declarations for organization listing, copying a person from an organization, and
 * fetching app info.
 */
package cn.velravo.webexpo.service;

import cn.velravo.webexpo.model.AppInfo;
import cn.velravo.webexpo.model.OrganizationList;
import cn.velravo.webexpo.model.ResponseResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface OrganizationService {

    @GET("v1/organization/listing")
    Call<OrganizationList> getOrganazationListing(@QueryMap Map<String, String> options);

    /**
     * The Java parameter targetuid is sent as the form field uid, beside orgid and the merged
     * options map.
     */
    @FormUrlEncoded
    @POST("v1/person/clonefrom")
    Call<ResponseResult> cloneFrom(@FieldMap Map<String, String> options,
                                    @Field("orgid") long orgid, @Field("uid") long targetuid);

    @GET("v1/app/")
    Call<AppInfo> getApp(@QueryMap Map<String, String> options);


}
