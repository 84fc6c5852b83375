/*
 * Fetches an event's sponsor list with one asynchronous GET and reports the outcome through
 * ISponsorCallback.getSponsorList. On success it passes the "list" array parsed into Company
 * objects; otherwise it passes null and the server's message, or an empty message when the reply
 * could not be parsed. Each response produces at most one callback call.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.ISponsorCallback;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SponsorController {

    /**
     * Context for the response handler and the result-flag check; it is kept for the controller's
     * lifetime.
     */
    private BaseActivity mActivity;
    /**
     * May be null. Each dispatch checks it first, so an absent callback silently drops results.
     */
    private ISponsorCallback mCallback;

    public SponsorController(BaseActivity activity, ISponsorCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }


    /**
     * 获取赞助商列表
     *
     * @param eventid 活动id
     */
    public void getSponsorList(long eventid){
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventid);
        // Only eventid is added to the system parameters, so the server returns the full list for
        // that event.
        HttpRequest.get("/v1/event/sponsor/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                ArrayList<Company> companies = null;
                String errMsg = "";
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        // The anonymous TypeToken subclass keeps List<Company> available at
                        // runtime. A missing "list" key throws JSONException before companies is
                        // assigned.
                        companies = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Company>>(){}.getType());
                    } else {
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    if (mCallback != null)
                        mCallback.getSponsorList(false, null, "");
                    return;
                } catch (Throwable ex) {
                    // report the failure, then let the unexpected error propagate
                    if (mCallback != null)
                        mCallback.getSponsorList(false, null, "");
                    throw ex;
                }
                if (success) {
                    if (mCallback != null)
                        mCallback.getSponsorList(true, companies, "");
                } else {
                    if (mCallback != null)
                        mCallback.getSponsorList(false, null, errMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // Network or HTTP failures skip parsing entirely and forward only the message read
                // from the error body.
                if (mCallback != null)
                    mCallback.getSponsorList(false, null, HttpConfig.getMessage(response));
            }
        });
    }

}
