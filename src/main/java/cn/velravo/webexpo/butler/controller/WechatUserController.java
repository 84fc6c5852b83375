/*
 * Wraps two WeChat user endpoints: a paged GET of /v1/wechat/user/listing that can be filtered by
 * word, and a POST to /v1/wechat/user/bind that links a uid to an openid. Both build on
 * HttpConfig.getSystemParams() and run through an HttpResponseHandler tied to the stored activity.
 * They report once per response through the IWechatUserCallback given at construction, either from
 * a finally block or from onFailure. If that callback is null, results are dropped.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.velravo.webexpo.butler.callback.IWechatUserCallback;
import cn.velravo.webexpo.butler.model.WXUser;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatUserController {

    private BaseActivity mActivity;
    /**
     * Checked for null before each report.
     */
    private IWechatUserCallback mCallback;

    public WechatUserController(BaseActivity context, IWechatUserCallback callback) {
        mActivity = context;
        mCallback = callback;
    }

    /**
     * The page size is fixed at NetworkConfig.COUNT_PER_PAGE, so callers move through pages by
     * passing a new startIndex.
     */
    public void getWechatUserList( int startIndex, String word) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("start", startIndex);
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        // TextUtils.isEmpty treats both null and "" as empty, so word is sent only when it has
        // characters; otherwise no word parameter goes out.
        if(!TextUtils.isEmpty(word)) {
            params.put("word", word);
        }

        HttpRequest.get("/v1/wechat/user/listing", params, new HttpRequest.HttpResponseHandler(mActivity,false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean isSuccess = false;
                String errMsg = "";

                ArrayList<WXUser> list = null;
                Pagination pagination = null;

                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity,response)) {
                        // The TypeToken carries the WXUser element type to Gson; if either the
                        // list or pagination key is missing, JSONException leaves both null and
                        // isSuccess false.
                        Type typeToken = new TypeToken<List<WXUser>>(){}.getType();
                        list = new Gson().fromJson(response.getJSONArray("list").toString(),typeToken);
                        pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        isSuccess = true;
                    } else {
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetWechatUserList(isSuccess, list,pagination,errMsg);
                    }
                }
            }

            // Reports failure with a null list and pagination; the message comes from
            // HttpConfig.getMessage(response).
            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);

                if(mCallback != null) {
                    mCallback.onGetWechatUserList(false, null,null,HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * On success the whole response body is mapped to a WXUser and passed to onBindWechatUser.
     */
    public void bindWechatUser(long uid, String openid) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("uid", uid);
        params.put("openid", openid);

        HttpRequest.post("/v1/wechat/user/bind", params, new HttpRequest.HttpResponseHandler(mActivity,false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean isSuccess = false;
                String errMsg = "";

                WXUser result = null;

                // Reporting sits in finally, so the callback fires even when reading the error
                // message throws.
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity,response)) {
                        result = new Gson().fromJson(response.toString(), WXUser.class);
                        isSuccess = true;
                    } else {
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onBindWechatUser(isSuccess, result, errMsg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);


                if(mCallback != null)
                    mCallback.onBindWechatUser(false, null,HttpConfig.getMessage(response));
            }
        });
    }
}
