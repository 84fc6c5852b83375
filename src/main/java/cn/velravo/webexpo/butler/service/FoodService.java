/*
 * Declares a single GET that lists food entries for one poiid, sending the config map as extra
 * query parameters and parsing the reply into ListResult<Food>.
 */
package cn.velravo.webexpo.butler.service;

import cn.velravo.webexpo.model.Food;
import cn.velravo.webexpo.model.ListResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface FoodService {

    /**
     * 获取餐饮列表
     */
    @GET("v1/food/listing")
    Call<ListResult<Food>> getFoodList(@QueryMap Map<String, String> config,
                                       @Query("poiid") long poiid);

}
