/*
 * Loads an event's booths as Catalog objects in a single request for at most 1000 entries from
 * offset 0, so there is no paging and the callback gets no pagination. HttpConfig.getSystemParams
 * supplies the shared parameters. The handler checks the server result, parses the list array with
 * Gson and reports once from a finally block.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.IBoothCallback;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The booths (展位) of an event, from the same listing ServiceController reads. Each request ends
 * in exactly one IBoothCallback call; a null callback drops the results.
 */
public class BoothController {

    private BaseActivity mActivity;
    private IBoothCallback mCallback;

    public BoothController(BaseActivity activity, IBoothCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取活动的展位列表
     */
    public void getBoothList(long eventId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("start", 0);
        params.put("num", 1000);
        HttpRequest.get("/v1/booth/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // The defaults stand for failure: if getJSONArray or getString throws, the finally
                // block still reports false with an empty message.
                boolean success = false;
                ArrayList<Catalog> booths = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        booths = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Catalog>>() {}.getType());
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // Booths are passed only when success is true; otherwise the callback gets
                        // null.
                        mCallback.onGetBoothList(success, success ? booths : null, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    // Transport or HTTP errors report false with the message HttpConfig.getMessage
                    // takes from the error body.
                    mCallback.onGetBoothList(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }
}
