package com.qualefen.sdk_demo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.qualefen.coreservice.client.ApiListener;
import com.qualefen.coreservice.client.module.ModuleApi;

/**
 * Keeps the app's module registered with the robot's core service: binds the core service and
 * registers a ModuleCallback each time the binding is made. On a device without the core service
 * it binds nothing and stays idle.
 */
public class ModuleService extends Service {
    private static final String TAG = "ModuleService";

    private final ModuleCallback mModuleCallback = new ModuleCallback();
    private boolean mConnecting;

    private final ApiListener mApiListener = new ApiListener() {
        @Override
        public void handleApiConnected() {
            // Also runs after the core service restarts, so the callback is registered again.
            boolean registered = ModuleApi.getInstance().registerCallback(mModuleCallback);
            Log.i(TAG, "core service connected, module callback registered: " + registered);
        }

        @Override
        public void handleApiDisconnected() {
            Log.w(TAG, "core service disconnected");
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mConnecting = ModuleApi.getInstance().connectApi(this, mApiListener);
        if (!mConnecting) {
            Log.i(TAG, "no robot core service on this device, the module stays idle");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only worth restarting when there is a core service to serve.
        return mConnecting ? START_STICKY : START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (mConnecting) {
            ModuleApi.getInstance().unregisterCallback(mModuleCallback);
            ModuleApi.getInstance().disconnectApi();
            mConnecting = false;
        }
        super.onDestroy();
    }
}
