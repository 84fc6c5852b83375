/*
 * Lists a page of products with optional company, type and event filters, and loads a single
 * product by id. The list path parses the response's "list" array into Product objects and its
 * "pagination" object into a Pagination. The detail path maps the whole response body onto one
 * Product. Results, and the server message when the result is not a success, go to the stored
 * IProductCallback. Transport failures report null data and the text from HttpConfig.getMessage.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.callback.IProductCallback;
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
 * Products (展品) of a company in an event. Each request ends in exactly one IProductCallback
 * call; a null callback drops the results.
 */
public class ProductController {

    private BaseActivity mActivity;
    private IProductCallback mCallback;

    public ProductController(BaseActivity activity, IProductCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取产品列表
     *
     * @param companyId 公司ID，-1 表示不按公司过滤
     * @param type      产品类型，-1 表示全部
     * @param eventId   活动ID，-1 表示不按活动过滤
     */
    public void getProductList(int start, int num, long companyId, int type, long eventId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("start", start);
        params.put("num", num);
        // Each filter equal to -1 is left out of the query, so passing -1 for companyId, type and
        // eventId lists across all of them.
        if (companyId != -1) {
            params.put("companyid", companyId);
        }
        if (type != -1) {
            params.put("type", type);
        }
        if (eventId != -1) {
            params.put("eventid", eventId);
        }
        HttpRequest.get("/v1/product/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                ArrayList<Product> products = null;
                Pagination pagination = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        products = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Product>>() {}.getType());
                        // getJSONObject throws when "pagination" is absent. products has already
                        // been parsed by then, but success stays false and the ternary below
                        // passes null, so the callback sees (false, null, null, "").
                        pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // Only products goes through the ternary; pagination is assigned last, so
                        // it is non-null only when both parses completed.
                        mCallback.onGetProductList(success, success ? products : null, pagination, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetProductList(false, null, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 获取产品详情
     */
    public void getProductDetail(long productId) {
        RequestParams params = HttpConfig.getSystemParams();
        // The product id goes in the path; the request carries only the system parameters.
        HttpRequest.get("/v1/product/" + productId, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                Product product = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        // The detail fields sit at the top level of the response, so the whole
                        // body is mapped onto Product.
                        product = new Gson().fromJson(response.toString(), Product.class);
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetProductDetail(success, product, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetProductDetail(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }
}
