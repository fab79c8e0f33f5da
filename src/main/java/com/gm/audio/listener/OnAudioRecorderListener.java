/*
 * Callbacks for one recording. onFinish carries the duration and the file; onCancel carries only
 * the file path.
 */
package com.gm.audio.listener;

/**
 * 单次录音的回调
 */
public interface OnAudioRecorderListener {
    void onPrepare();

    void onStart();

    void onRecording();

    /**
     * @param audioDuration 时长(毫秒)
     */
    void onFinish(int audioDuration, String filePath);

    void onCancel(String filePath);
}
