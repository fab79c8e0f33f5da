/*
 * Adapter that reduces IRecogListener to four callbacks. A begin event maps to onStart, while
 * partial results, finish and finish errors each end in either onResult with one string or
 * onError. Every other event is ignored.
 */
package com.sytalio.forum.utils.record.listener;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.utils.record.model.RecogResult;

import java.util.ArrayList;

public abstract class SimpleRecogListener implements IRecogListener {

    public abstract void onError();

    public abstract void onResult(String result);

    public abstract void onStart();

    public abstract void onFinish();

    @Override
    public void onOfflineLoaded() {
    }

    @Override
    public void onOfflineUnLoaded() {
    }

    @Override
    public void onAsrReady() {
    }

    @Override
    public void onAsrBegin() {
        onStart();
    }

    @Override
    public void onAsrEnd() {
    }

    @Override
    public void onAsrPartialResult(ArrayList<String> results, RecogResult recogResult) {
        // When CollectionUtil.isListMoreOne rejects the list, a partial event reports onError even
        // though recognition may still continue.
        if (CollectionUtil.isListMoreOne(results)) {
            onResult(results.get(0));
        } else {
            onError();
        }
    }

    @Override
    public void onAsrOnlineNluResult(String nluResult) {
    }

    @Override
    public void onAsrFinalResult(ArrayList<String> results, RecogResult recogResult) {
    }


    @Override
    public void onAsrFinish(RecogResult result) {
        // best_result wins when GMStrUtil.isValid accepts it, then the first entry of
        // results_recognition, and otherwise onError is called.
        ArrayList<String> results = result.results_recognition;
        String bestResult = result.best_result;
        if (GMStrUtil.isValid(bestResult)) {
            onResult(bestResult);
        } else if (CollectionUtil.isListMoreOne(results)) {
            onResult(results.get(0));
        } else {
            onError();
        }
    }

    @Override
    public void onAsrFinishError(int errorCode, int subErrorCode, String descErrorCode, String descMessage, RecogResult result) {
        // The codes and descriptions are dropped; subclasses learn only that recognition failed.
        onError();
    }

    @Override
    public void onAsrLongFinish() {
    }

    @Override
    public void onAsrVolume(int volumePercent, int volume) {
    }

    @Override
    public void onAsrAudio(byte[] data, int offset, int length) {
    }

    @Override
    public void onAsrExit() {
    }
}
