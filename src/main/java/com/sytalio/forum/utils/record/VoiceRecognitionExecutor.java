/*
 * Drives a speech recognition EventManager created under the name "asr" and forwards its events to
 * one EventListener. start sends the parameters from CommonRecogParams as a JSON object, stop and
 * cancel send their fixed commands, and release cancels, unregisters the listener and drops the
 * engine. A static isInited flag lets just one instance hold the engine at a time until release
 * clears it. Each call notifies the optional OnRecognitionStatusListener before it touches the
 * engine.
 */
package com.sytalio.forum.utils.record;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.gm.common.utils.LogUtil;
import com.sytalio.forum.utils.record.listener.IRecogListener;
import com.sytalio.forum.utils.record.listener.OnRecognitionStatusListener;
import com.sytalio.forum.utils.record.listener.RecogEventListener;
import com.sytalio.forum.utils.record.util.CommonRecogParams;

import org.json.JSONObject;

import java.util.Map;

public class VoiceRecognitionExecutor {

    public Context mContext;

    private EventManager asr;

    private EventListener eventListener;

    private static boolean isInited;

    private static boolean isOfflineEngineLoaded;

    private OnRecognitionStatusListener onRecognitionStatusListener;

    public VoiceRecognitionExecutor(Context context, IRecogListener listener) {
        this(context, new RecogEventListener(listener));
    }

    public VoiceRecognitionExecutor(Context mContext, EventListener eventListener) {
        this.mContext = mContext;
        // While another instance holds the engine, this one keeps asr and eventListener null, so
        // its commands reach only the status listener.
        if (isInited) return;
        isInited = true;
        this.eventListener = eventListener;
        // A creation failure is printed and leaves asr null, while isInited stays true until
        // release is called.
        try {
            asr = EventManagerFactory.create(mContext, "asr");
            asr.registerListener(eventListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        // The status listener is told before the null check, so it hears of the call even with no
        // engine.
        if (onRecognitionStatusListener != null) {
            onRecognitionStatusListener.onStart();
        }
        if (asr == null) return;
        CommonRecogParams recogParams = new CommonRecogParams(mContext);
        Map<String, Object> params = recogParams.fetch();
        String json = new JSONObject(params).toString();
        asr.send("asr.start", json, null, 0, 0);
    }

    public void stop() {
        if (onRecognitionStatusListener != null) {
            onRecognitionStatusListener.onStop();
        }
        if (asr == null) return;
        asr.send("asr.stop", "{}", null, 0, 0);
    }

    public void cancel() {
        if (onRecognitionStatusListener != null) {
            onRecognitionStatusListener.onCancel();
            // Cancelling detaches the status listener, so later start and stop calls no longer
            // notify it until it is set again.
            onRecognitionStatusListener = null;
        }
        if (asr == null) return;
        asr.send("asr.cancel", "{}", null, 0, 0);
    }

    public void release() {
        if (asr == null) return;
        // Cancel runs first so any recognition in progress stops before the listener is
        // unregistered.
        cancel();
        if (isOfflineEngineLoaded) {
            asr.send("asr.kws.unload", null, null, 0, 0);
            isOfflineEngineLoaded = false;
        }
        asr.unregisterListener(eventListener);
        asr = null;
        // Clearing the static flag lets the next constructed instance create a new engine.
        isInited = false;
        LogUtil.d("recognition %s", "release");
    }

    public void setOnRecognitionStatusListener(OnRecognitionStatusListener onRecognitionStatusListener) {
        this.onRecognitionStatusListener = onRecognitionStatusListener;
    }
}
