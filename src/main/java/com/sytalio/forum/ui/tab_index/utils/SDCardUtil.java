/*
 * Maps an image URL to a cache file in the images folder of the disk cache directory, named by the
 * URL's hashCode.
 */
package com.sytalio.forum.ui.tab_index.utils;

import com.gm.common.utils.PathUtil;
import com.sytalio.forum.AppApplication;

import java.io.File;

/**
 * 图片文件缓存的路径：以URL的hash为文件名，放在缓存目录的images下
 */
public class SDCardUtil {

    public static File urlToPath(String url) {
        File dir = PathUtil.getDiskCacheDir(AppApplication.getAppContext(), "images");
        return new File(dir, String.valueOf(url.hashCode()));
    }
}
