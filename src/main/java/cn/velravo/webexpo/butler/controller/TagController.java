/*
 * Reads the organization's contact tags and sets the tags of one contact. getTags fetches up to
 * 1000 tags from offset 0 in one request, parsing the list array and, when present, the pagination
 * object. setTags posts a JSON array of tag names to a path that carries the contact's id. Each
 * handler checks the server result, reads the data or the error text, and reports once from a
 * finally block. Transport errors are reported through onFailure.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.ITagCallback;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Tag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The organization's contact tags (标签) and the tags of one contact. Each request ends in exactly
 * one ITagCallback call; a null callback drops the results.
 */
public class TagController {

    private BaseActivity mActivity;
    private ITagCallback mCallback;

    public TagController(BaseActivity activity, ITagCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取全部标签
     */
    public void getTags() {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("start", 0);
        params.put("num", 1000);
        HttpRequest.get("/v1/tag/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                ArrayList<Tag> tags = null;
                Pagination pagination = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        tags = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Tag>>() {}.getType());
                        // Pagination is optional here: without it optJSONObject gives null, and
                        // the callback gets success true with a null pagination.
                        JSONObject page = response.optJSONObject("pagination");
                        if (page != null) {
                            pagination = new Gson().fromJson(page.toString(), Pagination.class);
                        }
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // Tags are passed only on success; on a server failure both tags and
                        // pagination are null.
                        mCallback.onGetPersonTags(success, success ? tags : null, pagination, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    // On a network or HTTP failure nothing is parsed, and the message comes from
                    // the error body.
                    mCallback.onGetPersonTags(false, null, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 设置联系人的标签
     *
     * @param tags     标签名的 JSON 数组，例如 ["a","b"]
     * @param personId 联系人（名片）ID
     */
    public void setTags(String tags, long personId) {
        RequestParams params = HttpConfig.getSystemParams();
        // The array is sent as a single string parameter, not as repeated values, so the caller
        // must build valid JSON.
        params.put("tags", tags);
        // The contact id goes in the path; for example, personId 42 posts to /v1/person/tags/42.
        HttpRequest.post("/v1/person/tags/" + personId, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                String msg = "";
                try {
                    // A false server result reads the message; if that read throws, success is
                    // still false and msg stays empty.
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onSetPersonTags(success, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onSetPersonTags(false, HttpConfig.getMessage(response));
                }
            }
        });
    }
}
