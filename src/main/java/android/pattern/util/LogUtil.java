package android.pattern.util;

import android.pattern.BaseApplication;
import android.util.Log;

/**
 * Debug logging under one tag; d() is silent unless BaseApplication.DEBUG is on.
 */
public class LogUtil {

    private static final String TAG = "webexpo";

    public static void d(String msg) {
        if (BaseApplication.DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
