/*
 * success tells whether profile holds a result; msg carries the server's message on failure.
 */
package network.user.callback;

import com.loopj.android.http.RequestParams;

import network.user.model.Profile;

public interface IProfileCallback {
    void onSetProfile(boolean success, Profile profile, RequestParams params, String msg);

    void onGetProfile(boolean success, Profile profile, String msg);
}
