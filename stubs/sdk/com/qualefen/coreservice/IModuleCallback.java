/*
 * Stand-in for the robot SDK (no registry serves it): the binder interface through which the core
 * service hands requests to the app's module, written out in the form the AIDL compiler generates.
 * The robot's own services are not part of this app and are not emulated here.
 */
package com.qualefen.coreservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of the app's module: speech or remote requests, hardware reports, and the
 * suspension and recovery of the module by the core service.
 */
public interface IModuleCallback extends IInterface {

    /** Local-side IPC implementation; remote objects are reached through Stub.Proxy. */
    abstract class Stub extends Binder implements IModuleCallback {
        private static final String DESCRIPTOR = "com.qualefen.coreservice.IModuleCallback";
        static final int TRANSACTION_onSendRequest = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onHWReport = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onSuspend = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onRecovery = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns an IBinder into a IModuleCallback: the object itself when it lives in this
         * process, otherwise a proxy that forwards each call through the binder. Null stays
         * null.
         */
        public static IModuleCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IModuleCallback) {
                return (IModuleCallback) iin;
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
                case TRANSACTION_onSendRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    boolean _result = onSendRequest(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onHWReport: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    onHWReport(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSuspend: {
                    data.enforceInterface(DESCRIPTOR);
                    onSuspend();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRecovery: {
                    data.enforceInterface(DESCRIPTOR);
                    onRecovery();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IModuleCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean onSendRequest(int id, String type, String text, String param)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeString(type);
                    _data.writeString(text);
                    _data.writeString(param);
                    mRemote.transact(Stub.TRANSACTION_onSendRequest, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onHWReport(int function, String type, String status)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(function);
                    _data.writeString(type);
                    _data.writeString(status);
                    mRemote.transact(Stub.TRANSACTION_onHWReport, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSuspend() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onSuspend, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRecovery() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRecovery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    boolean onSendRequest(int id, String type, String text, String param) throws RemoteException;

    void onHWReport(int function, String type, String status) throws RemoteException;

    void onSuspend() throws RemoteException;

    void onRecovery() throws RemoteException;
}
