/*
 * Resolves app directories, preferring external storage when it is mounted and otherwise falling
 * back to internal app storage. The requested directory is created on first use.
 */
package com.gm.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存目录与自定义目录的路径。
 */
public class PathUtil {

    private static boolean isExternalReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储可用时用外部缓存目录，否则用内部缓存目录；返回其下名为 uniqueName 的目录（不存在则创建）。
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (isExternalReady()) {
            cacheDir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when the state reads mounted, so the internal
        // cache dir is a second fallback.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir, uniqueName);
        if (!dir.exists()) {
            // mkdirs also creates missing parents. Its boolean result is not checked, so the File
            // is returned either way.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 外部存储可用时为存储根目录下的 folderName，否则为应用 files 目录下的 folderName；目录不存在则创建。
     */
    public static String getCustomFolderPath(Context context, String folderName) {
        // Unlike getDiskCacheDir, this uses the storage root rather than an app-specific dir; for
        // example, folderName "photos" becomes <external root>/photos.
        File root = isExternalReady() ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        File dir = new File(root, folderName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
