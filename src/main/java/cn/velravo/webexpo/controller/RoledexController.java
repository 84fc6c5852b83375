/*
 * Manages business cards over several endpoints: deleting a card by person id, creating or
 * updating another user's card, paging through the organization's cards, and searching them by
 * keyword. Each method builds its parameters, issues one request through HttpRequest with an
 * anonymous handler, and maps the JSON result with Gson. The save yields a Roledex; the
 * organization listing and the search yield lists of Profile. The save takes its parameters from
 * PersonController.assemblePersonParams instead of HttpConfig.getSystemParams. Every path reports
 * to the stored IRoledexCallback, with null data on failure.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.IRoledexCallback;
import cn.velravo.webexpo.model.Roledex;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Business cards (名片夹): another user's cards and the organization's shared cards. Each request
 * ends in exactly one IRoledexCallback call; a null callback drops the results.
 */
public class RoledexController {

    private BaseActivity mActivity;
    private IRoledexCallback mCallback;

    public RoledexController(BaseActivity activity, IRoledexCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 删除名片
     */
    public void deleteRoledex(long personId) {
        RequestParams params = HttpConfig.getSystemParams();
        // The card is addressed by personId in the path and removed with DELETE; only the system
        // parameters are sent.
        HttpRequest.delete("/v1/person/" + personId, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                String msg = "";
                try {
                    // If the result is not a success and the body has no message field, getString
                    // throws and the report ends as (false, "").
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onDeleteRoledex(success, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onDeleteRoledex(false, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 新增或修改他人的名片，字段与 PersonController.setPerson 相同。
     *
     * @param personId 0 表示新建
     */
    public void setUserRoledex(long personId, Person person) {
        // A personId of 0 posts to the collection path to create a card; any other value, e.g. 42,
        // posts to /v1/user/person/42 to update that card.
        String url = personId == 0 ? "/v1/user/person" : "/v1/user/person/" + personId;
        RequestParams params = PersonController.assemblePersonParams(person);
        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                Roledex roledex = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        // The saved card is read from the top level of the response. roledex goes
                        // to the callback even on the rejected branch, where it is still null.
                        roledex = new Gson().fromJson(response.toString(), Roledex.class);
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onSetRoledex(success, roledex, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onSetRoledex(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 获取组织的名片列表（分页）
     */
    public void getOrganizationRoledexList(int start, int num) {
        RequestParams params = HttpConfig.getSystemParams();
        // start and num are sent as given, so paging is driven entirely by the caller's offsets.
        params.put("start", start);
        params.put("num", num);
        HttpRequest.get("/v1/org/person/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                ArrayList<Profile> profiles = null;
                Pagination pagination = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        // A missing "list" throws here and ends as (false, null, null, ""), unlike
                        // the pagination lookup below, which uses optJSONObject.
                        profiles = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Profile>>() {}.getType());
                        // A missing pagination is passed as null; the caller then stops paging.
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
                        // pagination is assigned only on the success branch, so it is null
                        // whenever success is false.
                        mCallback.onGetOrganizationRoledexList(success, success ? profiles : null, pagination, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetOrganizationRoledexList(false, null, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 搜索组织的名片，一次返回最多 num 条
     */
    public void searchOrganizationRoledex(int num, String keyword) {
        RequestParams params = HttpConfig.getSystemParams();
        // The search always starts at 0, so only the first num matches come back and this method
        // cannot ask for later ones.
        params.put("start", 0);
        params.put("num", num);
        params.put("word", keyword);
        HttpRequest.get("/v1/search/org/person", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                ArrayList<Profile> profiles = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        profiles = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Profile>>() {}.getType());
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onSearchOrganizationRoledex(success, success ? profiles : null, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onSearchOrganizationRoledex(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }
}
