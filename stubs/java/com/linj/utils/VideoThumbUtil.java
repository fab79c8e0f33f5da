// Stand-in for the LinJ camera/album library (not available here): video thumbnails through the platform's ThumbnailUtils.
package com.linj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.linj.FileOperateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoThumbUtil {

    /**
     * 取视频的一帧存成 jpg，返回图片路径；取不到帧或写入失败时返回 null。
     *
     * @param quality jpg 压缩质量（0-100）
     * @param kind    缩略图大小，MediaStore.Images.Thumbnails.MINI_KIND(1) / MICRO_KIND(3)
     */
    public static String saveThumb(Context context, String videoPath, int quality, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap == null) {
            return null;
        }
        File thumb = new File(FileOperateUtil.getFolderPath(context), "thumb_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return thumb.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
