/*
 * Loads the membership fee tiers with one GET request and hands the parsed list to the
 * IDuesCallback given at construction. The activity passed in is reused for the response handler
 * and for the server result check. The callback is read only when a response arrives, and on every
 * path it is called once with either a list or null and a message.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.IDuesCallback;
import cn.velravo.webexpo.model.Dues;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Membership tiers (会费). Each request ends in exactly one IDuesCallback call; a null callback
 * drops the results.
 */
public class DuesController {

    private BaseActivity mActivity;
    private IDuesCallback mCallback;

    public DuesController(BaseActivity activity, IDuesCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取会费等级列表
     */
    public void getDuesList() {
        RequestParams params = HttpConfig.getSystemParams();
        // Asks for the first 100 tiers from offset 0 in a single page, so a 101st tier would not
        // be returned.
        params.put("start", 0);
        params.put("num", 100);
        HttpRequest.get("/v1/dues/listing", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                ArrayList<Dues> duesList = null;
                String msg = "";
                try {
                    // A JSONException, such as a success result without a "list" array, skips the
                    // rest of this block and leaves success false and msg empty. The finally block
                    // still reports that failure.
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        duesList = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Dues>>() {}.getType());
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetDuesList(success, success ? duesList : null, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    // Transport or status failures report through the same callback method, with
                    // the text taken from the error body.
                    mCallback.onGetDuesList(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }
}
