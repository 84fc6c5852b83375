package network.user.util;

import android.pattern.util.Encryption;
import android.pattern.util.Preferences;
import android.text.TextUtils;

/**
 * The saved account (user name and password, stored encrypted).
 */
public class NetworkUtils {

    public static final String KEY_LOGIN_USERNAME = "key_login_username";
    public static final String KEY_LOGIN_PASSWORD = "key_login_password";

    public static void saveAccountInfo(String userName, String password) {
        Preferences.getInstance().putString(KEY_LOGIN_USERNAME, Encryption.encrypt(userName));
        Preferences.getInstance().putString(KEY_LOGIN_PASSWORD, Encryption.encrypt(password));
    }

    /**
     * Whether both a user name and a password are saved.
     */
    public static boolean hasValidAccount() {
        return !TextUtils.isEmpty(Preferences.getInstance().getString(KEY_LOGIN_USERNAME, ""))
                && !TextUtils.isEmpty(Preferences.getInstance().getString(KEY_LOGIN_PASSWORD, ""));
    }
}
