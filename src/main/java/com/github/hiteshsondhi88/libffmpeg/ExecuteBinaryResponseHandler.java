/*
 * Callback base for FFmpeg.execute, which calls onStart, then onFailure with a message, then
 * onFinish. Every default is empty.
 */
package com.github.hiteshsondhi88.libffmpeg;

/**
 * 执行 ffmpeg 命令的回调，按需覆写
 */
public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
