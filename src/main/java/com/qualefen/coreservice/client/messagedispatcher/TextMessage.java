/*
 * Replays one text event on the TextListener when DispatchHandler runs it. The type constant picks
 * the listener method, and a value outside the four constants does nothing.
 */
package com.qualefen.coreservice.client.messagedispatcher;

import com.qualefen.coreservice.client.listener.TextListener;

class TextMessage implements IMsgHandle {

    static final int TYPE_START = 1;
    static final int TYPE_STOP = 2;
    static final int TYPE_ERROR = 3;
    static final int TYPE_COMPLETE = 4;

    /**
     * One of TYPE_START through TYPE_COMPLETE, as set by TextDispatcher.
     */
    private int mType;
    private TextListener mListener;

    TextMessage(int type, TextListener listener) {
        mType = type;
        mListener = listener;
    }

    @Override
    public void handleMessage() {
        switch (mType) {
            case TYPE_START:
                mListener.onStart();
                break;
            case TYPE_STOP:
                mListener.onStop();
                break;
            case TYPE_ERROR:
                mListener.onError();
                break;
            case TYPE_COMPLETE:
                mListener.onComplete();
                break;
        }
    }
}
