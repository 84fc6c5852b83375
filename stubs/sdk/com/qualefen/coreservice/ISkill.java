/*
 * Stand-in for the robot SDK (no registry serves it): the binder interface that the speech service
 * exposes, written out in the form the AIDL compiler generates. The robot's own services are not
 * part of this app and are not emulated here.
 */
package com.qualefen.coreservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.qualefen.coreservice.listener.ITextListener;
import com.qualefen.coreservice.listener.IToneListener;

/**
 * Speech service entry: text to speech, tones, recognition switches, text queries, wake-up
 * words and pinyin helpers.
 */
public interface ISkill extends IInterface {

    /** Local-side IPC implementation; remote objects are reached through Stub.Proxy. */
    abstract class Stub extends Binder implements ISkill {
        private static final String DESCRIPTOR = "com.qualefen.coreservice.ISkill";
        static final int TRANSACTION_registerCallBack = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregisterCallBack = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_playText = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setTTSParams = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_playTone = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_stopTTS = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_cancleAudioOperation = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setRecognizeMode = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setASREnabled = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setRecognizable = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_queryByText = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getActiveAsk = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setAngleCenterRange = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setMultipleModeEnable = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_setCustomizeWakeUpWord = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_closeCustomizeWakeUpWord = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getPinYinScore = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_queryPinYinFromChinese = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_queryPinYinMappingTable = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_queryUserSetWakeUpWord = IBinder.FIRST_CALL_TRANSACTION + 19;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns an IBinder into a ISkill: the object itself when it lives in this
         * process, otherwise a proxy that forwards each call through the binder. Null stays
         * null.
         */
        public static ISkill asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISkill) {
                return (ISkill) iin;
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
                case TRANSACTION_registerCallBack: {
                    data.enforceInterface(DESCRIPTOR);
                    ISkillCallback _arg0 = ISkillCallback.Stub.asInterface(data.readStrongBinder());
                    registerCallBack(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallBack: {
                    data.enforceInterface(DESCRIPTOR);
                    ISkillCallback _arg0 = ISkillCallback.Stub.asInterface(data.readStrongBinder());
                    unregisterCallBack(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playText: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ITextListener _arg1 = ITextListener.Stub.asInterface(data.readStrongBinder());
                    playText(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setTTSParams: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    setTTSParams(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playTone: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    IToneListener _arg1 = IToneListener.Stub.asInterface(data.readStrongBinder());
                    playTone(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopTTS: {
                    data.enforceInterface(DESCRIPTOR);
                    stopTTS();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancleAudioOperation: {
                    data.enforceInterface(DESCRIPTOR);
                    cancleAudioOperation();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRecognizeMode: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    setRecognizeMode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setASREnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    setASREnabled(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRecognizable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    setRecognizable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryByText: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    queryByText(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getActiveAsk: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    getActiveAsk(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAngleCenterRange: {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    float _arg1 = data.readFloat();
                    setAngleCenterRange(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMultipleModeEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    setMultipleModeEnable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCustomizeWakeUpWord: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    int _result = setCustomizeWakeUpWord(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_closeCustomizeWakeUpWord: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = closeCustomizeWakeUpWord();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPinYinScore: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    int _result = getPinYinScore(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_queryPinYinFromChinese: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = queryPinYinFromChinese(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_queryPinYinMappingTable: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = queryPinYinMappingTable(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_queryUserSetWakeUpWord: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = queryUserSetWakeUpWord();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISkill {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerCallBack(ISkillCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerCallBack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallBack(ISkillCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterCallBack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playText(String text, ITextListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_playText, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setTTSParams(String type, int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    _data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_setTTSParams, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playTone(String soundResource, IToneListener listener)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(soundResource);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_playTone, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopTTS() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopTTS, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancleAudioOperation() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cancleAudioOperation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setRecognizeMode(boolean isSave) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isSave ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setRecognizeMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setASREnabled(boolean open) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(open ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setASREnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setRecognizable(boolean open) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(open ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setRecognizable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryByText(String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    mRemote.transact(Stub.TRANSACTION_queryByText, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getActiveAsk(String query, String rids) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(query);
                    _data.writeString(rids);
                    mRemote.transact(Stub.TRANSACTION_getActiveAsk, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAngleCenterRange(float leftAngle, float rightAngle)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeFloat(leftAngle);
                    _data.writeFloat(rightAngle);
                    mRemote.transact(Stub.TRANSACTION_setAngleCenterRange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMultipleModeEnable(boolean open) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(open ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setMultipleModeEnable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setCustomizeWakeUpWord(String word, String pinYin, String altWord)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(word);
                    _data.writeString(pinYin);
                    _data.writeString(altWord);
                    mRemote.transact(Stub.TRANSACTION_setCustomizeWakeUpWord, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int closeCustomizeWakeUpWord() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_closeCustomizeWakeUpWord, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getPinYinScore(String word, String wordPinYin) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(word);
                    _data.writeString(wordPinYin);
                    mRemote.transact(Stub.TRANSACTION_getPinYinScore, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String queryPinYinFromChinese(String in) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(in);
                    mRemote.transact(Stub.TRANSACTION_queryPinYinFromChinese, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String queryPinYinMappingTable(String in) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(in);
                    mRemote.transact(Stub.TRANSACTION_queryPinYinMappingTable, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String queryUserSetWakeUpWord() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryUserSetWakeUpWord, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void registerCallBack(ISkillCallback callback) throws RemoteException;

    void unregisterCallBack(ISkillCallback callback) throws RemoteException;

    void playText(String text, ITextListener listener) throws RemoteException;

    void setTTSParams(String type, int value) throws RemoteException;

    void playTone(String soundResource, IToneListener listener) throws RemoteException;

    void stopTTS() throws RemoteException;

    void cancleAudioOperation() throws RemoteException;

    void setRecognizeMode(boolean isSave) throws RemoteException;

    void setASREnabled(boolean open) throws RemoteException;

    void setRecognizable(boolean open) throws RemoteException;

    void queryByText(String text) throws RemoteException;

    void getActiveAsk(String query, String rids) throws RemoteException;

    void setAngleCenterRange(float leftAngle, float rightAngle) throws RemoteException;

    void setMultipleModeEnable(boolean open) throws RemoteException;

    int setCustomizeWakeUpWord(String word, String pinYin, String altWord) throws RemoteException;

    int closeCustomizeWakeUpWord() throws RemoteException;

    int getPinYinScore(String word, String wordPinYin) throws RemoteException;

    String queryPinYinFromChinese(String in) throws RemoteException;

    String queryPinYinMappingTable(String in) throws RemoteException;

    String queryUserSetWakeUpWord() throws RemoteException;
}
