/*
 * Stand-in for the robot SDK (no registry serves it): the binder interface through which the
 * speech service reports recognition events, written out in the form the AIDL compiler generates.
 * The robot's own services are not part of this app and are not emulated here.
 */
package com.qualefen.coreservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of the speech service: start and stop of listening, parsed speech, the end of a
 * query, volume changes, multi-person mode information and the raw recognition result.
 */
public interface ISkillCallback extends IInterface {

    /** Local-side IPC implementation; remote objects are reached through Stub.Proxy. */
    abstract class Stub extends Binder implements ISkillCallback {
        private static final String DESCRIPTOR = "com.qualefen.coreservice.ISkillCallback";
        static final int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onStop = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onSpeechParResult = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onQueryEnded = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onVolumeChange = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onGetMultipleModeInfos = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onQueryAsrResult = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns an IBinder into a ISkillCallback: the object itself when it lives in this
         * process, otherwise a proxy that forwards each call through the binder. Null stays
         * null.
         */
        public static ISkillCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISkillCallback) {
                return (ISkillCallback) iin;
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
                case TRANSACTION_onSpeechParResult: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    onSpeechParResult(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onQueryEnded: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    onQueryEnded(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVolumeChange: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    onVolumeChange(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onGetMultipleModeInfos: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _result = onGetMultipleModeInfos(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_onQueryAsrResult: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    onQueryAsrResult(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISkillCallback {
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
            public void onSpeechParResult(String params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(params);
                    mRemote.transact(Stub.TRANSACTION_onSpeechParResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onQueryEnded(int action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(action);
                    mRemote.transact(Stub.TRANSACTION_onQueryEnded, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onVolumeChange(int volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(volume);
                    mRemote.transact(Stub.TRANSACTION_onVolumeChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String onGetMultipleModeInfos(int action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(action);
                    mRemote.transact(Stub.TRANSACTION_onGetMultipleModeInfos, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onQueryAsrResult(String asr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(asr);
                    mRemote.transact(Stub.TRANSACTION_onQueryAsrResult, _data, _reply, 0);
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

    void onSpeechParResult(String params) throws RemoteException;

    void onQueryEnded(int action) throws RemoteException;

    void onVolumeChange(int volume) throws RemoteException;

    String onGetMultipleModeInfos(int action) throws RemoteException;

    void onQueryAsrResult(String asr) throws RemoteException;
}
