package cn.velravo.webexpo.util;

import android.pattern.util.Encryption;
import android.pattern.util.Preferences;
import android.text.TextUtils;

import cn.velravo.webexpo.fragment.MessageFragment;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import network.user.model.Person;
import network.user.util.NetworkUtils;

/**
 * The app's helpers.
 */
public class Utils {

    /**
     * Whether a server message is worth a toast: not empty.
     */
    public static boolean allowToast(String msg) {
        return !TextUtils.isEmpty(msg);
    }

    /**
     * The friend with this user id among the friends loaded so far, or null.
     */
    public static Person getFriend(String uid) {
        for (Person person : MessageFragment.mFriendMap.values()) {
            if (person != null && TextUtils.equals(uid, String.valueOf(person.uid))) {
                return person;
            }
        }
        return null;
    }

    /**
     * The saved user name; per-user settings are kept under it.
     */
    public static String getUserName() {
        String userName = Preferences.getInstance().getString(NetworkUtils.KEY_LOGIN_USERNAME, "");
        return TextUtils.isEmpty(userName) ? "" : Encryption.decrypt(userName);
    }

    /**
     * Whether this build runs on a PDA scanner.
     */
    public static boolean isPdaMode() {
        return FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PDA == Constants.APP_FLAVOR_2;
    }
}
