/*
 * Carries one tone event and its listener from ToneDispatcher to the handler's thread, where
 * handleMessage calls the matching listener method. Types 1 to 4 map to start, stop, error and
 * complete, and the switch ignores any other value.
 */
package com.qualefen.coreservice.client.messagedispatcher;

import com.qualefen.coreservice.client.listener.ToneListener;

class ToneMessage implements IMsgHandle {

    static final int TYPE_START = 1;
    static final int TYPE_STOP = 2;
    static final int TYPE_ERROR = 3;
    static final int TYPE_COMPLETE = 4;

    private ToneListener mListener;
    private int mType;

    ToneMessage(int type, ToneListener listener){
        mType = type;
        mListener = listener;
    }


    @Override
    public void handleMessage() {
        // mListener is not null-checked here because ToneDispatcher builds these messages only
        // after checking that its listener is non-null.
        switch (mType){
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
