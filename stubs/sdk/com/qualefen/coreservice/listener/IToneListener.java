/*
 * Stand-in for the robot SDK (no registry serves it): the binder interface through which the
 * speech service reports one tone playback, written out in the form the AIDL compiler generates.
 * The robot's own services are not part of this app and are not emulated here.
 */
package com.qualefen.coreservice.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of one tone playback: start, then stop, error or completion.
 */
public interface IToneListener extends IInterface {

    /** Local-side IPC implementation; remote objects are reached through Stub.Proxy. */
    abstract class Stub extends Binder implements IToneListener {
        private static final String DESCRIPTOR = "com.qualefen.coreservice.listener.IToneListener";
        static final int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onStop = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onComplete = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns an IBinder into a IToneListener: the object itself when it lives in this
         * process, otherwise a proxy that forwards each call through the binder. Null stays
         * null.
         */
        public static IToneListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IToneListener) {
                return (IToneListener) iin;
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
                case TRANSACTION_onStart: {
                    data.enforceInterface(DESCRIPTOR);
                    onStart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStop: {
                    data.enforceInterface(DESCRIPTOR);
                    onStop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    onError();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    onComplete();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IToneListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onStart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onStop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onStop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onComplete() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

    void onError() throws RemoteException;

    void onComplete() throws RemoteException;
}
