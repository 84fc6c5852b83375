/*
 * Sends add, delete and check requests to a potential-exhibitor path and fetches a
 * potential-exhibitor listing, reporting each outcome to the callback given at construction. Add,
 * delete and check share one path with POST, DELETE and GET respectively; the listing uses its own
 * path. Parameters start from HttpConfig's system parameters, and HttpConfig also judges each
 * result and extracts its message. Each onSuccess parses inside a try and reports from finally, so
 * the callback runs even when parsing throws; onFailure reports false with HttpConfig's message.
 * The methods share no state beyond the two fields.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.IPotentialExhibitorCallback;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;

import org.json.JSONException;
import org.json.JSONObject;

public class PotentialExhibitorController {

    /**
     * Activity used for HttpConfig's result check and for every response handler; set once in the
     * constructor.
     */
    private BaseActivity mActivity;
    /**
     * Receiver of every outcome; each report is skipped when it is null.
     */
    private IPotentialExhibitorCallback mCallback;

    public PotentialExhibitorController(BaseActivity activity, IPotentialExhibitorCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * Posts eventid, uid and companyid; on success the whole response object, not a nested field,
     * becomes the Exhibitor handed to the callback.
     */
    public void addPotentialExhibitor(long eventId, long uid, long companyId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", uid);
        params.put("companyid", companyId);
        // Built with the flag false, as is every handler in this controller.
        HttpRequest.post("/v1/potential/exhibitor", params, new HttpRequest.HttpResponseHandler(mActivity, false){
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                Exhibitor exhibitor = null;
                String ret = "";
                boolean success = false;
                try {
                    if(HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        exhibitor = new Gson().fromJson(response.toString(), Exhibitor.class);
                        success = true;
                    } else {
                        ret = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if(success) { // 请求成功
                        if(mCallback != null)
                            mCallback.onAddPotentialExhibitor(true, exhibitor, "");
                    } else {
                        // Failure always reports a null exhibitor, and ret stays empty if reading
                        // the message itself throws.
                        if(mCallback != null)
                            mCallback.onAddPotentialExhibitor(false, null, ret);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if(mCallback != null)
                    mCallback.onAddPotentialExhibitor(false, null, HttpConfig.getMessage(response));
            }
        });
    }

    /**
     * Same three parameters as addPotentialExhibitor, sent with DELETE to the same path; only a
     * flag and a message come back.
     */
    public void deletePotentialExhibitor(long eventId, long uid, long companyId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", uid);
        params.put("companyid", companyId);
        HttpRequest.delete("/v1/potential/exhibitor", params, new HttpRequest.HttpResponseHandler(mActivity, false){
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                String ret = "";
                boolean success = false;
                try {
                    if(HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        // Nothing is read from a successful body; the server's result check alone
                        // decides success.
                        success = true;
                    } else {
                        ret = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if(success) { // 请求成功
                        if(mCallback != null)
                            mCallback.onDeletePotentialExhibitor(true, "");
                    } else {
                        if(mCallback != null)
                            mCallback.onDeletePotentialExhibitor(false, ret);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if(mCallback != null)
                    mCallback.onDeletePotentialExhibitor(false, HttpConfig.getMessage(response));
            }
        });
    }

    /**
     * Sends only eventid and uid with GET on the shared path; the callback receives the integer
     * potential field.
     */
    public void judgePotentialExhibitor(long eventId, long uid) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", uid);
        HttpRequest.get("/v1/potential/exhibitor", params, new HttpRequest.HttpResponseHandler(mActivity, false){
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                String ret = "";
                int potential = 0;
                boolean success = false;
                try {
                    if(HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        // getInt throws if potential is absent or not convertible to a number, so
                        // success stays false and the callback gets 0 with an empty message.
                        potential = response.getInt("potential");
                        success = true;
                    } else {
                        ret = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if(success) { // 请求成功
                        if(mCallback != null)
                            mCallback.onJudgePotentialExhibitor(true, potential, "");
                    } else {
                        // The value is 0 on every failure path, so the boolean, not the number,
                        // tells a failed check from a returned 0.
                        if(mCallback != null)
                            mCallback.onJudgePotentialExhibitor(false, 0, ret);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if(mCallback != null)
                    mCallback.onJudgePotentialExhibitor(false, 0, HttpConfig.getMessage(response));
            }
        });
    }

    /**
     * 潜在参展商列表
     */
    public void getPotentialExhibitorList(long eventId, int start, long impTo, int impScope, int impType) {
        // Each optional filter is left out when -1: getPotentialExhibitorList(5, 0, -1, 2, -1)
        // sends eventid=5, start=0 and impscope=2.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        if(start != -1)
            params.put("start", start);
        if(impTo != -1)
            params.put("impto", impTo);
        if(impScope != -1)
            params.put("impscope", impScope);
        if(impType != -1)
            params.put("imptype", impType);
        HttpRequest.get("/v1/potential/exhibitor/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false){
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<Exhibitor> exhibitors = null;
                String ret = "";
                Pagination paging = null;
                boolean success = false;
                try {
                    if(HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        // The list is read from the top-level list key with a typed Gson list.
                        exhibitors = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Exhibitor>>(){}.getType());
                        // Entries with a null company stay as parsed; each of the rest is passed
                        // to Utils.assembleCompanyInfo in list order.
                        for (Exhibitor exhibitor: exhibitors) {
                            if(exhibitor.company == null)
                                continue;
                            Utils.assembleCompanyInfo(exhibitor);
                        }
                        // Pagination is parsed after the loop; if it is missing, the exception
                        // leaves success false while exhibitors is already filled and processed.
                        paging = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        success = true;
                    } else {
                        ret = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if(success) { // 请求成功
                        if(mCallback != null)
                            mCallback.onGetPotentialExhibitorList(true, exhibitors, paging, "");
                    } else {
                        // On failure exhibitors is passed as it stands, possibly null, but
                        // pagination is always null.
                        if(mCallback != null)
                            mCallback.onGetPotentialExhibitorList(false, exhibitors, null, ret);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // Request-level failure: no list and no pagination, only the message HttpConfig
                // takes from the response.
                if(mCallback != null)
                    mCallback.onGetPotentialExhibitorList(false, null, null, HttpConfig.getMessage(response));
            }
        });
    }
}
