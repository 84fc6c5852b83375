/*
 * Lists a company's or an event's workers page by page, and adds a contact to a company as a
 * worker in an event. getWorkerList sends start, num and eventid, plus type and companyid only
 * when they are not -1. It then parses the list and a required pagination object. addWorker posts
 * the contact, company and event ids with the worker's details, leaving out empty optional ones.
 * Each handler checks the server result and reports exactly once from a finally block; transport
 * errors go through onFailure.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.velravo.webexpo.butler.callback.IWorkerCallback;
import cn.velravo.webexpo.butler.model.Worker;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exhibitor staff (展商人员): the people working for a company in an event. Each request ends in
 * exactly one IWorkerCallback call; a null callback drops the results.
 */
public class WorkerController {

    private BaseActivity mActivity;
    private IWorkerCallback mCallback;

    public WorkerController(BaseActivity activity, IWorkerCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取展商人员列表
     *
     * @param type      人员类型，-1 表示全部
     * @param companyId 公司ID，-1 表示全部
     * @param eventId   活动ID
     */
    public void getWorkerList(int start, int num, int type, long companyId, long eventId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("start", start);
        params.put("num", num);
        // A value of -1 leaves the filter out entirely rather than sending it. For example, type 1
        // with companyId -1 sends type=1 and no companyid.
        if (type != -1) {
            params.put("type", type);
        }
        if (companyId != -1) {
            params.put("companyid", companyId);
        }
        // The event id is always sent; there is no sentinel for it.
        params.put("eventid", eventId);
        HttpRequest.get("/v1/worker/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                ArrayList<Worker> workers = null;
                Pagination pagination = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        workers = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Worker>>() {}.getType());
                        // Unlike the tag listing, pagination is read with getJSONObject. A success
                        // response without it throws before success is set, and the callback
                        // reports false with an empty message.
                        pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // Workers go out only on success; pagination is null unless both the list
                        // and the pagination were read.
                        mCallback.onGetWorkerList(success, success ? workers : null, pagination, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    // On an HTTP or network failure there is no list or pagination, and the
                    // message comes from the error body.
                    mCallback.onGetWorkerList(false, null, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 把联系人加入公司，成为该公司在活动中的展商人员。Empty optional fields are not sent.
     *
     * @param uid 联系人（名片）ID
     */
    public void addWorker(long eventId, long uid, long companyId, String fullname, String telephone,
                          String countrycode, String boothid, String address, String email) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", uid);
        params.put("companyid", companyId);
        // fullname is sent as given, without the empty check the optional fields get.
        params.put("fullname", fullname);
        if (!TextUtils.isEmpty(telephone)) {
            params.put("telephone", telephone);
        }
        // Unlike the other optional fields, an empty or null country code is not left out but sent
        // as CN.
        params.put("countrycode", TextUtils.isEmpty(countrycode) ? "CN" : countrycode);
        if (!TextUtils.isEmpty(boothid)) {
            params.put("boothid", boothid);
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        HttpRequest.post("/v1/worker", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                String msg = "";
                try {
                    // success comes straight from the server check. Only a false result reads the
                    // message, and a failed read still reports false with an empty message.
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onAddWorker(success, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onAddWorker(false, HttpConfig.getMessage(response));
                }
            }
        });
    }
}
