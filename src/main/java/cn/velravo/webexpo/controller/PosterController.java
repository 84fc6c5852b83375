/*
 * Wraps the poster, share-count and share-setting endpoints. Each public method starts from the
 * system parameter set, adds its arguments, sends one asynchronous GET or POST through
 * HttpRequest, and returns immediately. Each response handler checks the result flag, then either
 * parses the body with Gson or reads the server message. It then calls at most one method on the
 * callback given to the constructor, passing a success flag, the parsed object or null, and a
 * message. Arguments documented as optional are left out of the request when they equal -1.
 * Nothing is cached between calls, and results arrive in whatever order the responses do.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;

import cn.velravo.webexpo.callback.IPosterCallback;
import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.ShareContact;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Poster(活动海报)控制类
 */
public class PosterController {

    /**
     * Passed to every response handler and to the result-flag check; it is kept for the
     * controller's lifetime.
     */
    private BaseActivity mActivity;
    /**
     * May be null. Every handler checks it before each dispatch, so with no callback the requests
     * still run and their results are dropped.
     */
    private IPosterCallback mCallback;

    public PosterController(BaseActivity activity, IPosterCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取活动的分享信息
     *
     * @param eventId 活动ID
     */
    public void getEventPoster(long eventId) {
        // Delegates with uid -1, the sentinel the two-argument overload uses to leave "uid" out of
        // the query entirely.
        getEventPoster(eventId, -1);
    }

    /**
     * 获取活动的分享信息
     *
     * @param eventId 活动ID
     * @param uid     用户ID, -1 表示不传
     */
    public void getEventPoster(long eventId, long uid) {
        // Starts from the shared system parameters, so the request carries those defaults in
        // addition to "eventid".
        RequestParams pz = NetworkConfig.getSystemParams();
        pz.put("eventid", eventId);
        // Because -1 means "absent", a real uid of -1 can never be sent through this method.
        if (uid != -1) pz.put("uid", uid);
        HttpRequest.get("/v1/event/poster", pz, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                Poster poster = null;
                // Stays empty on success and on parse failures, so callers only see a non-empty
                // message when the server reported one.
                String errmsg = "";
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        // Parses the whole top-level response object rather than a nested field,
                        // so Poster's fields must match top-level keys. Gson skips keys that
                        // Poster does not declare.
                        poster = new Gson().fromJson(response.toString(), Poster.class);
                    } else {
                        errmsg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    if (mCallback != null)
                        mCallback.onGetEventPoster(false, null, "");
                    // Returning here skips the dispatch below. Without it the callback would fire
                    // twice, once with failure and once from the success check.
                    return;
                } catch (Throwable ex) {
                    // report the failure, then let the unexpected error propagate
                    if (mCallback != null)
                        mCallback.onGetEventPoster(false, null, "");
                    // The failure is reported first so the caller is not left waiting. The rethrow
                    // then leaves the method before the normal dispatch runs.
                    throw ex;
                }
                // Reached only when the try block completed. In that case success is definitely
                // assigned, and poster is set exactly when success is true.
                if (success) {
                    if (mCallback != null)
                        mCallback.onGetEventPoster(true, poster, "");
                } else {
                    if (mCallback != null)
                        mCallback.onGetEventPoster(false, null, errmsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // Transport or HTTP failures never reach the parsing code. Only the message
                // extracted from the error body is forwarded, and the status code is dropped.
                if (mCallback != null)
                    mCallback.onGetEventPoster(false, null, NetworkConfig.getMessage(response));
            }
        });
    }

    /**
     * 获取活动的分享信息(可能会有多个海报)
     *
     * @param eventId 活动ID
     * @param uid     用户ID, -1 表示不传
     */
    public void getV2EventPoster(long eventId, long uid) {
        RequestParams pz = NetworkConfig.getSystemParams();
        pz.put("eventid", eventId);
        if (uid != -1) pz.put("uid", uid);
        HttpRequest.get("/v2/event/poster", pz, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<Poster> posters = null;
                boolean success;
                String errmsg = "";
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        // The TypeToken preserves the element type that erasure would lose. Gson
                        // builds an ArrayList for a List target, which the assignment to ArrayList
                        // relies on. A missing "list" key throws JSONException before posters is
                        // assigned.
                        posters = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Poster>>() {
                        }.getType());
                        // Serialises the array a second time just for the debug log.
                        LogUtil.d("zheng posters:"+response.getJSONArray("list").toString());
                    } else {
                        errmsg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    if (mCallback != null)
                        mCallback.onGetEventPosters(false, posters, "");
                    return;
                } catch (Throwable ex) {
                    // report the failure, then let the unexpected error propagate
                    if (mCallback != null)
                        mCallback.onGetEventPosters(false, posters, "");
                    throw ex;
                }
                if (success) {
                    if (mCallback != null)
                        mCallback.onGetEventPosters(true, posters, "");
                } else {
                    if (mCallback != null)
                        mCallback.onGetEventPosters(false, null, errmsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onGetEventPosters(false, null, NetworkConfig.getMessage(response));
            }
        });
    }

    /**
     * 获取分享数/被浏览数
     *
     * @param eventId 活动id
     * @param uid     用户id
     */
    public void getPosterShareCount(long eventId, long uid) {
        RequestParams pz = NetworkConfig.getSystemParams();
        pz.put("eventid", eventId);
        // Unlike the poster lookups, uid is always sent here. A value of -1 goes to the server
        // as-is.
        pz.put("uid", uid);
        HttpRequest.get("/v1/wechat/poster", pz, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                PosterShare poster = null;
                String errmsg = "";
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        // As with the single poster, the whole response object is mapped, so
                        // PosterShare reads its counts from top-level keys.
                        poster = new Gson().fromJson(response.toString(), PosterShare.class);
                    } else {
                        errmsg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    if (mCallback != null)
                        mCallback.onGetPosterShare(false, null, "");
                    return;
                } catch (Throwable ex) {
                    // report the failure, then let the unexpected error propagate
                    if (mCallback != null)
                        mCallback.onGetPosterShare(false, null, "");
                    throw ex;
                }
                if (success) {
                    if (mCallback != null)
                        mCallback.onGetPosterShare(true, poster, "");
                } else {
                    if (mCallback != null)
                        mCallback.onGetPosterShare(false, null, errmsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onGetPosterShare(false, null, NetworkConfig.getMessage(response));
            }
        });
    }

    /**
     * 上传海报图片
     *
     * @param posterId 海报ID, -1 表示不拼接到请求地址中
     * @param objId    对象ID, -1 表示不传
     * @param kind     对象类型, -1 表示不传
     * @param eventId  活动ID
     * @param wxUrl    微信地址
     * @param type     关联类型
     * @param extData  额外数据
     * @param bgFile   海报背景图片(file)
     */
    public void setEventPoster(long posterId, long objId, long kind, long eventId, String wxUrl, int type,
                               String extData, File bgFile) {
        // Built from HttpConfig, while the poster lookups above start from NetworkConfig.
        RequestParams pz = HttpConfig.getSystemParams();
        pz.put("eventid", eventId);
        // The poster id selects the path instead of a parameter. For example, posterId 12 posts to
        // "/v1/event/poster/12", while -1 posts to "/v1/event/poster".
        String url = posterId != -1 ? "/v1/event/poster/" + posterId : "/v1/event/poster";
        if (objId != -1) pz.put("objid", objId);
        if (kind != -1) pz.put("kind", kind);
        pz.put("wxurl", wxUrl);
        pz.put("type", type);
        pz.put("extdata", extData);
        // RequestParams.put with a File throws FileNotFoundException for a null or missing file.
        // In that case the post still goes out with the other fields.
        try {
            pz.put("filebgimg", bgFile);
        } catch (Exception e) {
            // a missing or unreadable background image is skipped
        }
        HttpRequest.post(url, pz, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String errMsg = "";
                try {
                    // Only the result flag and message matter; a successful response body carries
                    // nothing back to the caller.
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success)
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    if (mCallback != null)
                        mCallback.onSetPoster(false, "");
                    return;
                } catch (Throwable ex) {
                    // report the failure, then let the unexpected error propagate
                    if (mCallback != null)
                        mCallback.onSetPoster(false, "");
                    throw ex;
                }
                if (success) {
                    if (mCallback != null)
                        mCallback.onSetPoster(true, "");
                } else {
                    if (mCallback != null)
                        mCallback.onSetPoster(false, errMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onSetPoster(false, NetworkConfig.getMessage(response));
            }
        });
    }

    /**
     * 获取分享联系人设置
     *
     * @param uid   用户ID, -1 表示不传
     * @param objId 对象ID, -1 表示不传
     * @param type  类型, -1 表示不传
     */
    public void getPosterContact(long uid, long objId, int type) {
        RequestParams pz = HttpConfig.getSystemParams();
        // Each of the three filters is independent. With all three at -1, only the system
        // parameters are sent.
        if (uid != -1) pz.put("uid", uid);
        if (objId != -1) pz.put("objid", objId);
        if (type != -1) pz.put("type", type);
        HttpRequest.get("/v1/share/setting", pz, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                ShareContact contact = null;
                String errMsg = "";
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (success) {
                        // Maps the whole response object onto ShareContact, the same way as the
                        // poster lookups.
                        contact = new Gson().fromJson(response.toString(), ShareContact.class);
                    } else {
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    if (mCallback != null)
                        mCallback.onGetContact(false, null, "");
                    return;
                } catch (Throwable ex) {
                    // report the failure, then let the unexpected error propagate
                    if (mCallback != null)
                        mCallback.onGetContact(false, null, "");
                    throw ex;
                }
                if (success) {
                    if (mCallback != null)
                        mCallback.onGetContact(true, contact, "");
                } else {
                    if (mCallback != null)
                        mCallback.onGetContact(false, null, errMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onGetContact(false, null, NetworkConfig.getMessage(response));
            }
        });
    }

    /**
     * 设置分享联系人
     *
     * @param uid      用户ID, -1 表示不传
     * @param aliasUid 联系人id, -1 表示不传
     * @param objId    对象ID, -1 表示不传
     * @param type     类型, -1 表示不传
     * @param isPublic 是否公开, -1 表示不传
     */
    public void setPosterContact(long uid, long aliasUid, long objId, int type, int isPublic) {
        RequestParams pz = HttpConfig.getSystemParams();
        // Five optional fields, each sent only when it is not -1. For example, (7, -1, 3, 1, -1)
        // sends uid=7, objid=3 and type=1.
        if (uid != -1) pz.put("uid", uid);
        if (aliasUid != -1) pz.put("aliasuid", aliasUid);
        if (objId != -1) pz.put("objid", objId);
        if (type != -1) pz.put("type", type);
        if (isPublic != -1) pz.put("ispublic", isPublic);
        // Posts to the same path that getPosterContact reads, differing only in the HTTP method.
        HttpRequest.post("/v1/share/setting", pz, new HttpRequest.HttpResponseHandler(mActivity, true) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String errMsg = "";
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success)
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    if (mCallback != null)
                        mCallback.onSetPoster(false, "");
                    return;
                } catch (Throwable ex) {
                    // report the failure, then let the unexpected error propagate
                    if (mCallback != null)
                        mCallback.onSetPoster(false, "");
                    throw ex;
                }
                // The server reply carries no data back. Success means only that the result flag
                // was set.
                if (success) {
                    if (mCallback != null)
                        mCallback.onSetPoster(true, "");
                } else {
                    if (mCallback != null)
                        mCallback.onSetPoster(false, errMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onSetPoster(false, NetworkConfig.getMessage(response));
            }
        });
    }

}
