/*
 * Client wrapper that binds to a speech service in another package and forwards each call to the
 * ISkill binder it receives. connectApi starts the bind, and mSkill is assigned only in
 * onServiceConnected, so every forwarding method needs that connection first or it dereferences
 * null. Most methods catch RemoteException and log it; those returning a value then fall back to
 * -1 or null. playText and playTone wrap a non-null listener in a dispatcher from
 * mMessageDispatcher, so service callbacks reach the listener through it. disconnectApi drops the
 * listeners and unbinds.
 */
package com.qualefen.coreservice.client.speech;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.qualefen.coreservice.ISkill;
import com.qualefen.coreservice.client.ApiListener;
import com.qualefen.coreservice.client.BaseApi;
import com.qualefen.coreservice.client.IntentUtil;
import com.qualefen.coreservice.client.SoundResourcesDef;
import com.qualefen.coreservice.client.listener.TextListener;
import com.qualefen.coreservice.client.listener.ToneListener;
import com.qualefen.coreservice.client.messagedispatcher.TextDispatcher;
import com.qualefen.coreservice.client.messagedispatcher.ToneDispatcher;
import com.qualefen.coreservice.client.speech.entity.TTSParams;

public class SkillApi extends BaseApi {
    private static final String TAG = SkillApi.class.getSimpleName();

    /**
     * skill.
     */
    private ISkill mSkill;

    /**
     * The same ServiceConnection object is passed to bindService and unbindService, because
     * Android matches an unbind to its bind by this object.
     */
    protected ServiceConnection apiConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // asInterface turns the raw binder into the ISkill proxy; after onServiceDisconnected,
            // mSkill still holds this old proxy and only mIsServiceConnected changes.
            mSkill = ISkill.Stub.asInterface(iBinder);
            mIsServiceConnected = true;
            notifyEventApiConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mIsServiceConnected = false;
            notifyEventApiDisconnected();
        }
    };

    /**
     * Connect Skill api.
     *
     * @param context Context.
     * @param apiListener ApiListener.
     */
    public void connectApi(Context context, ApiListener apiListener) {
        // Stores the context for the later unbind and registers the listener before binding, so it
        // is already in place when the connect event fires.
        ctx = context;
        addApiEventListener(apiListener);
        Intent i = IntentUtil.createExplicitIntent(
                "com.qualefen.speechasrservice",
                        "com.qualefen.speechasrservice.SpeechService", context.getPackageName());
        // BIND_AUTO_CREATE starts the service if it is not running; the boolean result of
        // bindService is ignored, so a bind that fails shows up only as a connect event that never
        // arrives.
        context.bindService(i, apiConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Connect Skill api.
     *
     * @param context Context.
     */
    public void connectApi(Context context) {
        // Same bind as the other overload, but it adds no ApiListener.
        ctx = context;
        Intent i = IntentUtil.createExplicitIntent(
                "com.qualefen.speechasrservice",
                        "com.qualefen.speechasrservice.SpeechService", context.getPackageName());
        context.bindService(i, apiConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Disconnect Skill api.
     */
    @Override
    public void disconnectApi() {
        try {
            // Listeners are removed first, so they are gone even if the unbind below throws.
            removeAllApiEventListeners();
            if (ctx != null) {
                // unbindService throws IllegalArgumentException when the connection is not bound,
                // for example on a second disconnectApi; the exception is swallowed and
                // mIsServiceConnected is then left unchanged.
                ctx.unbindService(apiConnection);
                mIsServiceConnected = false;
            }
        } catch (IllegalArgumentException ignore) {
        }
    }

    /**
     * Register SkillCallback.
     *
     * @param callback Provide callback.
     */
    public void registerCallBack(SkillCallback callback) {
        try {
            // SkillCallback is itself a binder stub, so the service can call back into this
            // process through it.
            mSkill.registerCallBack(callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * unregister SkillCallback.
     *
     * @param callback Provide callback.
     */
    public boolean unregisterCallBack(SkillCallback callback) {
        try {
            mSkill.unregisterCallBack(callback);
            // true means only that the remote call returned without RemoteException, not that the
            // service accepted the callback.
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 播放TTS
     * @param text ttsText
     * @param listener ttsListener
     */
    public void playText(String text, TextListener listener) {
        try {
            // With a null listener a null dispatcher is sent, and the service gets no callback
            // object for this text.
            TextDispatcher dispatcher = null;
            if (listener != null){
                dispatcher = mMessageDispatcher.obtainTextDispatcher(listener);
            }
            mSkill.playText(text, dispatcher);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置TTS参数
     * @param stype 音色，音量等参数类型
     * @param value 对应参数类型的值
     */
    public void setTTSParams(@TTSParams String stype, int value) {
        try {
            mSkill.setTTSParams(stype, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void playTone(@SoundResourcesDef String soundResource, ToneListener listener) {
        try {
            // A non-null listener gets a pooled ToneDispatcher, which turns the service's start,
            // stop, error and complete calls into ToneMessages for the listener.
            ToneDispatcher dispatcher = null;
            if (listener != null){
                dispatcher = mMessageDispatcher.obtainToneDispatcher(listener);
            }
            mSkill.playTone(soundResource, dispatcher);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     * 取消播放TTS
     */
    public void stopTTS() {
        try {
            mSkill.stopTTS();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * cancleAudioOperation.
     */
    public void cancleAudioOperation() {
        try {
            mSkill.cancleAudioOperation();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始录音识别
     *
     * @param isSave 录音开始后，是否保存录音识别的音频，在手机的存储卡目录。
     */
    public void setRecognizeMode(boolean isSave) {
        try {
            mSkill.setRecognizeMode(isSave);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开休眠唤醒功能
     * @param open 是否开启
     */
    public void setASREnabled(boolean open) {
        try {
            mSkill.setASREnabled(open);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置机器人是否可识别
     * @param open 是否开启
     */
    public void setRecognizable(boolean open) {
        try {
            mSkill.setRecognizable(open);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进行文本搜索
     *
     * @param text 输入文本
     */
    public void queryByText(String text) {
        try {
            mSkill.queryByText(text);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进行长文本搜索
     */
    public void  getActiveAsk(String query, String rids) {
        try {
            mSkill.getActiveAsk(query, rids);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置角度区域
     * @param leftAngle 角度左偏移值
     * @param rightAngle 角度右偏移值
     */
    public void setAngleCenterRange(float leftAngle, float rightAngle) {
        try {
            mSkill.setAngleCenterRange(leftAngle, rightAngle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置打开/关闭多人对话模式
     *
     * @param open true：打开多人对话模式
     *             false:关闭多人对话模式
     */
    public void setMultipleModeEnable(boolean open) {
        try {
            mSkill.setMultipleModeEnable(open);
        } catch (RemoteException e) {
            // From this method on, failures are logged in full through Log.e under TAG rather than
            // printed to stderr.
            String err = Log.getStackTraceString(e);
            Log.e(TAG, err);
        }
    }

    /**
     * 设置个性化唤醒词
     *
     * @param word    原始唤醒词文本
     * @param pinYin  原始唤醒词拼音
     * @param altWord 别名文本
     * @return -1：未调用setMultipleModeEnable(true)进行设置
     * 0：设置成功
     * 1：重复设置
     * 2：参数里有null
     */
    public int setCustomizeWakeUpWord(String word, String pinYin, String altWord) {
        try {
            return mSkill.setCustomizeWakeUpWord(word, pinYin, altWord);
        } catch (RemoteException e) {
            String err = Log.getStackTraceString(e);
            Log.e(TAG, err);
        }
        // On RemoteException this returns -1, the same value documented for multiple mode not
        // being enabled.
        return -1;
    }

    /**
     * 关闭个性化唤醒词功能
     * @return 0：设置成功
     * 1：重复设置
     * -1：未打开多人对话模式
     */
    public int closeCustomizeWakeUpWord() {
        try {
            return mSkill.closeCustomizeWakeUpWord();
        } catch (RemoteException e) {
            String err = Log.getStackTraceString(e);
            Log.e(TAG, err);
        }
        // The -1 returned on RemoteException is the same code documented for multiple mode not
        // being open.
        return -1;
    }

    /**
     * 根据汉字及其对应的拼音，计算拼音相似分数。
     *
     * @param word         汉字文本
     * @param wordPinYin   汉字拼音
     * @return 拼音分数
     * -1：参数里有null
     * 0~100：拼音相似程度
     */
    public int getPinYinScore(String word, String wordPinYin) {
        try {
            return mSkill.getPinYinScore(word, wordPinYin);
        } catch (RemoteException e) {
            String err = Log.getStackTraceString(e);
            Log.e(TAG, err);
        }
        // The -1 returned on RemoteException matches the documented code for a null argument.
        return -1;
    }

    /**
     * 根据汉字返回其对应的拼音。
     *
     * @param in 汉字文本
     * @return 汉字拼音
     */
    public String queryPinYinFromChinese(String in) {
        try {
            return mSkill.queryPinYinFromChinese(in);
        } catch (RemoteException e) {
            String err = Log.getStackTraceString(e);
            Log.e(TAG, err);
        }
        // null is returned on RemoteException, so the caller sees it the same as a null reply from
        // the service.
        return null;
    }

    /**
     * 根据汉字拼音，转换为汉字列表。
     *
     * @param in 汉字拼音
     * @return 转换后汉字列表
     */
    public String queryPinYinMappingTable(String in) {
        try {
            return mSkill.queryPinYinMappingTable(in);
        } catch (RemoteException e) {
            String err = Log.getStackTraceString(e);
            Log.e(TAG, err);
        }
        return null;
    }

    /**
     * 获取唤醒词
     *
     * @return 唤醒词集合
     */
    public String queryUserSetWakeUpWord() {
        try {
            return mSkill.queryUserSetWakeUpWord();
        } catch (RemoteException e) {
            String err = Log.getStackTraceString(e);
            Log.e(TAG, err);
        }
        return null;
    }

}
