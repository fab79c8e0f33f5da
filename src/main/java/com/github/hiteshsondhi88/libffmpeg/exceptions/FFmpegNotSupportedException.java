/*
 * Checked exception that FFmpeg.loadBinary throws when the CPU architecture is NONE.
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

/**
 * 设备不支持 FFmpeg
 */
public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
