/*
 * Sends booth-order HTTP requests and reports every outcome to the IBoothOrderCallback given at
 * construction. It can save an order, creating or updating by id, fetch one order's detail, list
 * followed exhibitors, and list orders with optional filters. Each success handler checks the
 * result flag, parses the JSON with Gson, and reports in a finally block, so the callback hears
 * back even when a JSONException is caught. onFailure reports false with the server's error
 * message. The callback may be null, in which case results are dropped. Save and detail pass true
 * as the handler's second argument, while the list calls pass false.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;

import cn.velravo.webexpo.butler.callback.IBoothOrderCallback;
import cn.velravo.webexpo.butler.model.BoothOrder;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class BoothOrderController {

    /**
     * Passed to every response handler and to the success checks.
     */
    private BaseActivity mActivity;
    /**
     * May be null. Every report is guarded, so a null callback silently drops results.
     */
    private IBoothOrderCallback mCallback;

    public BoothOrderController(BaseActivity activity, IBoothOrderCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * @param boothOrder 预约单
     * @return Request Params
     * @Description: 封装请求参数
     */
    private RequestParams assembleOrderParams(BoothOrder boothOrder, Person profile, long eventId) {
        // Reuses the shared order parameters and adds only the event id, so order fields are
        // maintained in OrderController.
        RequestParams params = OrderController.assembleOrderParams(boothOrder, profile);
        params.put("eventid", eventId);
        return params;
    }

    /**
     * @param eventId 活动ID
     * @Description: 设置预约单
     */
    public void setBoothOrder(BoothOrder boothOrder, Person profile, long eventId) {
        LogUtil.d("tester profile:" + new Gson().toJson(profile));
        RequestParams params = assembleOrderParams(boothOrder, profile, eventId);
        // An id of 0 means a new order posted to the collection path. A nonzero id such as 42
        // posts to /v1/bthorder/42. Both cases use POST.
        String requestUrl = "/v1/bthorder";
        if (boothOrder.id != 0) {
            requestUrl = "/v1/bthorder/" + boothOrder.id;
        }

        HttpRequest.post(requestUrl, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // These defaults are what the callback receives if a JSONException interrupts
                // parsing: false with an empty message.
                boolean isSuccess = false;
                String message = "";
                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        isSuccess = true;
                    } else {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after either branch or a caught exception, so exactly one
                    // onSetBoothOrder report follows a success response.
                    if (mCallback != null) {
                        mCallback.onSetBoothOrder(isSuccess, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onSetBoothOrder(false, NetworkConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * @Description: 获取预约单详情
     */
    public void getBoothOrderDetail(long boothOrderId) {
        // Only the system parameters are sent, because the order id travels in the path.
        RequestParams params = HttpConfig.getSystemParams();
        String requestUrl = "/v1/bthorder/" + boothOrderId;
        HttpRequest.get(requestUrl, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                BoothOrder boothOrder = null;
                boolean isSuccess = false;
                String message = "";
                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        // The whole response body is deserialized as the order, not a nested
                        // field.
                        boothOrder = new Gson().fromJson(response.toString(), BoothOrder.class);
                        // The creator field may hold a single person or a list of persons
                        if (boothOrder.creator != null && boothOrder.creator.isJsonObject()) {
                            // A single object is appended to creatorList, which relies on the
                            // model having already created that list.
                            boothOrder.creatorList.add(new Gson().fromJson(boothOrder.creator, Person.class));
                        } else if (boothOrder.creator != null) {
                            // An array replaces creatorList outright, and a null or empty result
                            // is swapped for a fresh empty list. A missing creator leaves the list
                            // as the model built it.
                            boothOrder.creatorList = new Gson().fromJson(boothOrder.creator, new TypeToken<List<Person>>() {
                            }.getType());
                            if (boothOrder.creatorList == null || boothOrder.creatorList.size() == 0) {
                                boothOrder.creatorList = new ArrayList<>();
                            }
                        }
                        // Called only after creatorList is filled, so it sees the parsed creators.
                        // Its return value is not used here.
                        boothOrder.getPerson();

                        isSuccess = true;
                    } else {
                        message = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Success always reports an empty message. Failure forwards the server message
                    // along with whatever boothOrder holds.
                    if (isSuccess) {
                        if (mCallback != null)
                            mCallback.onGetBoothOrderDetail(true, boothOrder, "");
                    } else {
                        if (mCallback != null)
                            mCallback.onGetBoothOrderDetail(false, boothOrder, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onGetBoothOrderDetail(false, null, NetworkConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * @param eventId 活动ID
     * @param start   起始下标
     * @Description: 展商关注列表
     */
    public void getFollowExhibitorList(long eventId, int start) {
        // Unlike the listing call, no page size is sent here, and success is judged by HttpConfig
        // rather than NetworkConfig.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);

        // A start of -1 leaves the offset out of the request entirely.
        if (start != -1) {
            params.put("start", start);
        }

        HttpRequest.get("/v1/bthorder/follow", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<BoothOrder> list = null;
                Pagination pagination = null;
                boolean isSuccess = false;
                String message = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        // Both "list" and "pagination" must be present. If "list" parses but
                        // "pagination" is missing, the JSONException is caught and the callback
                        // receives false, the parsed list, null pagination and an empty message.
                        list = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<BoothOrder>>() {
                        }.getType());
                        pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        isSuccess = true;
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        if (isSuccess)
                            mCallback.onGetFollowExhibitorList(true, list, pagination, "");
                        else
                            mCallback.onGetFollowExhibitorList(false, list, null, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onGetFollowExhibitorList(false, null, null, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * @param eventId 活动ID
     * @param status  预约单状态
     * @param start   起始下标
     * @param impScope 预约单类型
     * @param companyId 企业ID
     * @param impTo 接收者IMID
     * @Description: 展商预约单列表
     */
    public void getBoothOrderListing(long eventId, int status, int start, long companyId, long impTo, int impScope) {
        // eventid, status and the fixed page size are always sent. Each remaining argument uses -1
        // to mean "omit". For example, start -1, companyId 7, impTo -1 and impScope 2 sends
        // eventid, status, num, companyid=7 and impscope=2.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("status", status);
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        if (start != -1) {
            params.put("start", start);
        }
        if ( companyId != -1 ){
            params.put("companyid", companyId);
        }
        if ( impTo != -1 ){
            params.put("impto", impTo);
        }
        if ( impScope != -1 ){
            params.put("impscope", impScope);
        }

        HttpRequest.get("/v1/bthorder/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<BoothOrder> list = null;
                Pagination pagination = null;
                boolean isSuccess = false;
                String message = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        list = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<BoothOrder>>() {
                        }.getType());

                        // The sales field may hold a single person or a list of persons
                        for ( BoothOrder order : list ){
                            if ( order.sales != null && order.sales.isJsonObject() ){
                                // The single-object form appends to the model's existing saleList.
                                order.saleList.add(new Gson().fromJson(order.sales, Person.class));
                            } else if ( order.sales != null ){
                                // The array form replaces saleList with Gson's result. There is no
                                // empty-list fallback here, unlike the detail path.
                                order.saleList = new Gson().fromJson(order.sales, new TypeToken<List<Person>>() {
                                }.getType());
                            }
                        }
                        pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        isSuccess = true;
                    } else {
                        message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Reports once per success response. On failure it still passes whatever list
                    // was parsed, with null pagination.
                    if (mCallback != null) {
                        if (isSuccess)
                            mCallback.onGetBoothOrderList(true, list, pagination, "");
                        else
                            mCallback.onGetBoothOrderList(false, list, null, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    // Transport-level failure carries no list or pagination, only the message
                    // extracted from the error body.
                    mCallback.onGetBoothOrderList(false, null, null, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }
}
