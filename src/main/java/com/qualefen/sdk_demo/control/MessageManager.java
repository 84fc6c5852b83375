/*
 * A single process-wide instance takes messages through handleMessage and queues them on a Handler
 * bound to the main looper, where dispatch sorts them by what code. Suspend and recovery messages
 * set and clear a flag that later request messages read, so what a request logs depends on the
 * order in which messages were queued. Requests and hardware reports are only logged here, with
 * their bundle turned into text by describe.
 */
package com.qualefen.sdk_demo.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Moves the core service's module events from the binder thread onto the main thread, where they
 * are handled in order. The what codes are the ones ModuleCallback sets.
 */
public class MessageManager {
    private static final String TAG = "MessageManager";

    private static final int MSG_REQUEST = 100;
    private static final int MSG_HW_REPORT = 101;
    private static final int MSG_SUSPEND = 102;
    private static final int MSG_RECOVERY = 103;

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a reference before
     * the constructor has finished.
     */
    private static volatile MessageManager sInstance;

    /**
     * Bound to the main looper, so dispatch and every read or write of mSuspended happen on the
     * main thread, one message at a time.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dispatch(msg);
        }
    };

    /**
     * Starts false and is touched only inside dispatch, on the main thread, so it needs no
     * locking.
     */
    private boolean mSuspended;

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        if (sInstance == null) {
            synchronized (MessageManager.class) {
                if (sInstance == null) {
                    sInstance = new MessageManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Queues the message for the main thread. It must be a fresh message (Message.obtain()) that
     * is not queued anywhere else.
     */
    public void handleMessage(Message message) {
        mHandler.sendMessage(message);
    }

    private void dispatch(Message msg) {
        // peekData gives null instead of an empty bundle when no data was set; describe turns null
        // into "{}".
        Bundle data = msg.peekData();
        switch (msg.what) {
            case MSG_REQUEST:
                // Being suspended changes only the log line; the request is otherwise handled the
                // same way.
                if (mSuspended) {
                    Log.i(TAG, "request dropped while suspended: " + describe(data));
                } else {
                    Log.i(TAG, "request: " + describe(data));
                }
                break;
            case MSG_HW_REPORT:
                Log.i(TAG, "hardware report: " + describe(data));
                break;
            case MSG_SUSPEND:
                mSuspended = true;
                Log.i(TAG, "module suspended");
                break;
            case MSG_RECOVERY:
                mSuspended = false;
                Log.i(TAG, "module recovered");
                break;
            // Unknown codes are logged as a warning and have no other effect.
            default:
                Log.w(TAG, "unknown message " + msg.what);
                break;
        }
    }

    private static String describe(Bundle data) {
        if (data == null) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : data.keySet()) {
            // A length above 1 means an entry already follows the "{", so a separator is needed;
            // keys {a=1, b=2} give "{a=1, b=2}" in keySet order.
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(data.get(key));
        }
        return sb.append('}').toString();
    }
}
