package cn.velravo.webexpo.activity;

import android.app.DialogFragment;
import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.Preferences;

import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import network.user.model.User;

/**
 * The base of most screens: the sign-in request, and toasts that go through the app's message
 * rules.
 */
public class WebExpoActivity extends BaseActivity {

    public static final String KEY_USER = "key_user";

    /**
     * The no-network dialog, when one is showing.
     */
    protected DialogFragment mNoNetDialog;

    protected String filePath;

    /**
     * Signs in: on success the user (with its token) is kept by the application and saved for the
     * next start, then loginSuccess() runs; otherwise loginFailure gets the server's message.
     */
    public void requestLogin(String userName, String password, boolean showDialog) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("username", userName);
        params.put("password", password);
        HttpRequest.post(HttpRequest.API_LOGIN, params, new HttpRequest.HttpResponseHandler(this, showDialog) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                if (HttpConfig.isHttpResultSuccess(WebExpoActivity.this, response)) {
                    User user = new Gson().fromJson(response.toString(), User.class);
                    WebExpoApplication.getInstance().setUser(user);
                    Preferences.getInstance().putString(KEY_USER, new Gson().toJson(user));
                    loginSuccess();
                } else {
                    loginFailure(HttpConfig.getMessage(response));
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                loginFailure(HttpConfig.getMessage(response));
            }
        });
    }

    public void loginSuccess() {
    }

    public void loginFailure(String msg) {
        dismissAlertDialog();
        showCustomToast(msg);
    }

    @Override
    public void showCustomToast(String msg) {
        WebExpoApplication.showCustomToast(msg);
    }
}
