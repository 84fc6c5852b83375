/*
 * Sets up one shared Retrofit instance with Gson conversion and body-level logging, and builds a
 * FaceService from it. getQueryMap supplies the common query parameters and adds the access token
 * only when one is set.
 */
package cn.velravo.webexpo.butler.model.qualefen;

import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.service.FaceService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class QualefenConfig {

    private static final String BASE_URL = "http://dev-openapi.qualefen.com/";

    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            .build();

    /**
     * Static fields initialize from top to bottom, so httpClient must stay above this line, and
     * sFaceService below needs retrofit to be set first.
     */
    private static Retrofit retrofit = genericRetrofit();

    public static Retrofit genericRetrofit() {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BASE_URL)
                .client(httpClient)
                .build();
    }

    public static FaceService sFaceService = retrofit.create(FaceService.class);

    public static Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        if (WebExpoApplication.sBaoToken != null) {
            map.put("access_token", WebExpoApplication.sBaoToken);
        }
        map.put("corpid", "YOUR_CORP_ID");
        // Integer division gives whole seconds: 1700000000999 ms becomes "1700000000".
        map.put("ctime", "" + System.currentTimeMillis() / 1000);
        return map;
    }
}
