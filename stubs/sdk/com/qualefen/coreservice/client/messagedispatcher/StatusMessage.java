/*
 * Stand-in for the robot SDK (no registry serves it): one queued status update.
 */
package com.qualefen.coreservice.client.messagedispatcher;

import android.os.RemoteException;

import com.qualefen.coreservice.client.StatusListener;

/**
 * One StatusListener update, queued by StatusDispatcher. It is pooled and goes back to the pool
 * after handleMessage runs on the handler's thread.
 */
class StatusMessage implements IMsgHandle, IRecyclable {
    private static RecyclablePool<StatusMessage> sPool = new RecyclablePool<>();
    private String mType;
    private String mData;
    private StatusListener mListener;

    private StatusMessage(String type, String data, StatusListener listener) {
        mType = type;
        mData = data;
        mListener = listener;
    }

    static StatusMessage obtain(String type, String data, StatusListener listener) {
        StatusMessage message = sPool.obtain();
        if (message == null) {
            message = new StatusMessage(type, data, listener);
        } else {
            message.mType = type;
            message.mData = data;
            message.mListener = listener;
        }
        return message;
    }

    @Override
    public void handleMessage() {
        try {
            mListener.onStatusUpdate(mType, mData);
        } catch (RemoteException e) {
            //ignored
        }
        sPool.recycle(StatusMessage.this);
    }

    @Override
    public void recycle() {
        mType = null;
        mData = null;
        mListener = null;
    }
}
