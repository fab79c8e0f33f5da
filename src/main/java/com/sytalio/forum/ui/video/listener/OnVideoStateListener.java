/*
 * Callbacks for player state changes, progress and buffering, layered on the inherited playback
 * commands, so one listener both receives events and can issue control calls.
 */
package com.sytalio.forum.ui.video.listener;

public interface OnVideoStateListener extends VideoActionListener {
    void onVideoPrepared();

    void onVideoPause();

    void onVideoStart();

    void onVideoStop();

    void onVideoBufferingUpdate(int percent);

    void onVideoCompleted();

    void onVideoError();

    //更新进度
    void onVideoProgress(int currentPosition, int duration);

}
