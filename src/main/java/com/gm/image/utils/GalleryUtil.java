/*
 * Asks MediaScannerConnection to index one file so it appears in the gallery. The scan runs
 * asynchronously, with no MIME hint and no completion callback.
 */
package com.gm.image.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * 相册工具
 */
public class GalleryUtil {

    /**
     * 扫描文件，让它出现在相册里
     */
    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
