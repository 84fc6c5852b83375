/*
 * Stand-in for the robot SDK (no registry serves it): the client of the core service's
 * IModuleRegistry, with which the app registers its module callback.
 */
package com.qualefen.coreservice.client.module;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.qualefen.coreservice.IModuleRegistry;
import com.qualefen.coreservice.client.ApiListener;
import com.qualefen.coreservice.client.BaseApi;
import com.qualefen.coreservice.client.IntentUtil;

/**
 * Binds the core service for its IModuleRegistry. The registry is usable from the connected event
 * on and is cleared when the binding is lost; calls made without it return false.
 */
public class ModuleApi extends BaseApi {
    private static final String TAG = ModuleApi.class.getSimpleName();
    private static final String CORE_SERVICE_CLASS = "com.qualefen.coreservice.service.CoreService";

    private static final ModuleApi sModuleApi = new ModuleApi();

    private volatile IModuleRegistry mModuleRegistry;
    private boolean mBound;

    private ModuleApi() {
    }

    public static ModuleApi getInstance() {
        return sModuleApi;
    }

    private final ServiceConnection apiConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mModuleRegistry = IModuleRegistry.Stub.asInterface(service);
            mIsServiceConnected = true;
            notifyEventApiConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIsServiceConnected = false;
            notifyEventApiDisconnected();
            mModuleRegistry = null;
        }
    };

    /**
     * Binds the core service. Returns false, and binds nothing, when the core service is not
     * installed on this device or refuses the binding; the listener then hears nothing. On true,
     * the listener is told once the binding is made.
     */
    public synchronized boolean connectApi(Context context, ApiListener listener) {
        if (mBound) {
            addApiEventListener(listener);
            return true;
        }
        Intent intent = IntentUtil.createExplicitIntent(CORE_SERVICE_CLASS,
                IModuleRegistry.class.getName());
        if (context.getPackageManager().resolveService(intent, 0) == null) {
            Log.i(TAG, "core service is not installed");
            return false;
        }
        ctx = context.getApplicationContext();
        addApiEventListener(listener);
        mBound = ctx.bindService(intent, apiConnection, Context.BIND_AUTO_CREATE);
        if (!mBound) {
            Log.w(TAG, "core service refused the binding");
            disconnectApi();
        }
        return mBound;
    }

    @Override
    public synchronized void disconnectApi() {
        removeAllApiEventListeners();
        if (ctx != null) {
            try {
                ctx.unbindService(apiConnection);
            } catch (IllegalArgumentException ignore) {
                // not bound
            }
        }
        mBound = false;
        mIsServiceConnected = false;
        mModuleRegistry = null;
    }

    /**
     * Registers the app's module callback. Returns false when the registry is not connected, the
     * core service declines, or the call fails.
     */
    public boolean registerCallback(ModuleCallbackApi callback) {
        IModuleRegistry registry = mModuleRegistry;
        if (registry == null || callback == null) {
            return false;
        }
        try {
            return registry.registerCallback(callback);
        } catch (RemoteException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return false;
    }

    public boolean unregisterCallback(ModuleCallbackApi callback) {
        IModuleRegistry registry = mModuleRegistry;
        if (registry == null || callback == null) {
            return false;
        }
        try {
            return registry.unregisterCallback(callback);
        } catch (RemoteException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return false;
    }
}
