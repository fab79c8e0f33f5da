/*
 * A lazily created singleton that offers an ffmpeg command API but runs nothing. loadBinary first
 * checks the CPU architecture. Then loadBinary and execute both report start, failure and finish
 * to the given handler, in that order and on the calling thread. A caller that passes a null
 * handler gets no callbacks and no error.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

/**
 * ffmpeg 程序的入口。应用里没有打包 ffmpeg 程序，所以加载和执行都走失败回调；
 * 不支持的 CPU 抛 FFmpegNotSupportedException。
 */
public class FFmpeg {
    private static FFmpeg sInstance;
    private final Context mContext;

    private FFmpeg(Context context) {
        mContext = context.getApplicationContext();
    }

    public static FFmpeg getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FFmpeg(context);
        }
        return sInstance;
    }

    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        // The architecture check runs before the null-handler check, so an unsupported CPU throws
        // even when no handler is given.
        if (CpuArchHelper.getCpuArch() == CpuArch.NONE) {
            throw new FFmpegNotSupportedException("Device not supported");
        }
        if (handler == null) {
            return;
        }
        handler.onStart();
        // 没有可用的 ffmpeg 程序
        handler.onFailure();
        handler.onFinish();
    }

    public void execute(String[] cmd, ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (handler == null) {
            return;
        }
        handler.onStart();
        handler.onFailure("ffmpeg binary not available");
        handler.onFinish();
    }

    /**
     * 没有在执行的命令
     */
    public boolean killRunningProcesses() {
        return false;
    }
}
