/*
 * Turns each event received through ModuleCallbackApi into an Android Message tagged with its own
 * what code (100 request, 101 hardware report, 102 suspend, 103 recovery). Any arguments go into a
 * Bundle under fixed keys, and the message is passed straight to the MessageManager singleton by
 * calling handleMessage. The class keeps no state, so each callback stands alone.
 */
package com.qualefen.sdk_demo.service;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.qualefen.coreservice.client.module.ModuleCallbackApi;
import com.qualefen.sdk_demo.control.MessageManager;

public class ModuleCallback extends ModuleCallbackApi {
    private static final String TAG = "ModuleCallback";

    @Override
    public boolean onSendRequest(int id, String type, String text, String param) {
        Log.d(TAG, "New request: " + " type is:" + type + " text is:" + text
                + " reqParam = " + param);

        Message message = Message.obtain();
        Bundle bundle = new Bundle();

        bundle.putInt("bundle_id", id);
        bundle.putString("bundle_request_type", type);
        bundle.putString("bundle_request_text", text);
        bundle.putString("bundle_request_param", param);
        message.setData(bundle);
        // Whatever handles code 100 must read the fields back using these same bundle keys.
        message.what = 100;
        MessageManager.getInstance().handleMessage(message);

        // Returns true whatever MessageManager does with the request.
        return true;
    }

    @Override
    public void onHWReport(int function, String type, String status) throws RemoteException {
        Log.d(TAG, "HW report: " + " hwFunction is:" + function + " command:" + type
                + " hwReport is:" + status);

        Message message = Message.obtain();
        Bundle bundle = new Bundle();

        // The hardware function number reuses the bundle_id key, so only what code 101 separates
        // it from a request id.
        bundle.putInt("bundle_id", function);
        bundle.putString("bundle_cmd_command", type);
        bundle.putString("bundle_cmd_status", status);
        message.setData(bundle);
        message.what = 101;
        MessageManager.getInstance().handleMessage(message);
    }

    @Override
    public void onSuspend() throws RemoteException {
        Log.d(TAG, "onSuspend: ");

        Message message = Message.obtain();
        // Suspend and recovery carry no bundle; the what code alone identifies them.
        message.what = 102;
        MessageManager.getInstance().handleMessage(message);
    }

    @Override
    public void onRecovery() throws RemoteException {
        Log.d(TAG, "onRecovery: ");

        Message message = Message.obtain();
        message.what = 103;
        MessageManager.getInstance().handleMessage(message);
    }

}
