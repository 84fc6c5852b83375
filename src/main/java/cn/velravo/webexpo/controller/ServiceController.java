/*
 * Sends booth requests for an event and hands the outcome to the callback given to the
 * constructor. createService copies a Catalog's fields into a POST. getServiceList fetches the
 * event's booths and parses the "list" array into Catalog objects with Gson. Both handlers follow
 * the same order: check the result flag, parse or read the server message, then call at most one
 * callback method. Calls share only the two fields and run asynchronously, each returning before
 * its response arrives.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.callback.IServiceCallback;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展位控制类
 */
public class ServiceController {

    /**
     * Used as the handler's context and for the result-flag check; it is held for the controller's
     * lifetime.
     */
    private BaseActivity mActivity;
    /**
     * May be null. Each dispatch checks it, so requests still run but their outcomes go
     * unreported.
     */
    private IServiceCallback mCallback;

    public ServiceController(BaseActivity activity, IServiceCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 创建一个展位
     *
     * @param eventId   活动ID
     * @param catalog 展位参数
     */
    public void createService(long eventId, Catalog catalog) {
        RequestParams pz = HttpConfig.getSystemParams();
        pz.put("eventid", eventId);
        // Reads catalog directly, so a null catalog throws NullPointerException here, before any
        // request is sent.
        pz.put("sn", catalog.sn);
        pz.put("hallno", catalog.hallno);
        pz.put("type", catalog.type);
        pz.put("area", catalog.area);
        pz.put("width", catalog.width);
        pz.put("length", catalog.length);
        pz.put("discount", catalog.discount);
        pz.put("deduction", catalog.deduction);
        pz.put("memo", catalog.memo);
        // Sends eventid plus nine Catalog fields. None of them are filtered, so every field is put
        // even when unset.
        HttpRequest.post("/v1/booth", pz, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String errMsg = "";
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    // On a reply whose flag is false, the server message is read so the caller can
                    // show it. A missing message key lands in the JSONException branch instead.
                    if (!success)
                        errMsg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    if (mCallback != null)
                        mCallback.onCreateService(false, "");
                    return;
                } catch (Throwable ex) {
                    // report the failure, then let the unexpected error propagate
                    if (mCallback != null)
                        mCallback.onCreateService(false, "");
                    throw ex;
                }
                if (success) {
                    if (mCallback != null)
                        mCallback.onCreateService(true, "");
                } else {
                    if (mCallback != null)
                        mCallback.onCreateService(false, errMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onCreateService(false, NetworkConfig.getMessage(response));
            }
        });
    }


    /**
     * 获取展位列表
     *
     * @param eventId 活动ID
     */
    public void getServiceList(long eventId) {
        RequestParams pz = HttpConfig.getSystemParams();
        pz.put("eventid", eventId);
        // This handler is built with false, while createService passes true. The two requests may
        // therefore be handled differently by HttpRequest.
        HttpRequest.get("/v1/booth/listing", pz, new HttpRequest.HttpResponseHandler(mActivity, false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                ArrayList<Catalog> catalogs = null;
                String errMsg = "";
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        // The TypeToken keeps the Catalog element type through erasure. A response
                        // without a "list" array throws JSONException and is reported as a failure
                        // with an empty message.
                        catalogs = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Catalog>>() {
                        }.getType());
                    } else {
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    if (mCallback != null)
                        mCallback.onGetServiceList(false, null, "");
                    // Returning prevents a second dispatch from the check below, so the caller
                    // hears about this response once.
                    return;
                } catch (Throwable ex) {
                    // report the failure, then let the unexpected error propagate
                    if (mCallback != null)
                        mCallback.onGetServiceList(false, null, "");
                    throw ex;
                }
                if (success) {
                    if (mCallback != null)
                        mCallback.onGetServiceList(true, catalogs, "");
                } else {
                    if (mCallback != null)
                        mCallback.onGetServiceList(false, null, errMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // The message comes from HttpConfig.getMessage here, whereas createService uses
                // NetworkConfig.getMessage.
                if (mCallback != null)
                    mCallback.onGetServiceList(false, null, HttpConfig.getMessage(response));
            }
        });
    }
}
