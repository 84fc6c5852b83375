/*
 * Wraps one SharedPreferences file opened in private mode through the application object. Each
 * getInstance call builds a new wrapper, and every getter and setter goes straight to that file.
 * Writes use apply(), which updates the in-memory values at once and saves to disk in the
 * background. Reads fall back to the given default, or to null or false, when a key is absent.
 */
package android.pattern.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.pattern.BaseApplication;
import android.text.TextUtils;

/**
 * Key-value settings kept in the app's shared preferences: one default file, and one file per
 * name (the app keeps one per signed-in user name).
 */
public class Preferences {

    private static final String DEFAULT_NAME = "preferences";

    private final SharedPreferences mPreferences;

    private Preferences(String name) {
        // Needs the application instance to exist before the first call.
        mPreferences = BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static Preferences getInstance() {
        return new Preferences(DEFAULT_NAME);
    }

    /**
     * An empty name gives the default file.
     */
    public static Preferences getInstance(String name) {
        // A null or empty name gives "preferences", and a name such as "42" gives
        // "preferences_42".
        return new Preferences(TextUtils.isEmpty(name) ? DEFAULT_NAME : DEFAULT_NAME + "_" + name);
    }

    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // A null value removes the key, as SharedPreferences.Editor does.
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
