/*
 * Sends favorite add and remove requests to the same /v1/favorite path and tells them apart by
 * HTTP method: addFavorite posts objid, type and eventid, while removeFavorite sends a DELETE with
 * only objid and type. Both start from HttpConfig.getSystemParams, hand the request to HttpRequest
 * with an anonymous handler, and report through the stored IFavoriteCallback. The callback gets
 * one of two kinds of result: a server result read from the JSON body through
 * HttpConfig.isHttpResultSuccess, or a transport failure whose text comes from
 * HttpConfig.getMessage. The activity and callback are set at construction and shared by every
 * request.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.IFavoriteCallback;
import cn.velravo.webexpo.util.HttpConfig;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds and removes the signed-in user's favorites (收藏). type says what objid is: 1 an event, 2 a
 * company (exhibitor), 3 a product. Each request ends in exactly one IFavoriteCallback call; a null
 * callback drops the results.
 */
public class FavoriteController {

    /**
     * Serves as the context of every response handler and is passed to
     * HttpConfig.isHttpResultSuccess whenever a result is checked.
     */
    private BaseActivity mActivity;
    private IFavoriteCallback mCallback;

    public FavoriteController(BaseActivity activity, IFavoriteCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 添加收藏
     *
     * @param objId   收藏对象ID
     * @param type    收藏对象类型
     * @param eventId 所在活动ID
     */
    public void addFavorite(long objId, int type, long eventId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("objid", objId);
        params.put("type", type);
        params.put("eventid", eventId);
        HttpRequest.post("/v1/favorite", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // These defaults make a parse failure report as (false, ""): if the result is not
                // a success and the body has no message field, getString throws, the catch logs
                // it, and the callback still runs.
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
                    // Kept in finally so the callback fires whether or not reading the message
                    // threw.
                    if (mCallback != null) {
                        mCallback.onAddFavorite(success, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onAddFavorite(false, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    public void removeFavorite(long objId, int type) {
        // No eventid is sent on removal; the favorite is named by objid and type alone, over
        // DELETE to the path used for adding.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("objid", objId);
        params.put("type", type);
        HttpRequest.delete("/v1/favorite", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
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
                        mCallback.onRemoveFavorite(success, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onRemoveFavorite(false, HttpConfig.getMessage(response));
                }
            }
        });
    }
}
