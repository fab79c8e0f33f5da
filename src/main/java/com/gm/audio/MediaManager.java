/*
 * Keeps one static MediaPlayer for the whole process. playSound creates it on first use, or resets
 * the existing one, then loads and starts the file synchronously. pause and resume toggle it
 * through isPause. release discards it, so a later playSound creates a fresh one.
 */
package com.gm.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.gm.common.utils.LogUtil;

/**
 * 全局唯一的语音播放器
 */
public class MediaManager {
    private static MediaPlayer mMediaPlayer;
    private static boolean isPause;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // The reset returns the player to the idle state so the next playSound can set
                    // a new source. Returning false also lets the completion listener fire.
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            // A player that already has a data source must be reset before setDataSource will
            // accept a new one.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            isPause = false;
        } catch (Exception e) {
            LogUtil.e("MediaManager playSound %s", e.toString());
        }
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
