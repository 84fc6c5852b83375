package com.qualefen.sdk_demo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import android.pattern.BaseApplication;

/**
 * Shows short toasts from any thread. A new toast replaces the one still showing. Toasts use the
 * context given to init, or the running BaseApplication when init has not been called; with
 * neither, they are only logged.
 */
public class ToastUtil {
    private static final String TAG = "ToastUtil";

    private static final ToastUtil sInstance = new ToastUtil();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile Context mContext;
    private Toast mToast;

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        return sInstance;
    }

    /**
     * Keeps the application context of the given one, so no activity is held.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void toast(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context context = mContext != null ? mContext : BaseApplication.getInstance();
        if (context == null) {
            Log.w(TAG, "no context for toast: " + text);
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(context, text);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(context, text);
                }
            });
        }
    }

    private void show(Context context, String text) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
