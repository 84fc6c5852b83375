/*
 * Stand-in for the robot SDK (no registry serves it): the base of the app's module callback, which
 * the core service calls with the requests meant for the app.
 */
package com.qualefen.coreservice.client.module;

import android.os.RemoteException;

import com.qualefen.coreservice.IModuleCallback;

/**
 * No-op base class, so subclasses override only the hooks they need. Unless overridden, a request
 * is answered false (not handled) and the other events are ignored. The core service calls these
 * on a binder thread.
 */
public class ModuleCallbackApi extends IModuleCallback.Stub {
    @Override
    public boolean onSendRequest(int id, String type, String text, String param)
            throws RemoteException {
        return false;
    }

    @Override
    public void onHWReport(int function, String type, String status) throws RemoteException {
    }

    @Override
    public void onSuspend() throws RemoteException {
    }

    @Override
    public void onRecovery() throws RemoteException {
    }
}
