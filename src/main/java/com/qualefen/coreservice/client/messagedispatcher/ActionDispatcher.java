/*
 * Receives action callbacks from the service as an IActionListener binder. It re-posts each one as
 * an ActionMessage to the DispatchHandler chosen when MessageDispatcher obtained it, so the client
 * listener runs on that handler's thread. Instances come from a shared pool: onResult and onError
 * end the action and return the dispatcher to the pool. onStatusUpdate may repeat, so it keeps the
 * dispatcher.
 */
package com.qualefen.coreservice.client.messagedispatcher;

import android.os.RemoteException;
import android.util.Log;

import com.qualefen.coreservice.client.listener.ActionListener;
import com.qualefen.coreservice.listener.IActionListener;

public class ActionDispatcher extends IActionListener.Stub implements IRecyclable {
    private static final String TAG = ActionDispatcher.class.getSimpleName();
    /**
     * Shared across all instances; obtain reuses a recycled dispatcher before allocating a new
     * one.
     */
    private static RecyclablePool<ActionDispatcher> sPool = new RecyclablePool<>();
    private DispatchHandler mDispatchHandler;
    private ActionListener mListener;

    private ActionDispatcher(DispatchHandler handler, ActionListener listener) {
        mDispatchHandler = handler;
        mListener = listener;
    }

    /**
     * An empty pool yields null, so a new instance is built. A pooled instance is instead rebound
     * to the new handler and listener.
     */
    static ActionDispatcher obtain(DispatchHandler handler, ActionListener listener) {
        ActionDispatcher dispatcher = sPool.obtain();
        if (dispatcher == null) {
            dispatcher = new ActionDispatcher(handler, listener);
        } else {
            dispatcher.mDispatchHandler = handler;
            dispatcher.mListener = listener;
        }
        return dispatcher;
    }

    @Override
    public void onResult(int status, String responseString) throws RemoteException {
        // The fields are read into locals once, so the null check and the post use the same values
        // even if recycle clears the fields on another binder thread.
        DispatchHandler handler = mDispatchHandler;
        ActionListener listener = mListener;
        if (handler != null && listener != null) {
            ActionMessage message = ActionMessage.obtain(listener, ActionMessage.MsgType.result,
                    responseString, status);
            handler.sendMessage(handler.obtainMessage(MessageDispatcher.MSG_ACTION, message));
        } else {
            Log.e(TAG, "onResult status = " + status + "; data = " + responseString);
        }
        //此接口为callback通知，事件通知后不会再有更多消息
        sPool.recycle(ActionDispatcher.this);
    }

    @Override
    public void onError(int errorCode, String errorString) throws RemoteException {
        DispatchHandler handler = mDispatchHandler;
        ActionListener listener = mListener;
        if (handler != null && listener != null) {
            ActionMessage message = ActionMessage.obtain(listener, ActionMessage.MsgType.error,
                    errorString, errorCode);
            handler.sendMessage(handler.obtainMessage(MessageDispatcher.MSG_ACTION, message));
        } else {
            Log.e(TAG, "onError status = " + errorCode + "; data = " + errorString);
        }
        //此接口为callback通知，事件通知后不会再有更多消息
        sPool.recycle(ActionDispatcher.this);
    }

    @Override
    public void onStatusUpdate(int status, String data) throws RemoteException {
        DispatchHandler handler = mDispatchHandler;
        ActionListener listener = mListener;
        if (handler != null && listener != null) {
            ActionMessage message = ActionMessage.obtain(listener, ActionMessage.MsgType.status,
                    data, status);
            handler.sendMessage(handler.obtainMessage(MessageDispatcher.MSG_ACTION, message));
        } else {
            Log.e(TAG, "onStatusUpdate status = " + status + "; data = " + data);
        }
    }

    @Override
    public void recycle() {
        // Dropping both references means a call arriving after recycling takes the logging branch
        // instead of reaching a stale listener.
        mDispatchHandler = null;
        mListener = null;
    }
}
