// Stand-in for the LinJ camera/album library (not available here): where shot videos go and how they are named.
package com.linj;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileOperateUtil {

    /** 视频保存目录（应用的外部文件目录下的 video，不可用时用内部目录） */
    public static String getFolderPath(Context context) {
        File root = context.getExternalFilesDir(null);
        File folder = new File(root != null ? root : context.getFilesDir(), "video");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    /** 以当前时间命名的文件名，如 20200101120000.mp4 */
    public static String createFileNmae(String extension) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + extension;
    }
}
