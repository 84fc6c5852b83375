/*
 * Stand-in for the robot SDK (no registry serves it): the binder interface through which the core
 * service drives an OTA upgrade, written out in the form the AIDL compiler generates. The robot's
 * own services are not part of this app and are not emulated here.
 */
package com.qualefen.coreservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback that the core service calls during an OTA upgrade: command results, the upgrade
 * description, the start of an upgrade or rollback, cancelling a download and installing a patch.
 */
public interface IOtaCallback extends IInterface {

    /** Local-side IPC implementation; remote objects are reached through Stub.Proxy. */
    abstract class Stub extends Binder implements IOtaCallback {
        private static final String DESCRIPTOR = "com.qualefen.coreservice.IOtaCallback";
        static final int TRANSACTION_onCmdResponse = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onOtaGetDescription = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onOtaRollbackStart = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onOtaUpgradeStart = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onOtaCancelDownload = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_installPatch = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns an IBinder into a IOtaCallback: the object itself when it lives in this
         * process, otherwise a proxy that forwards each call through the binder. Null stays
         * null.
         */
        public static IOtaCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IOtaCallback) {
                return (IOtaCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onCmdResponse: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    onCmdResponse(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onOtaGetDescription: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = onOtaGetDescription();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_onOtaRollbackStart: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = onOtaRollbackStart();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onOtaUpgradeStart: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    boolean _result = onOtaUpgradeStart(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onOtaCancelDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = onOtaCancelDownload();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_installPatch: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0 =
                            data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    installPatch(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IOtaCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onCmdResponse(int result, String cmd, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    _data.writeString(cmd);
                    _data.writeString(data);
                    mRemote.transact(Stub.TRANSACTION_onCmdResponse, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String onOtaGetDescription() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onOtaGetDescription, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean onOtaRollbackStart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onOtaRollbackStart, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean onOtaUpgradeStart(boolean isPatch) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isPatch ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onOtaUpgradeStart, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean onOtaCancelDownload() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onOtaCancelDownload, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void installPatch(Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_installPatch, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onCmdResponse(int result, String cmd, String data) throws RemoteException;

    String onOtaGetDescription() throws RemoteException;

    boolean onOtaRollbackStart() throws RemoteException;

    boolean onOtaUpgradeStart(boolean isPatch) throws RemoteException;

    boolean onOtaCancelDownload() throws RemoteException;

    void installPatch(Bundle data) throws RemoteException;
}
