/*
 * Translates recognizer events, identified by their name string, into IRecogListener calls. Names
 * are matched in turn, each match makes one callback and returns, and unknown names are ignored.
 * Partial and finish events parse params as JSON into a RecogResult, volume events parse it into
 * Volume, and audio events pass the raw buffer through unchanged.
 */
package com.sytalio.forum.utils.record.listener;

import com.baidu.speech.EventListener;
import com.gm.common.utils.LogUtil;
import com.gm.lib.utils.JsonUtil;
import com.sytalio.forum.utils.record.model.RecogResult;
import com.sytalio.forum.utils.record.util.ErrorTranslation;

import java.util.ArrayList;

public class RecogEventListener implements EventListener {

    private IRecogListener listener;

    public RecogEventListener(IRecogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(String event, String params, byte[] data, int offset, int length) {
        // The event name must not be null, since equals is called on it.
        if (event.equals("asr.loaded")) {
            listener.onOfflineLoaded();
            return;
        }
        if (event.equals("asr.unloaded")) {
            listener.onOfflineUnLoaded();
            return;
        }
        if (event.equals("asr.ready")) {
            listener.onAsrReady();
            return;
        }
        if (event.equals("asr.begin")) {
            listener.onAsrBegin();
            return;
        }
        if (event.equals("asr.end")) {
            listener.onAsrEnd();
            return;
        }
        if (event.equals("asr.partial")) {
            // A partial event is routed by result type, checking final before partial and NLU
            // last.
            RecogResult result = RecogResult.parseJson(params);
            LogUtil.d("partial result %s", params);
            ArrayList<String> results = result.getResultsRecognition();
            if (result.isFinalResult()) {
                listener.onAsrFinalResult(results, result);
            } else if (result.isPartialResult()) {
                listener.onAsrPartialResult(results, result);
            } else if (result.isNluResult()) {
                // The NLU text comes from the data bytes rather than params, decoded with the
                // platform default charset.
                listener.onAsrOnlineNluResult(new String(data, offset, length));
            }
            return;
        }
        if (event.equals("asr.finish")) {
            LogUtil.d("result %s", params);
            RecogResult result = RecogResult.parseJson(params);
            // Only the main error code is translated to a description; the sub code and the
            // result's own description pass through as they are.
            if (result.hasError()) {
                int error = result.getError();
                int subError = result.getSubError();
                listener.onAsrFinishError(error, subError, ErrorTranslation.recogError(error), result.getDesc(), result);
            } else {
                listener.onAsrFinish(result);
            }
            return;
        }
        if (event.equals("asr.long-speech.finish")) {
            listener.onAsrLongFinish();
            return;
        }
        if (event.equals("asr.exit")) {
            listener.onAsrExit();
            return;
        }
        if (event.equals("asr.volume")) {
            Volume vol = JsonUtil.getInstance().jsonStr2Model(params, Volume.class);
            // The listener receives volumePercent first, then the raw volume.
            listener.onAsrVolume(vol.volumePercent, vol.volume);
            return;
        }
        if (event.equals("asr.audio")) {
            listener.onAsrAudio(data, offset, length);
            return;
        }
    }

    /**
     * Target type for the JSON params of an asr.volume event; -1 remains when parsing leaves a
     * field unset.
     */
    private class Volume {
        // 音量百分比
        private int volumePercent = -1;
        // 音量
        private int volume = -1;
    }
}
