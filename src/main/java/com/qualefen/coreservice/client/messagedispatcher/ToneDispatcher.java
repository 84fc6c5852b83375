/*
 * Receives tone-playback callbacks as a binder stub and reposts each one to a DispatchHandler as
 * message code 4, carrying a ToneMessage, so the ToneListener runs wherever that handler delivers
 * messages. Instances come from a shared static pool through obtain. onStop, onError and
 * onComplete hand the instance back to the pool after posting; onStart does not, so one instance
 * serves a whole playback until a terminal event. recycle() nulls both fields, and each callback's
 * null check then makes it post nothing.
 */
package com.qualefen.coreservice.client.messagedispatcher;

import com.qualefen.coreservice.client.listener.ToneListener;
import com.qualefen.coreservice.listener.IToneListener;

public class ToneDispatcher extends IToneListener.Stub implements IRecyclable{

    private static final String TAG = ToneDispatcher.class.getSimpleName();

    private DispatchHandler mDispatchHandler;
    private ToneListener mListener;

    private ToneDispatcher(DispatchHandler dispatchHandler, ToneListener listener){
        mDispatchHandler = dispatchHandler;
        mListener = listener;
    }

    private static RecyclablePool<ToneDispatcher> sPool = new RecyclablePool<>();

    /**
     * Reuses a pooled instance when the pool yields one, rebinding its handler and listener; only
     * when the pool returns null is a new instance built.
     */
    static ToneDispatcher obtain(DispatchHandler dispatchHandler, ToneListener listener) {
        ToneDispatcher toneDispatcher = sPool.obtain();
        if (toneDispatcher == null) {
            toneDispatcher = new ToneDispatcher(dispatchHandler, listener);
        } else {
            toneDispatcher.mDispatchHandler = dispatchHandler;
            toneDispatcher.mListener = listener;
        }
        return toneDispatcher;
    }


    @Override
    public void onStart() {
        if (mListener != null && mDispatchHandler != null){
            mDispatchHandler.sendMessage(mDispatchHandler.obtainMessage(
                    4, new ToneMessage(ToneMessage.TYPE_START, mListener)));
        }
    }

    @Override
    public void onStop() {
        if (mListener != null && mDispatchHandler != null){
            mDispatchHandler.sendMessage(mDispatchHandler.obtainMessage(
                    4, new ToneMessage(ToneMessage.TYPE_STOP, mListener)));
        }
        // Stop, error and complete end a playback, so each of them returns this instance to the
        // pool right after queuing its message.
        sPool.recycle(this);
    }

    @Override
    public void onError() {
        if (mListener != null && mDispatchHandler != null){
            mDispatchHandler.sendMessage(mDispatchHandler.obtainMessage(
                    4, new ToneMessage(ToneMessage.TYPE_ERROR, mListener)));
        }
        sPool.recycle(this);
    }

    @Override
    public void onComplete() {
        if (mListener != null && mDispatchHandler != null){
            mDispatchHandler.sendMessage(mDispatchHandler.obtainMessage(
                    4, new ToneMessage(ToneMessage.TYPE_COMPLETE, mListener)));
        }
        sPool.recycle(this);
    }


    @Override
    public void recycle() {
        mDispatchHandler = null;
        mListener = null;
    }
}
