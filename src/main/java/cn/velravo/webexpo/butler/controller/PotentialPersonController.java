/*
 * Wraps the potential-person endpoints under /v1/potential/person: add via POST, delete via
 * DELETE, a check of one person via GET, and a paged listing via GET on /listing. Every method
 * starts from HttpConfig.getSystemParams(), adds its own fields, and hands HttpRequest an
 * anonymous HttpResponseHandler bound to the stored activity. Each handler reports through the
 * single IPotentialPersonCallback given at construction. It calls the matching on... method either
 * from a finally block in onSuccess or from onFailure, so a null callback silently drops every
 * result.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.IPotentialPersonCallback;
import cn.velravo.webexpo.butler.model.PotentialPerson;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Profile;

import org.json.JSONException;
import org.json.JSONObject;

public class PotentialPersonController {

    /**
     * Passed to every response handler and to HttpConfig.isHttpResultSuccess, and held for the
     * controller's lifetime.
     */
    private BaseActivity mActivity;
    /**
     * May be null; every reporting path checks it before calling.
     */
    private IPotentialPersonCallback mCallback;

    public PotentialPersonController(BaseActivity context, IPotentialPersonCallback callback) {
        mActivity = context;
        mCallback = callback;
    }

    /**
     * Sends eventid and uid, then reports through onAddPotentialPerson with a success flag, the
     * parsed profile and a message.
     */
    public void addPotentialPerson(long eventId,long uid) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", uid);

        HttpRequest.post("/v1/potential/person", params, new HttpRequest.HttpResponseHandler(mActivity,false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean isSuccess = false;
                String errMsg = "";
                Profile result = null;

                // The callback sits in finally, so it fires once however this block ends; if
                // reading the message throws JSONException, it reports failure with an empty
                // message.
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity,response)) {
                        // The whole response body, not a nested field, is mapped onto Profile.
                        result = new Gson().fromJson(response.toString(), Profile.class);
                        isSuccess = true;
                    } else {
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onAddPotentialPerson(isSuccess, result, errMsg);
                    }
                }
            }

            // Failure path: it reports no profile, takes the message from HttpConfig.getMessage,
            // and does not use statusCode here.
            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onAddPotentialPerson(false, null,HttpConfig.getMessage(response));
            }
        });
    }

    /**
     * Takes the same parameters as addPotentialPerson but sends them as DELETE; the callback gets
     * only a success flag and a message.
     */
    public void deletePotentialPerson(long eventId,long uid) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", uid);

        HttpRequest.delete("/v1/potential/person", params, new HttpRequest.HttpResponseHandler(mActivity,false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean isSuccess = false;
                String errMsg = "";

                try {
                    // The flag comes straight from the result check, so the message is read only
                    // when the check fails.
                    isSuccess = HttpConfig.isHttpResultSuccess(mActivity,response);
                    if (!isSuccess) {
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onDeletePotentialPerson(isSuccess, errMsg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);

                if (mCallback != null) {
                    mCallback.onDeletePotentialPerson(false,HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * The answer arrives as the integer potential field of the response.
     */
    public void judgePotentialPerson(long eventId,long uid){

        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("uid", uid);

        HttpRequest.get("/v1/potential/person", params, new HttpRequest.HttpResponseHandler(mActivity,false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean isSuccess = false;
                // Stays 0 on every failure path, including onFailure, so callers must check
                // isSuccess before trusting it.
                int isPotential = 0;
                String errMsg = "";

                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity,response)) {
                        // A missing or non-numeric potential field throws here, which leaves
                        // isSuccess false and errMsg empty.
                        isPotential = response.getInt("potential");
                        isSuccess = true;
                    } else {
                        errMsg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onJudgePotentialPerson(isSuccess, isPotential, errMsg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onJudgePotentialPerson(false, 0,HttpConfig.getMessage(response));
            }
        });
    }

    /**
     * Fetches one page for eventId from startIndex on; passing -1 for countPerPage, uid or
     * impScope leaves that parameter out.
     */
    public void getPotentialPersonList(int startIndex, int countPerPage, long eventId, long uid, int impScope){

        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        params.put("start", startIndex);
        // Example: arguments (0, -1, 5, -1, 2) send eventid=5, start=0 and impscope=2 beside the
        // system params, with no num and no impto.
        if(countPerPage != -1)
            params.put("num", countPerPage);
        // The uid filter goes to the server under the name impto.
        if(uid != -1)
            params.put("impto", uid);
        if(impScope != -1)
            params.put("impscope", impScope);

        HttpRequest.get("/v1/potential/person/listing", params, new HttpRequest.HttpResponseHandler(mActivity,false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean isSuccess = false;
                String errMsg = "";
                ArrayList<PotentialPerson> list = null;
                Pagination pagination = null;

                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity,response)) {
                        // The TypeToken keeps the element type PotentialPerson past erasure, so
                        // Gson builds model objects rather than generic maps.
                        Type typeToken = new TypeToken<List<PotentialPerson>>(){}.getType();
                        // Both the list and pagination keys must be present; a missing key throws
                        // JSONException, and the callback then gets isSuccess false with a null
                        // list and pagination even though the result check passed.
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
                        mCallback.onGetPotentialPersonList(isSuccess, list,pagination, errMsg);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null)
                    mCallback.onGetPotentialPersonList(false, null, null,HttpConfig.getMessage(response));
            }
        });

    }
}
