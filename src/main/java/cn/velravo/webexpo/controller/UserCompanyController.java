/*
 * Sends the requests behind a user's or contact's company cards and turns the JSON replies into
 * UserCompany objects for the callback given at construction. The three list variants and
 * getBusinessCard only build parameters and then share getList, which fixes the paging and parses
 * the "list" array. setUserCompany posts every card field, plus any card photos that exist on
 * disk, to a create or update endpoint chosen by the card's id. Server-side failures, HTTP
 * failures and unparsable replies all reach the callback with success false.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.velravo.webexpo.callback.IUserCompanyCallback;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The companies (business cards, 名片) a user or contact belongs to. Each request ends in exactly
 * one IUserCompanyCallback call; a null callback drops the results.
 */
public class UserCompanyController {

    /**
     * Handed to every response handler and to HttpConfig.isHttpResultSuccess, so it must stay
     * valid until the replies arrive.
     */
    private BaseActivity mActivity;
    private IUserCompanyCallback mCallback;

    public UserCompanyController(BaseActivity activity, IUserCompanyCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取当前用户所属公司列表
     */
    public void getUserCompanyList() {
        // Both sentinels at -1 mean neither "uid" nor "status" is sent, so the request carries
        // only the system and paging parameters.
        getUserCompanyList(-1, -1);
    }

    /**
     * 获取用户所属公司列表
     *
     * @param uid 用户ID，-1 表示当前用户
     */
    public void getUserCompanyList(long uid) {
        getUserCompanyList(uid, -1);
    }

    /**
     * 获取用户所属公司列表
     *
     * @param uid    用户ID，-1 表示当前用户
     * @param status 认证状态，-1 表示全部
     */
    public void getUserCompanyList(long uid, int status) {
        // Each -1 sentinel leaves its key out. For example, uid 15 with status -1 sends "uid"=15
        // and no "status".
        RequestParams params = HttpConfig.getSystemParams();
        if (uid != -1) {
            params.put("uid", uid);
        }
        if (status != -1) {
            params.put("status", status);
        }
        getList("/v1/user/company/listing", params);
    }

    /**
     * 获取联系人的名片（所属公司）列表
     */
    public void getBusinessCard(long personId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("personid", personId);
        getList("/v1/person/company/listing", params);
    }

    /**
     * Every listing asks for entries from 0 with num 100, so only the first 100 companies are ever
     * fetched; nothing here requests later pages.
     */
    private void getList(String url, RequestParams params) {
        params.put("start", 0);
        params.put("num", 100);
        HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                ArrayList<UserCompany> companies = null;
                String msg = "";
                try {
                    // The body decides success even on an HTTP success. When it reports failure,
                    // the server's message is read instead of the list.
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        // A reply without a "list" array throws JSONException. The catch below
                        // then leaves success false and msg empty.
                        companies = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<UserCompany>>() {}.getType());
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The callback call sits in finally so it runs after a JSONException too.
                    // Companies are passed only when parsing finished.
                    if (mCallback != null) {
                        mCallback.onGetUserCompanyList(success, success ? companies : null, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    // On HTTP failure the message comes from HttpConfig.getMessage on the error
                    // body, and no list is passed.
                    mCallback.onGetUserCompanyList(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 新增（id 为 0）或修改用户所属公司（名片）
     */
    public void setUserCompany(UserCompany userCompany) {
        RequestParams params = HttpConfig.getSystemParams();
        // A companyid of 0 leaves the key out rather than sending 0.
        if (userCompany.companyid != 0) {
            params.put("companyid", userCompany.companyid);
        }
        params.put("corpname", userCompany.corpname);
        params.put("realname", userCompany.realname);
        params.put("title", userCompany.title);
        params.put("telephone", userCompany.telephone);
        params.put("cellphone", userCompany.cellphone);
        params.put("email", userCompany.email);
        params.put("fax", userCompany.fax);
        params.put("address", userCompany.address);
        params.put("urlsite", userCompany.urlsite);
        params.put("summary", userCompany.summary);
        params.put("begintime", userCompany.begintime);
        params.put("overtime", userCompany.overtime);
        // filebizcard holds local paths of the card's sides, comma-separated.
        if (!TextUtils.isEmpty(userCompany.filebizcard)) {
            ArrayList<File> files = new ArrayList<>();
            // Each comma-separated path is trimmed, and only files that exist are kept. For
            // example, "a.jpg, b.jpg" with b.jpg missing keeps one file.
            for (String path : userCompany.filebizcard.split(",")) {
                File file = new File(path.trim());
                if (file.exists()) {
                    files.add(file);
                }
            }
            try {
                // One file is put as a single File and two or more as a File array under the same
                // key. With none left, no "filebizcard" is sent.
                if (files.size() == 1) {
                    params.put("filebizcard", files.get(0));
                } else if (files.size() > 1) {
                    params.put("filebizcard", files.toArray(new File[0]));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // An id of 0 posts to the create endpoint. Any other id is appended to the path, e.g. id
        // 42 gives "/v1/user/company/42".
        String url = userCompany.id == 0 ? "/v1/user/company" : "/v1/user/company/" + userCompany.id;
        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                UserCompany result = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        // The whole reply body, not a nested object, is parsed as the saved
                        // UserCompany.
                        result = new Gson().fromJson(response.toString(), UserCompany.class);
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onSetUserCompany(success, result, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onSetUserCompany(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }
}
