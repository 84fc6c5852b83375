/*
 * Loads the friend list and the list of pending inviters through one shared request builder, and
 * sends friend invitations. The two list methods differ only in the path and in a flag that
 * getPersonList captures, so its handler's report helper knows which callback method to call. Both
 * the success and failure paths go through that helper. Lists are parsed with Gson from the
 * response's "list" array into Person objects. inviteFriend passes the contact it was given back
 * to the callback, so the caller can match each result to its request.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.IFriendCallback;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Person;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's friends (好友) and friend invitations. Each request ends in exactly one
 * IFriendCallback call; a null callback drops the results.
 */
public class FriendController {

    private BaseActivity mActivity;
    private IFriendCallback mCallback;

    public FriendController(BaseActivity activity, IFriendCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取好友列表（完整列表）
     */
    public void getFriendList(boolean showDialog) {
        getPersonList("/v1/friend/listing", showDialog, false);
    }

    /**
     * 获取邀请我为好友的人的列表
     */
    public void getFriendInvitorList(boolean showDialog) {
        getPersonList("/v1/friend/invitor/listing", showDialog, true);
    }

    /**
     * showDialog goes straight to the response handler; invitors is final because the anonymous
     * handler reads it after this method returns.
     */
    private void getPersonList(String url, boolean showDialog, final boolean invitors) {
        RequestParams params = HttpConfig.getSystemParams();
        // Always asks for a single page from offset 0 with up to 1000 entries; no further pages
        // are requested, so entries past that count are not loaded.
        params.put("start", 0);
        params.put("num", 1000);
        HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, showDialog) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                ArrayList<Person> persons = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        // If "list" is missing, getJSONArray throws before success is set, so the
                        // caller sees (false, null, "") rather than a partial list.
                        persons = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Person>>() {}.getType());
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The ternary lets persons reach the caller only when parsing completed.
                    report(success, success ? persons : null, msg);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                report(false, null, HttpConfig.getMessage(response));
            }

            // Shared by onSuccess and onFailure, so the null check and the choice between the two
            // callback methods live in one place.
            private void report(boolean success, ArrayList<Person> persons, String msg) {
                if (mCallback == null) {
                    return;
                }
                if (invitors) {
                    mCallback.onGetFriendInvitorList(success, persons, msg);
                } else {
                    mCallback.onGetFriendList(success, persons, msg);
                }
            }
        });
    }

    /**
     * 邀请好友
     *
     * @param type    联系方式类型，例如 "QR"（扫描的二维码）
     * @param contact 联系方式（二维码内容、手机号等）
     */
    public void inviteFriend(String type, final String contact) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("type", type);
        params.put("contact", contact);
        // This handler is built with true, while the list lookups pass on the caller's showDialog
        // flag.
        HttpRequest.post("/v1/friend/invite", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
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
                        // contact is final so the handler can return it with the result on both
                        // the success and the failure path.
                        mCallback.onInviteFriend(success, contact, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onInviteFriend(false, contact, HttpConfig.getMessage(response));
                }
            }
        });
    }
}
