/*
 * Base class for a client's skill callback that extends the generated binder stub, so an instance
 * can be passed to SkillApi.registerCallBack. Subclasses must implement the five core events,
 * while onGetMultipleModeInfos returns null and onQueryAsrResult does nothing unless overridden.
 */
package com.qualefen.coreservice.client.speech;

import android.os.RemoteException;

import com.qualefen.coreservice.ISkillCallback;

public abstract class SkillCallback extends ISkillCallback.Stub {
    @Override
    public abstract void onStart() throws RemoteException;

    @Override
    public abstract void onStop() throws RemoteException;

    @Override
    public abstract void onSpeechParResult(String params) throws RemoteException;

    @Override
    public abstract void onQueryEnded(int action) throws RemoteException;

    @Override
    public abstract void onVolumeChange(int volume) throws RemoteException;

    @Override
    public String onGetMultipleModeInfos(int action) throws RemoteException {return null;}

    @Override
    public void onQueryAsrResult(String asr) throws RemoteException {}
}
