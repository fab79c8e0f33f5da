/*
 * Singleton holder whose static stop pauses and then releases the shared MediaManager player, so
 * the next playSound builds a new one.
 */
package com.gm.audio;

/**
 * 语音播放(共用 MediaManager 的播放器)
 */
public class AudioPlayer {
    private static AudioPlayer sInstance;

    public static AudioPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new AudioPlayer();
        }
        return sInstance;
    }

    /**
     * 停止播放并释放播放器
     */
    public static void stop() {
        MediaManager.pause();
        MediaManager.release();
    }
}
