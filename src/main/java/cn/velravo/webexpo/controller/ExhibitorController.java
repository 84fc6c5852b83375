/*
 * Sends the exhibitor requests of an event: a paged exhibitor listing, listing, setting and
 * removing an exhibitor's contacts, and an exhibition application. Each method adds its fields to
 * the shared system parameters and issues one GET, POST or DELETE. Its handler parses the JSON
 * result and then calls the matching IExhibitorCallback method once. Reads pass parsed models,
 * while the contact writes report only the outcome and the server's message. The application also
 * returns the exhibitor read from its response.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exhibitors of an event, their contacts and exhibition applications. Each request ends in exactly
 * one IExhibitorCallback call; a null callback drops the results.
 */
public class ExhibitorController {

    /**
     * Activity given to each response handler and to each server result check.
     */
    private BaseActivity mActivity;
    /**
     * Null is allowed; requests are still sent but their results are dropped.
     */
    private IExhibitorCallback mCallback;

    public ExhibitorController(BaseActivity activity, IExhibitorCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取活动的展商列表。Each exhibitor with a company gets company_zh / company_en filled.
     */
    public void getExhibitorList(long eventId, int start, int num) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("start", start);
        // start is the record offset and num the page size, both passed to the server as given.
        params.put("num", num);
        HttpRequest.get("/v1/exhibitor/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                ArrayList<Exhibitor> exhibitors = null;
                Pagination pagination = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        exhibitors = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Exhibitor>>() {}.getType());
                        // This loop runs before pagination is read. A response that lacks
                        // pagination has already had its company fields assembled here, yet it is
                        // still reported as a failure with no exhibitors.
                        for (Exhibitor exhibitor : exhibitors) {
                            // Exhibitors without a company are left exactly as Gson parsed them.
                            if (exhibitor.company != null) {
                                Utils.assembleCompanyInfo(exhibitor);
                            }
                        }
                        // A missing "pagination" object throws JSONException here, so success
                        // stays false and the callback gets null exhibitors and pagination with an
                        // empty message.
                        pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // pagination is only non-null when the whole page parsed, and exhibitors
                        // are withheld whenever success is false.
                        mCallback.onGetExhibitorList(success, success ? exhibitors : null, pagination, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetExhibitorList(false, null, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 获取展商（公司）在活动中的联系人列表
     */
    public void getExhibitorContactList(long eventId, long companyId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("companyid", companyId);
        // Only the first 100 contacts are requested, so an exhibitor with more shows only part of
        // them.
        params.put("start", 0);
        params.put("num", 100);
        HttpRequest.get("/v1/exhibitor/contact/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                ArrayList<Person> contacts = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        contacts = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Person>>() {}.getType());
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetExhibitorContactList(success, success ? contacts : null, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetExhibitorContactList(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 设置展商联系人
     *
     * @param contactId -1 表示新增，否则修改该联系人
     * @param uid       联系人的用户（名片）ID
     * @param role      "manager"（负责人）或 "contactor"（联系人）
     */
    public void setExhibitorContact(long contactId, long eventId, long companyId, long uid, String role) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("companyid", companyId);
        params.put("uid", uid);
        // role is sent without a check, so the caller has to pass one of the two documented
        // values.
        params.put("role", role);
        // -1 creates a contact via /v1/exhibitor/contact; any other value, e.g. 7, edits
        // /v1/exhibitor/contact/7. Both are POSTs with the same fields.
        String url = contactId == -1 ? "/v1/exhibitor/contact" : "/v1/exhibitor/contact/" + contactId;
        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                String msg = "";
                try {
                    // A contact write carries no data back; only the result flag and, on a server
                    // refusal, its message reach the callback.
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onSetExhibitorContact(success, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onSetExhibitorContact(false, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 移除展商联系人
     */
    public void removeExhibitorContact(long contactId) {
        RequestParams params = HttpConfig.getSystemParams();
        // The contact ID goes in the path of a DELETE request that carries only the system
        // parameters.
        HttpRequest.delete("/v1/exhibitor/contact/" + contactId, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                String msg = "";
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onRemoveExhibitorContact(success, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onRemoveExhibitorContact(false, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 申请参展。Empty optional fields are not sent.
     */
    public void applyExhibition(long eventId, long companyId, String realname, String cellphone,
                                String telephone, String title, String boothid, String companyname,
                                String email, String memo) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("companyid", companyId);
        params.put("realname", realname);
        params.put("cellphone", cellphone);
        // telephone and boothid are the only fields left out when empty; every other field is put
        // whatever its value.
        if (!TextUtils.isEmpty(telephone)) {
            params.put("telephone", telephone);
        }
        params.put("title", title);
        if (!TextUtils.isEmpty(boothid)) {
            params.put("boothid", boothid);
        }
        params.put("companyname", companyname);
        params.put("email", email);
        params.put("memo", memo);
        HttpRequest.post("/v1/exhibitor/application", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                Exhibitor exhibitor = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        // The whole response is read as the exhibitor record and handed to
                        // onApplyExhibitor.
                        exhibitor = new Gson().fromJson(response.toString(), Exhibitor.class);
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onApplyExhibitor(success, exhibitor, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    // On a transport failure no exhibitor is passed, and the message comes from
                    // the error body.
                    mCallback.onApplyExhibitor(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }
}
