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

    public static final String RESPONSE_PARAM_MESSAGE = NetworkConfig.RESPONSE_PARAM_MESSAGE;
    public static final int COUNT_PER_PAGE = NetworkConfig.COUNT_PER_PAGE;

    public static String getBaseAppUrl() {
        return System.getProperty("webexpo.base_url", BASE_APP_URL);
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
