/*
 * Forwards text callbacks from the service to a TextListener on the DispatchHandler chosen at
 * obtain time, wrapping each one in a new TextMessage. onStart leaves the dispatcher active.
 * onStop, onError and onComplete each end the exchange and return the dispatcher to the shared
 * pool, dropping the listener reference right after posting.
 */
package com.qualefen.coreservice.client.messagedispatcher;

import com.qualefen.coreservice.client.listener.TextListener;
import com.qualefen.coreservice.listener.ITextListener;

public class TextDispatcher extends ITextListener.Stub implements IRecyclable {
    private static final String TAG = TextDispatcher.class.getSimpleName();
    private static RecyclablePool<TextDispatcher> sPool = new RecyclablePool<>();
    private DispatchHandler mDispatchHandler;
    private TextListener mListener;

    private TextDispatcher(DispatchHandler handler, TextListener listener) {
        mDispatchHandler = handler;
        mListener = listener;
    }

    /**
     * Reuses and rebinds a pooled instance if one exists; otherwise allocates a new one.
     */
    static TextDispatcher obtain(DispatchHandler handler, TextListener listener) {
        TextDispatcher dispatcher = sPool.obtain();
        if (dispatcher == null) {
            dispatcher = new TextDispatcher(handler, listener);
        } else {
            dispatcher.mDispatchHandler = handler;
            dispatcher.mListener = listener;
        }
        return dispatcher;
    }

    @Override
    public void onStart() {
        // Locals keep the null check and the post consistent if recycle clears the fields
        // concurrently. Once the instance is recycled, further calls post nothing.
        TextListener listener = mListener;
        DispatchHandler handler = mDispatchHandler;
        if (listener != null && handler != null) {
            // TextMessage objects are allocated fresh for every event and are not pooled.
            TextMessage message = new TextMessage(TextMessage.TYPE_START, listener);
            handler.sendMessage(handler.obtainMessage(MessageDispatcher.MSG_TEXT, message));
        }
    }

    @Override
    public void onStop() {
        TextListener listener = mListener;
        DispatchHandler handler = mDispatchHandler;
        if (listener != null && handler != null) {
            TextMessage message = new TextMessage(TextMessage.TYPE_STOP, listener);
            handler.sendMessage(handler.obtainMessage(MessageDispatcher.MSG_TEXT, message));
        }
        //回收
        sPool.recycle(TextDispatcher.this);
    }

    @Override
    public void onError() {
        TextListener listener = mListener;
        DispatchHandler handler = mDispatchHandler;
        if (listener != null && handler != null) {
            TextMessage message = new TextMessage(TextMessage.TYPE_ERROR, listener);
            handler.sendMessage(handler.obtainMessage(MessageDispatcher.MSG_TEXT, message));
        }
        //回收
        sPool.recycle(TextDispatcher.this);
    }

    @Override
    public void onComplete() {
        TextListener listener = mListener;
        DispatchHandler handler = mDispatchHandler;
        if (listener != null && handler != null) {
            TextMessage message = new TextMessage(TextMessage.TYPE_COMPLETE, listener);
            handler.sendMessage(handler.obtainMessage(MessageDispatcher.MSG_TEXT, message));
        }
        //回收
        sPool.recycle(TextDispatcher.this);
    }

    @Override
    public void recycle() {
        // Clearing both fields makes late callbacks on a recycled instance no-ops until obtain
        // rebinds it.
        mDispatchHandler = null;
        mListener = null;
    }
}
