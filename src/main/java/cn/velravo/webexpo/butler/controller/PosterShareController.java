/*
 * Wraps three GET requests about an event (its poster list, a recommended poster list and a list
 * of recommended people) and reports each result to the callback given at construction. Each
 * method starts from NetworkConfig's system parameters, adds the event id and any optional
 * argument that is not -1, and sends the request through HttpRequest with a handler bound to the
 * activity. The handler's onSuccess checks the result with NetworkConfig, parses with Gson inside
 * a try and reports from a finally block. onFailure reports false with a null list and the message
 * NetworkConfig takes from the response. The methods share no state beyond the two fields.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;

import cn.velravo.webexpo.butler.callback.IPosterShareCallback;
import cn.velravo.webexpo.model.PosterShare;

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

public class PosterShareController {

    /**
     * Activity passed to NetworkConfig's result check and to every response handler; set once in
     * the constructor.
     */
    private BaseActivity mActivity;
    /**
     * Receiver of every result; each call site checks it for null, so a controller built with a
     * null callback still sends requests but reports nothing.
     */
    private IPosterShareCallback mCallback;

    public PosterShareController(BaseActivity activity, IPosterShareCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * 查询活动海报列表
     */
    public void getEventPosters(long eventid, int start, int num, long objId, int scopes) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("eventid", eventid);
        // -1 means leave the parameter out, so getEventPosters(5, -1, 20, -1, 2) sends eventid=5,
        // type=20 and scopes=2 but no start or objid.
        if(start != -1)
            params.put("start", start);
        if(num != -1)
            params.put("type", num);
        if(objId != -1)
            params.put("objid", objId);
        if(scopes != -1)
            params.put("scopes", scopes);
        // The handler is built on mActivity with the flag true; both overrides below call super
        // first, then report to mCallback.
        HttpRequest.get("/v1/event/poster", params, new HttpRequest.HttpResponseHandler(mActivity, true){
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Defaults reported when parsing stops early: a null list, an empty read count and
                // an empty message.
                ArrayList<PosterShare> posters = null;
                String readNum = "";
                String ret = "";
                boolean success = false;
                try {
                    // A response the server marks as failed skips parsing, and only its message is
                    // kept for the callback.
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        // The posters sit under count.list, and the TypeToken gives Gson the
                        // element type of the list.
                        posters = new Gson().fromJson(response.getJSONObject("count").getJSONArray("list").toString(),
                                new TypeToken<List<PosterShare>>() {
                                }.getType());
                        LogUtil.d("zheng posters:" + response.getJSONObject("count").getJSONArray("list").toString());
                        // readnum is read as a string from count.total; if it is missing, the
                        // exception leaves success false after posters was filled, so the callback
                        // gets false together with a non-null list.
                        readNum = response.getJSONObject("count").getJSONObject("total").getString("readnum");
                        success = true;
                    } else {
                        ret = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    // The exception only prints its trace; the finally block still reports, using
                    // whatever was set before the throw.
                    e.printStackTrace();
                } finally {
                    // Reporting in finally makes the callback run even when parsing throws,
                    // including exceptions other than JSONException, which still propagate after
                    // the callback returns.
                    if(success) { // 请求成功
                        if(mCallback != null)
                            mCallback.onGetEventPosters(true, posters, readNum, "");
                    } else {
                        if(mCallback != null)
                            mCallback.onGetEventPosters(false, posters, "", ret);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if(mCallback != null)
                    mCallback.onGetEventPosters(false, null, "", NetworkConfig.getMessage(response));
            }
        });
    }

    /**
     * Fetches from the v2 poster path; start, num (sent as kind) and access (sent as isgive) are
     * left out when -1, while kind (sent as scopes) and sort are always sent.
     */
    public void getPosterRecommend(long eventid, int start, int num, int access, int kind, String sort) {
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("eventid", eventid);
        if(start != -1)
            params.put("start", start);
        if(num != -1)
            params.put("kind", num);
        if(access != -1)
            params.put("isgive", access);
        params.put("scopes", kind);
        params.put("sort", sort);
        HttpRequest.get("/v2/event/poster", params, new HttpRequest.HttpResponseHandler(mActivity, true){
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<PosterShare> posters = null;
                String ret = "";
                boolean success = false;
                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        // Same count.list layout as getEventPosters, but no read count is taken,
                        // so the callback has no read-number argument.
                        posters = new Gson().fromJson(response.getJSONObject("count").getJSONArray("list").toString(),
                                new TypeToken<List<PosterShare>>() {
                                }.getType());
                        LogUtil.d("zheng posters:" + response.getJSONObject("count").getJSONArray("list").toString());
                        success = true;
                    } else {
                        ret = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if(success) { // 请求成功
                        if(mCallback != null)
                            mCallback.onGetPosterRecommend(true, posters, "");
                    } else {
                        if(mCallback != null)
                            mCallback.onGetPosterRecommend(false, posters, ret);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if(mCallback != null)
                    mCallback.onGetPosterRecommend(false, null, NetworkConfig.getMessage(response));
            }
        });
    }

    /**
     * 查询推荐列表
     */
    public void getRecommendList(long eventId, int access, int type, long uid) {
        // access is sent as start and type as num, each left out when -1, while uid is always
        // sent: getRecommendList(5, 0, 20, 9) sends eventid=5, start=0, num=20, uid=9.
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("eventid", eventId);
        if(access != -1)
            params.put("start", access);
        if(type != -1)
            params.put("num", type);
        params.put("uid", uid);
        HttpRequest.get("/v1/user/admission/rcmds", params, new HttpRequest.HttpResponseHandler(mActivity, true){
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ArrayList<Person> people = null;
                Pagination paging = null;
                String ret = "";
                boolean success = false;
                try {
                    if (NetworkConfig.isHttpResultSuccess(mActivity, response)) {
                        // Unlike the poster calls, the people list is under the top-level list
                        // key, with pagination beside it.
                        people = new Gson().fromJson(response.getJSONArray("list").toString(),
                                new TypeToken<List<Person>>() {
                                }.getType());
                        LogUtil.d("zheng posters:" + response.getJSONArray("list").toString());
                        // If pagination is missing, the throw leaves success false after people
                        // was filled, so the failure callback receives that list with a null
                        // pagination.
                        paging = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        success = true;
                    } else {
                        ret = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if(success) { // 请求成功
                        if(mCallback != null)
                            mCallback.onGetRecommendList(true, people, paging, "");
                    } else {
                        if(mCallback != null)
                            mCallback.onGetRecommendList(false, people, null, ret);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if(mCallback != null)
                    mCallback.onGetRecommendList(false, null, null, NetworkConfig.getMessage(response));
            }
        });
    }
}
