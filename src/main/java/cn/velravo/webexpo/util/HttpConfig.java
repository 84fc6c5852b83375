package cn.velravo.webexpo.util;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import network.user.util.NetworkConfig;

/**
 * Where the app's server is, and the server's conventions (shared with NetworkConfig).
 */
public class HttpConfig {

    /**
     * The server on this machine; the system property webexpo.base_url points the app elsewhere.
     */
    public static final String BASE_APP_URL = "http://127.0.0.1:8086";

    /**
     * Where the share pages (event, product, poster links) are served; the system property
     * webexpo.share_url points the app elsewhere. Ends with "/".
     */
    public static final String BASE_SHARE_URL = "http://share.example/";

    public static final String RESPONSE_PARAM_MESSAGE = NetworkConfig.RESPONSE_PARAM_MESSAGE;
    public static final int COUNT_PER_PAGE = NetworkConfig.COUNT_PER_PAGE;

    public static String getBaseAppUrl() {
        return System.getProperty("webexpo.base_url", BASE_APP_URL);
    }

    public static String getBaseShareUrl() {
        String url = System.getProperty("webexpo.share_url", BASE_SHARE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    public static RequestParams getSystemParams() {
        return NetworkConfig.getSystemParams();
    }

    public static boolean isHttpResultSuccess(Context context, JSONObject response) {
        return NetworkConfig.isHttpResultSuccess(context, response);
    }

    public static String getMessage(JSONObject response) {
        return NetworkConfig.getMessage(response);
    }
}
