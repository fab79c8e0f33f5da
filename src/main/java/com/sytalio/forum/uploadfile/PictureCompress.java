/*
 * Shrinks a picture before upload. getCompressImage reads only the picture's size and works out a
 * target whose long side is at most MAX_SIZE. It then decodes a sampled bitmap through
 * PostBitmapUtil and writes it as a JPEG into the cache directory. The result carries the path and
 * size actually used, so a failed step still yields the original file.
 */
package com.sytalio.forum.uploadfile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gm.lib.utils.GMFileUtil;
import com.sytalio.forum.ui.tab_club.util.PostBitmapUtil;
import com.sytalio.forum.util.log.GMLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前的图片压缩：长边不超过 MAX_SIZE，压缩后的 jpg 存在缓存目录
 */
public class PictureCompress {

    private static final String TAG = "PictureCompress";

    public static final int MAX_SIZE = 1280; // 长边上限(像素)
    public static final int QUALITY = 80; // jpg 质量

    public static class PictureCompressInfo {
        public String picturePath;
        public int width;
        public int height;
    }

    /**
     * 是否是能解码的图片
     */
    public static boolean isValidBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return false;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode reads the header into outWidth and outHeight without loading any
        // pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return opts.outWidth > 0 && opts.outHeight > 0;
    }

    public static String getCompressImagePath(String path) {
        return getCompressImage(path).picturePath;
    }

    /**
     * 压缩失败时返回原图路径和原图尺寸
     */
    public static PictureCompressInfo getCompressImage(String path) {
        PictureCompressInfo info = new PictureCompressInfo();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        info.picturePath = path;
        info.width = opts.outWidth;
        info.height = opts.outHeight;
        // A non-positive size means the header could not be read, so the original path is returned
        // unchanged.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return info;
        }

        // 按长边等比缩小，不放大
        int width = opts.outWidth;
        int height = opts.outHeight;
        int longSide = Math.max(width, height);
        if (longSide > MAX_SIZE) {
            // Example: 4000x3000 has a long side of 4000, so width becomes 4000*1280/4000 = 1280
            // and height 3000*1280/4000 = 960; an 800x600 picture keeps its size.
            width = width * MAX_SIZE / longSide;
            height = height * MAX_SIZE / longSide;
        }

        try {
            Bitmap bitmap = PostBitmapUtil.decodeSampledBitmapFromFd(path, width, height);
            File dir = new File(GMFileUtil.CACHE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file is named by the current time in milliseconds.
            File out = new File(dir, "upload_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            fos.flush();
            fos.close();
            // Path and size switch to the new file only after it has been fully written.
            info.picturePath = out.getPath();
            info.width = bitmap.getWidth();
            info.height = bitmap.getHeight();
            bitmap.recycle();
        } catch (Exception e) {
            // Any exception leaves info at the original path and size.
            GMLog.d(TAG, "compress fail: " + e.getMessage());
        }
        return info;
    }
}
