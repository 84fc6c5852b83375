/*
 * Chooses, for each calling thread, the DispatchHandler on which listener callbacks will run. It
 * hands that handler to the pooled dispatcher wrappers for action, status, text and tone
 * listeners.
 */
package com.qualefen.coreservice.client.messagedispatcher;

import android.os.Looper;

import com.qualefen.coreservice.client.StatusListener;
import com.qualefen.coreservice.client.listener.ActionListener;
import com.qualefen.coreservice.client.listener.TextListener;
import com.qualefen.coreservice.client.listener.ToneListener;

public class MessageDispatcher {
    /**
     * Used as Message.what values; DispatchHandler ignores them and acts on the obj alone.
     */
    static final int MSG_ACTION = 1;
    static final int MSG_STATUS = 2;
    static final int MSG_TEXT = 3;
    static final int MSG_TONE = 4;
    /**
     * Caches one handler per thread, so repeated obtains on the same thread share a handler.
     */
    private ThreadLocal<DispatchHandler> mHandlers = new ThreadLocal<>();
    private DispatchHandler mMainThreadHandler = new DispatchHandler(Looper.getMainLooper());

    private DispatchHandler getDispatcher() {
        DispatchHandler dispatchHandler = mHandlers.get();
        if (dispatchHandler == null) {
            // A thread without a Looper gets the main-thread handler, but nothing is cached, so if
            // that thread later prepares a Looper it gets its own handler. For example, a
            // HandlerThread gets a new handler on its own Looper, while a plain worker thread gets
            // delivery on the main thread.
            if (Looper.myLooper() == null) {
                //无需考虑线程安全，多线程同时调用会得到相同的效果
                dispatchHandler = mMainThreadHandler;
            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                mHandlers.set(mMainThreadHandler);
                dispatchHandler = mMainThreadHandler;
            } else {
                dispatchHandler = new DispatchHandler(Looper.myLooper());
                mHandlers.set(dispatchHandler);
            }
        }
        return dispatchHandler;
    }

    public ActionDispatcher obtainActionDispatcher(ActionListener listener) {
        return ActionDispatcher.obtain(getDispatcher(), listener);
    }

    public StatusDispatcher obtainStatusDispatcher(StatusListener listener) {
        return StatusDispatcher.obtain(getDispatcher(), listener);
    }

    public TextDispatcher obtainTextDispatcher(TextListener listener){
        return TextDispatcher.obtain(getDispatcher(),listener);
    }

    public ToneDispatcher obtainToneDispatcher(ToneListener listener) {
        return ToneDispatcher.obtain(getDispatcher(), listener);
    }

    public void unregisterStatusDispatcher(String id) {
        StatusDispatcher.unregister(id);
    }

}
