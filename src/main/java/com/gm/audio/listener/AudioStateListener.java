/*
 * Stage callbacks from AudioManager; AudioManager itself never calls onRecording.
 */
package com.gm.audio.listener;

/**
 * 录音器的状态回调
 */
public interface AudioStateListener {
    void onPrepare();

    void onStart();

    void onRecording();

    void onStop();

    void onCancel();
}
