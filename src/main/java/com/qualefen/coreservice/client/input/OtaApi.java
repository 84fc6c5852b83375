/*
 * Client-side facade that binds to the core service and forwards OTA requests to it through the
 * IOtaRegistry binder interface. A caller gets the single instance and calls connectApi. It may
 * issue requests only after the ServiceConnection has stored the registry proxy; disconnectApi or
 * a lost connection clears the proxy again. Each request method picks a fixed command string and
 * passes it, with the caller's text, to sendOtaRequest or sendOtaCommand. It returns the service's
 * int, or -1 when the binder call throws RemoteException. Status listeners are wrapped in
 * StatusDispatcher objects, so their callbacks run on the handler of the thread that registered
 * them.
 */
package com.qualefen.coreservice.client.input;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.qualefen.coreservice.IOtaRegistry;
import com.qualefen.coreservice.client.BaseApi;
import com.qualefen.coreservice.client.IntentUtil;
import com.qualefen.coreservice.client.StatusListener;
import com.qualefen.coreservice.client.messagedispatcher.StatusDispatcher;

public class OtaApi extends BaseApi {

    /**
     * Created eagerly when the class loads, so getInstance normally returns it without entering
     * its null branch.
     */
    private static OtaApi mOtaApi = new OtaApi();

    /**
     * Binder proxy set in onServiceConnected and cleared on disconnect. Every request method
     * dereferences it, so requests need an active connection.
     */
    private IOtaRegistry mOtaRegistry;

    private OtaApi() {
    }

    public static OtaApi getInstance() {
        if (mOtaApi == null) {
            mOtaApi = new OtaApi();
        }
        return mOtaApi;
    }

    /**
     * Stores the context so disconnectApi can later unbind with it, then asks the platform to
     * bind. The connection result arrives asynchronously through apiConnection, not when this
     * method returns.
     */
    public void connectApi(Context context) {
        ctx = context;
        Intent explicitIntent = IntentUtil.createExplicitIntent(
                "com.qualefen.coreservice.service.CoreService", IOtaRegistry.class.getName());
        context.bindService(explicitIntent, apiConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection apiConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The raw IBinder is wrapped before the flag is set and the connected event fires, so
            // listeners reacting to that event can already issue requests.
            mOtaRegistry = IOtaRegistry.Stub.asInterface(service);
            mIsServiceConnected = true;
            notifyEventApiConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The proxy is cleared only after the disconnected event, so it is still set while
            // listeners handle that event.
            mIsServiceConnected = false;
            notifyEventApiDisconnected();
            mOtaRegistry = null;
        }
    };


    @Override
    public void disconnectApi() {
        try {
            // If unbindService throws IllegalArgumentException, as it does for a connection that
            // is not currently bound, the catch skips the flag and proxy reset below.
            ctx.unbindService(apiConnection);
            // The flag guard keeps the disconnected event from firing a second time when
            // onServiceDisconnected already reported it.
            if (mIsServiceConnected) {
                mIsServiceConnected = false;
                notifyEventApiDisconnected();
            }
            mOtaRegistry = null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the caller's OtaCallback binder to the service. A RemoteException is only printed, so
     * the caller gets no sign of failure.
     */
    public void registerCallBack(OtaCallback callback) {
        try {
            mOtaRegistry.registerCallback(callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the id assigned by the service, or null on failure
     */
    public String registerStatusListener(String type, StatusListener listener) {
        if (listener == null) {
            return null;
        }
        try {
            // The dispatcher is bound to the calling thread's handler. Listener callbacks
            // therefore later run on this thread, or on the main thread if this thread has no
            // Looper.
            StatusDispatcher statusDispatcher
                    = mMessageDispatcher.obtainStatusDispatcher(listener);
            // The service assigns the id. register then stores it on the listener and in the
            // dispatcher map, which is how unregisterStatusListener finds the dispatcher again.
            String id = mOtaRegistry.registerStatusListener(type, statusDispatcher);
            statusDispatcher.register(id);
            return id;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean unregisterStatusListener(StatusListener listener) {
        if (listener == null) {
            return false;
        }
        try {
            // Uses the id stored on the listener during registration. The local dispatcher is
            // cleared before the service is told, and StatusDispatcher.unregister ignores a null
            // or empty id.
            mMessageDispatcher.unregisterStatusDispatcher(listener.getId());
            return mOtaRegistry.unregisterStatusListener(listener.getId());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public int sendOtaEvent(boolean isForceRedownload, String info) {
        try {
            // The command comes from the flag: true sends req_ota_upgrade_force and false sends
            // req_ota_upgrade, both with the same info text.
            String cmd;
            if (isForceRedownload) {
                cmd = "req_ota_upgrade_force";
            } else {
                cmd = "req_ota_upgrade";
            }
            return mOtaRegistry.sendOtaRequest(cmd, info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same sendOtaRequest path as sendOtaEvent, using the fixed finish command; -1 here stands for
     * a RemoteException.
     */
    public int finishOtaUpgrade(String info) {
        try {
            return mOtaRegistry.sendOtaRequest("req_ota_finish", info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Nothing is returned, and a RemoteException is only printed.
     */
    public void updateProgress(String info) {
        try {
            mOtaRegistry.updateProgress(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int startDownloadFullPack(String info) {
        try {
            return mOtaRegistry.sendOtaRequest("req_ota_download", info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * This method and the query and start methods below share one pattern. Each sends a fixed
     * command name, an optional argument (null for plain queries) and a third sendOtaCommand
     * argument, which is mostly false. Each returns the service's int, or -1 on a RemoteException.
     */
    public int getNavigationVersion() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_navi_get_version", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return -1;
    }

    public int startNavigationUpdate(String info) {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_navi_start_update", info, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getNavigationUpdateParams() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_navi_get_update_params", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return -1;
    }

    public int getHeadVersion() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_head_get_version", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return -1;
    }

    public int startHeadScp(String localPath) {

        try {
            return mOtaRegistry.sendOtaCommand("cmd_head_start_scp", localPath, false);
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return -1;
    }

    public int getOtaHeadVersion() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_head_ota_get_version", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return -1;
    }

    /**
     * Passes true as the third sendOtaCommand argument, unlike the neighbouring head commands.
     */
    public int startHeadUpdate(String info) {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_head_start_update", info, true);
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return -1;
    }

    public int getHeadUpdateParams() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_head_get_update_params", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return -1;
    }

    public int startCanUpdate(String info) {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_can_ota_start", info, false);
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return -1;
    }

    public int getCanOtaState() {
        try {
            // Also passes true as the third argument, unlike the CAN version queries around it.
            return mOtaRegistry.sendOtaCommand("cmd_can_ota_get_state", null, true);
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return -1;
    }

    public int getCanBoardVersion(String boardName) {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_can_get_board_version", boardName,
                    false);
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return -1;
    }

    public int getCanMotorHorizontalVersion() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_can_get_motor_h_version", null,
                    false);
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return -1;
    }

    public int getCanMotorVerticalVersion() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_can_get_motor_v_version", null,
                    false);
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return -1;
    }

    public int getCanPsbVersion() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_can_get_psb_version", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return -1;
    }

    public int getCanAutoChargeVersion() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_can_get_auto_charge_version", null,
                    false);
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return -1;
    }

    public int getCanBatteryVersion() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_can_get_battery_version", null,
                    false);
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return -1;
    }

    public int isHeadConnected() {
        try {
            return mOtaRegistry.sendOtaCommand("cmd_head_is_header_connected", null, false);
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return -1;
    }

}
