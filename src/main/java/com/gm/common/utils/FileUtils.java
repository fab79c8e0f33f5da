/*
 * Adds toFiles, which turns a list of paths into a String array for uploads. Everything else is
 * inherited from FileUtil.
 */
package com.gm.common.utils;

import java.util.List;

/**
 * 同 FileUtil。
 */
public class FileUtils extends FileUtil {

    /**
     * 路径列表转成上传用的路径数组。
     */
    public static String[] toFiles(List<String> paths) {
        return CollectionUtil.listToArray(paths);
    }
}
