/*
 * Declares one form-encoded POST of the config map plus eventid, companyid and a boothid taken
 * from the exbname argument; the Void result means callers see only the HTTP status, not a body.
 */
package cn.velravo.webexpo.butler.service;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ExhibitorService {

    /**
     * 创建或更新参展商
     */
    @FormUrlEncoded
    @POST("v1/exhibitor")
    Call<Void> postExhibitor(@FieldMap Map<String, String> config,
                             @Field("eventid") long eventid,
                             @Field("companyid") long companyid,
                             @Field("boothid") String exbname);

}
