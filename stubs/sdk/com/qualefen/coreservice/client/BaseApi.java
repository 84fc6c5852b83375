/*
 * Stand-in for the robot SDK (no registry serves it): the base of the client Apis that bind to the
 * robot's services (core service, speech service).
 */
package com.qualefen.coreservice.client;

import android.content.Context;

import com.qualefen.coreservice.client.messagedispatcher.MessageDispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps what every Api shares: the Context it bound with, whether its service is connected, the
 * dispatcher that turns listeners into binder stubs, and the listeners of connection events.
 */
public abstract class BaseApi {

    /** The Context the service was bound with; set by connectApi so disconnectApi can unbind. */
    protected Context ctx;
    /** True between onServiceConnected and onServiceDisconnected. */
    protected volatile boolean mIsServiceConnected;
    protected MessageDispatcher mMessageDispatcher = new MessageDispatcher();

    private final List<ApiListener> mApiListeners = new CopyOnWriteArrayList<>();

    /**
     * Adds a listener of connection events. Null and a listener already added are ignored.
     */
    public void addApiEventListener(ApiListener listener) {
        if (listener != null && !mApiListeners.contains(listener)) {
            mApiListeners.add(listener);
        }
    }

    public void removeAllApiEventListeners() {
        mApiListeners.clear();
    }

    protected void notifyEventApiConnected() {
        for (ApiListener listener : mApiListeners) {
            listener.handleApiConnected();
        }
    }

    protected void notifyEventApiDisconnected() {
        for (ApiListener listener : mApiListeners) {
            listener.handleApiDisconnected();
        }
    }

    /**
     * Unbinds from the service.
     */
    public abstract void disconnectApi();
}
