/*
 * Binder-side wrapper for a StatusListener that can receive many status updates, each posted as a
 * StatusMessage to its DispatchHandler. Unlike the one-shot dispatchers, it is never recycled on a
 * callback. It stays in the id map from register until unregister, which clears its fields.
 */
package com.qualefen.coreservice.client.messagedispatcher;

import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualefen.coreservice.IStatusListener;
import com.qualefen.coreservice.client.StatusListener;

import java.util.concurrent.ConcurrentHashMap;

public class StatusDispatcher extends IStatusListener.Stub implements IRecyclable {
    private static RecyclablePool<StatusDispatcher> sPool = new RecyclablePool<>();
    /**
     * Keyed by the service-assigned id. This map is the only place where the unregister path can
     * find a registered dispatcher.
     */
    private static ConcurrentHashMap<String, StatusDispatcher> sRegisterListener =
            new ConcurrentHashMap<>();
    private String mId;
    private DispatchHandler mDispatchHandler;
    private StatusListener mListener;

    private StatusDispatcher(DispatchHandler handler, StatusListener listener) {
        mDispatchHandler = handler;
        mListener = listener;
    }

    static StatusDispatcher obtain(DispatchHandler handler, StatusListener listener) {
        //1、从pool中获取，创建对象时id=null
        StatusDispatcher dispatcher = sPool.obtain();
        if (dispatcher == null) {
            dispatcher = new StatusDispatcher(handler, listener);
        } else {
            dispatcher.mDispatchHandler = handler;
            dispatcher.mListener = listener;
        }
        return dispatcher;
    }

    static void unregister(@NonNull String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        //1、从map中删除并清空字段（服务端仍持有该binder，不放回pool）
        StatusDispatcher dispatcher = sRegisterListener.remove(id);
        if (dispatcher != null) {
            dispatcher.recycle();
        }
    }

    /**
     * Must be called after obtain, with a non-null listener. The id it stores on the listener is
     * what OtaApi.unregisterStatusListener passes back later.
     */
    public void register(@NonNull String id) {
        //1、设置id
        mId = id;
        //2、给listener设置id
        mListener.setId(id);
        //3、添加map中
        sRegisterListener.put(id, this);
    }

    @Override
    public void onStatusUpdate(String status, String data) throws RemoteException {
        // After unregister has cleared the fields, any updates the service still sends are
        // silently dropped here.
        StatusListener listener = mListener;
        DispatchHandler handler = mDispatchHandler;
        if (listener != null && handler != null) {
            StatusMessage message = StatusMessage.obtain(status, data, listener);
            handler.sendMessage(handler.obtainMessage(MessageDispatcher.MSG_STATUS, message));
        }
    }

    @Override
    public void recycle() {
        mListener = null;
        mDispatchHandler = null;
        mId = null;
    }
}
