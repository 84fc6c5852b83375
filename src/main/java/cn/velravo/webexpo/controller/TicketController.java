/*
 * Queries the ticket types of an event, looks up a promo code by id or by code, and updates a
 * promo. Gson maps responses onto Admission.Ticket lists or Promos objects. After parsing, both
 * promo paths copy a code value into Promos.code. getPromosDetail also carries a lookup key
 * through to the callback. All three methods report to the stored ITicketCallback; on a transport
 * failure they pass null data and the text from HttpConfig.getMessage.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.model.Promos;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ticket types and promo codes of an event. Each request ends in exactly one ITicketCallback call;
 * a null callback drops the results.
 */
public class TicketController {

    private BaseActivity mActivity;
    private ITicketCallback mCallback;

    public TicketController(BaseActivity activity, ITicketCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取活动的门票类型列表
     *
     * @param eventId 活动ID
     * @param type    门票类型，-1 表示全部
     */
    public void getTicketList(long eventId, long type) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        // Fetches in one request up to 100 types from offset 0; a type of -1 is left out of the
        // query.
        params.put("start", 0);
        params.put("num", 100);
        if (type != -1) {
            params.put("type", type);
        }
        HttpRequest.get("/v1/ticket/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                ArrayList<Admission.Ticket> tickets = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        // A missing "list" throws before success is set, so the callback gets
                        // (false, null, "").
                        tickets = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Admission.Ticket>>() {}.getType());
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetTicketListing(success, success ? tickets : null, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetTicketListing(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 获取优惠码详情，按ID或按优惠码查询（与 TicketService.getPromosDetail 同一接口）。
     * The callers read the third callback argument as the key they asked for (the id, or the code
     * when no id is given) and the fourth as the error text.
     *
     * @param promosId 优惠ID，null 或空表示按优惠码查询
     * @param code     优惠码，null 或空表示不发送
     */
    public void getPromosDetail(String promosId, final String code) {
        RequestParams params = HttpConfig.getSystemParams();
        // A null or empty code is not sent at all, so an id lookup carries only the system
        // parameters.
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
        // key is the id when one is given, otherwise the code. promosId "17" gives key "17" and
        // path /v1/promos/17; an empty promosId with code "SPRING" gives key "SPRING" and path
        // /v1/promos/0 with code=SPRING in the query.
        final String key = TextUtils.isEmpty(promosId) ? code : promosId;
        String url = "/v1/promos/" + (TextUtils.isEmpty(promosId) ? "0" : promosId);
        HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                Promos promos = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        promos = new Gson().fromJson(response.toString(), Promos.class);
                        // The envelope's own "code" shares the level with the promo's fields, so
                        // a code looked up by is put back from the request, else taken from scode,
                        // which carries it too (see PromosUseStatisticsActivity).
                        if (!TextUtils.isEmpty(code)) {
                            promos.code = code;
                        } else if (!TextUtils.isEmpty(promos.scode)) {
                            promos.code = promos.scode;
                        }
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // promos is passed as is, so it is null on a rejected result or a failed
                        // read; key is returned in every case, transport failure included.
                        mCallback.onGetPromosDetail(success, promos, key, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetPromosDetail(false, null, key, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 修改优惠码。The callback gets the updated code, or null on failure.
     *
     * @param ticketids 适用门票ID的 JSON 数组，例如 [12,34]
     */
    public void getModifyPromos(long promosId, String ticketids, String title, long discount, long maxnum,
                                long effecttime, long expiretime, int status, long assignuid, String memo) {
        RequestParams params = HttpConfig.getSystemParams();
        // ticketids is sent as one string holding the whole array, not as repeated parameters.
        params.put("ticketids", ticketids);
        params.put("title", title);
        params.put("discount", discount);
        params.put("maxnum", maxnum);
        params.put("effecttime", effecttime);
        params.put("expiretime", expiretime);
        params.put("status", status);
        // assignuid is sent only when positive, so 0 or a negative value leaves the parameter out
        // of the request.
        if (assignuid > 0) {
            params.put("assignuid", assignuid);
        }
        params.put("memo", memo);
        // The promo id goes in the path, and the update is a POST to the same path the detail
        // lookup reads with GET.
        HttpRequest.post("/v1/promos/" + promosId, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                Promos promos = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        promos = new Gson().fromJson(response.toString(), Promos.class);
                        // There is no request code to restore here, so only a non-empty scode is
                        // copied into code.
                        if (!TextUtils.isEmpty(promos.scode)) {
                            promos.code = promos.scode;
                        }
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetModifyPromos(success, promos, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetModifyPromos(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }
}
