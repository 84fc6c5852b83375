/*
 * Handler bound to a given Looper that runs a message by calling handleMessage on its obj when obj
 * is an IMsgHandle; it ignores other messages.
 */
package com.qualefen.coreservice.client.messagedispatcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DispatchHandler extends Handler {

    DispatchHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        Object obj = msg.obj;
        if (obj instanceof IMsgHandle) {
            ((IMsgHandle) obj).handleMessage();
        }
    }
}
