/*
 * getProfile sends a GET with the system parameters and answers only through
 * IProfileCallback.onGetProfile. A good result maps the whole response JSON onto Profile; a bad
 * result code or an HTTP failure gives a null profile and the server's message.
 */
package network.user.controller;

import android.content.Context;
import android.pattern.util.HttpRequest;

import com.google.gson.Gson;

import org.json.JSONObject;

import network.user.callback.IProfileCallback;
import network.user.model.Profile;
import network.user.util.NetworkConfig;

/**
 * Loads the signed-in user's profile.
 */
public class ProfileController {

    private final Context mContext;
    private final IProfileCallback mCallback;

    public ProfileController(Context context, IProfileCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void getProfile(boolean showDialog) {
        // showDialog goes to the response handler; each call starts a new request, and nothing
        // stops calls from overlapping.
        HttpRequest.get("/v1/person/profile", NetworkConfig.getSystemParams(),
                new HttpRequest.HttpResponseHandler(mContext, showDialog) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        // A response that arrives can still carry an error result, which
                        // NetworkConfig judges; only then is the top-level JSON mapped onto
                        // Profile by field name.
                        if (NetworkConfig.isHttpResultSuccess(mContext, response)) {
                            mCallback.onGetProfile(true, new Gson().fromJson(response.toString(), Profile.class), "");
                        } else {
                            mCallback.onGetProfile(false, null, NetworkConfig.getMessage(response));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject response) {
                        // The base handler runs first, then the callback gets the message taken
                        // from the response.
                        super.onFailure(statusCode, response);
                        mCallback.onGetProfile(false, null, NetworkConfig.getMessage(response));
                    }
                });
    }
}
