/*
 * Checked exception declared by FFmpeg.execute; its message goes unchanged to Exception.
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

/**
 * 已有 FFmpeg 命令在执行
 */
public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
