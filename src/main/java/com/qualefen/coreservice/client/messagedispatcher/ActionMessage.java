/*
 * Carries one action callback (type, code, text and listener) from a binder thread to the handler
 * thread. There, handleMessage replays it on the ActionListener and returns the message to a
 * shared pool.
 */
package com.qualefen.coreservice.client.messagedispatcher;

import android.os.RemoteException;

import com.qualefen.coreservice.client.listener.ActionListener;

class ActionMessage implements IMsgHandle, IRecyclable {
    private static RecyclablePool<ActionMessage> sPool = new RecyclablePool<>();
    int msgCode;
    String msgStr;
    MsgType msgType;
    ActionListener msgListener;

    @Override
    public void handleMessage() {
        try {
            // msgType picks the listener method; for example, status with msgCode 3 calls
            // onStatusUpdate(3, msgStr). A RemoteException from the listener is swallowed, so the
            // message is still recycled.
            switch (msgType) {
                case result:
                    msgListener.onResult(msgCode, msgStr);
                    break;
                case error:
                    msgListener.onError(msgCode, msgStr);
                    break;
                case status:
                    msgListener.onStatusUpdate(msgCode, msgStr);
                    break;
                default:
                    break;
            }
        } catch (RemoteException e) {
            //ignored
        }
        sPool.recycle(ActionMessage.this);
    }

    @Override
    public void recycle() {
        // Only the references are cleared. msgCode and msgType remain, but obtain overwrites them
        // on reuse.
        msgListener = null;
        msgStr = null;
    }

    private ActionMessage(ActionListener msgListener, MsgType msgType,
                         String msgStr, int msgCode) {
        this.msgCode = msgCode;
        this.msgStr = msgStr;
        this.msgType = msgType;
        this.msgListener = msgListener;
    }

    static ActionMessage obtain(ActionListener listener,
                                MsgType msgType, String msgStr, int msgCode) {
        // Reuses a pooled message when one is available; otherwise it allocates a new one.
        ActionMessage message = sPool.obtain();
        if (message == null) {
            message = new ActionMessage(listener, msgType, msgStr, msgCode);
        } else {
            message.msgType = msgType;
            message.msgStr = msgStr;
            message.msgCode = msgCode;
            message.msgListener = listener;
        }
        return message;
    }

    enum MsgType {
        result,
        error,
        status
    }
}
