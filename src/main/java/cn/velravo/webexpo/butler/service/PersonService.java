/*
 * Declares one GET that fetches a person by uid in the path, with the config map sent as query
 * parameters.
 */
package cn.velravo.webexpo.butler.service;

import java.util.Map;

import network.user.model.Person;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface PersonService {

    @GET("v1/person/{uid}")
    Call<Person> getPersonDetail(@QueryMap Map<String, String> config,
                                 @Path("uid") long uid);

}
