/*
 * AudioRecordButton forwards each level to DialogManager.updateVoiceLevel.
 */
package com.gm.audio.listener;

/**
 * 录音音量回调，level 为 1~7
 */
public interface OnAudioVoiceLevelListener {
    void onVoiceLevel(int level);
}
