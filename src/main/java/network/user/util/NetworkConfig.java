package network.user.util;

import android.content.Context;
import android.pattern.BaseApplication;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's conventions: the parameters every call carries, the answer envelope (code 0 means
 * success, msg holds the message) and the page size.
 */
public class NetworkConfig {

    public static final String RESPONSE_PARAM_CODE = "code";
    public static final String RESPONSE_PARAM_MESSAGE = "msg";
    public static final int COUNT_PER_PAGE = 20;

    /**
     * The app key; HttpRequest adds the token itself.
     */
    public static RequestParams getSystemParams() {
        RequestParams params = new RequestParams();
        params.put("appkey", BaseApplication.getInstance().getAppKey());
        return params;
    }

    /**
     * The app key and the signed-in user's token, for Retrofit calls.
     */
    public static Map<String, String> getQueryMap() {
        Map<String, String> map = new HashMap<>();
        map.put("appkey", BaseApplication.getInstance().getAppKey());
        String token = BaseApplication.getInstance().getAuthToken();
        if (!TextUtils.isEmpty(token)) {
            map.put(HttpRequest.AUTH_TOKEN, token);
        }
        return map;
    }

    public static boolean isHttpResultSuccess(Context context, JSONObject response) {
        return response != null && response.optInt(RESPONSE_PARAM_CODE, -1) == 0;
    }

    public static String getMessage(JSONObject response) {
        return response == null ? "" : response.optString(RESPONSE_PARAM_MESSAGE, "");
    }
}
