/*
 * Binder stub that the client passes to OtaApi.registerCallBack. Every method is a no-op default:
 * the boolean hooks answer false and onOtaGetDescription answers null. Subclasses override only
 * the calls they handle.
 */
package com.qualefen.coreservice.client.input;

import android.os.Bundle;
import android.os.RemoteException;

import com.qualefen.coreservice.IOtaCallback;

public class OtaCallback extends IOtaCallback.Stub {
    @Override
    public void onCmdResponse(int result, String cmd, String data) throws RemoteException {

    }

    @Override
    public String onOtaGetDescription() throws RemoteException {
        return null;
    }

    @Override
    public boolean onOtaRollbackStart() throws RemoteException {
        return false;
    }

    @Override
    public boolean onOtaUpgradeStart(boolean isPatch) throws RemoteException {
        return false;
    }

    @Override
    public boolean onOtaCancelDownload() throws RemoteException {
        return false;
    }

    @Override
    public void installPatch(Bundle data) throws RemoteException {

    }
}
