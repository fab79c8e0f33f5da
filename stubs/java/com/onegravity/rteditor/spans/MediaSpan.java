// Stand-in for the app's fork of Android-RTEditor (not available here): where compressed post images are written.
package com.onegravity.rteditor.spans;

import android.os.Environment;

import java.io.File;

public class MediaSpan {

    /** 压缩后的帖子图片目录 */
    public static final String DIR_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "rteditor" + File.separator;

    /** 源文件在 dir 下对应的文件名：同一源路径总是得到同一个文件 */
    public static String getFileName(String filePath, String dir) {
        String name = new File(filePath).getName();
        return new File(dir, Integer.toHexString(filePath.hashCode()) + "_" + name).getAbsolutePath();
    }
}
