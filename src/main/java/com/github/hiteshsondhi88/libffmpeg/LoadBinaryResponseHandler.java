/*
 * Callback base for FFmpeg.loadBinary, which calls only onStart, onFailure and onFinish.
 */
package com.github.hiteshsondhi88.libffmpeg;

/**
 * 加载 ffmpeg 程序的回调，按需覆写
 */
public class LoadBinaryResponseHandler {
    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}
