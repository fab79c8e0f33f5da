/*
 * Resolves, and creates if needed, the directory where recordings are saved.
 */
package com.gm.audio.utils;

import android.content.Context;

import java.io.File;

/**
 * 录音文件的保存目录
 */
public class AudioFileUtil {

    /**
     * 应用缓存目录下的 audio 文件夹
     */
    public static String getAudioSavePath(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is the fallback.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File audioDir = new File(dir, "audio");
        if (!audioDir.exists()) {
            audioDir.mkdirs();
        }
        return audioDir.getAbsolutePath();
    }
}
