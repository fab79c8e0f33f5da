/*
 * Saves bitmaps as PNG files at a path that SDCardUtil.urlToPath derives from the URL, and decodes
 * them back on request. put and get find the same file only when urlToPath maps the same URL to
 * the same path.
 */
package com.sytalio.forum.ui.tab_index.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地文件缓存，以URL为Key，以Path为Value,对图片进行操作
 */
public class DiskCache {
    private static final String TAG = DiskCache.class.getName();

    /**
     * 放置一张图片
     *
     * @param url    路径
     * @param bitmap 图片
     */
    public void put(String url, Bitmap bitmap) {
        try (FileOutputStream fileOutputStream = new FileOutputStream(SDCardUtil.urlToPath(url))) {
            // PNG is lossless, so the quality value 100 is ignored. Write failures are only logged
            // and never reach the caller.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "put: 文件缓存异常");
        } catch (IOException e) {
            Log.e(TAG, "put: 文件缓存异常");
        }

    }

    /**
     * 获得一张图片
     *
     * @param url 路径
     * @return 图片
     */
    public Bitmap get(String url) {

        File file = new File(SDCardUtil.urlToPath(url).getAbsolutePath());

        // A missing file returns null. A file that exists but cannot be decoded also yields null
        // from decodeFile.
        if (!file.exists())
            return null;

        return BitmapFactory.decodeFile(SDCardUtil.urlToPath(url).getAbsolutePath());
    }

}
