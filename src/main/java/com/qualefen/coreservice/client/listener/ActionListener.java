/*
 * Base class with empty handlers that ActionMessage calls on the handler thread; subclasses
 * override only the ones they need.
 */
package com.qualefen.coreservice.client.listener;

import android.os.RemoteException;

public class ActionListener {
    public void onResult(int status, String responseString) throws RemoteException {
    }

    public void onError(int errorCode, String errorString) throws RemoteException {
    }

    public void onStatusUpdate(int status, String data) throws RemoteException {
    }
}
