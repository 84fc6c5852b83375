/*
 * Stand-in for the robot SDK (no registry serves it): the app-side listener of a status type of
 * the core service.
 */
package com.qualefen.coreservice.client;

import android.os.RemoteException;

/**
 * Receives the updates of one registered status type. The id is the one the core service gave at
 * registration; it is set on the listener then and is what unregistering looks up.
 */
public class StatusListener {
    private volatile String mId;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * Called on the looper thread of the dispatching handler. Does nothing unless overridden.
     */
    public void onStatusUpdate(String type, String data) throws RemoteException {
    }
}
