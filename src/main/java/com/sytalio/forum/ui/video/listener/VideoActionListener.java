/*
 * Playback control commands a video view exposes: pause, resume, stop, seek, start, restart and
 * destroy.
 */
package com.sytalio.forum.ui.video.listener;

public interface VideoActionListener {
    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void seekTo(int progress, boolean seekTo);

    void startVideo();

    void reStartVideo();

    void destroyVideo();
}
