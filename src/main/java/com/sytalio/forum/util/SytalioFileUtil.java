/*
 * Inherits GMFileUtil's file helpers and adds a method that clears the image-edit cache through
 * deleteGMEditPicDir.
 */
package com.sytalio.forum.util;

import com.gm.lib.utils.GMFileUtil;

/**
 * 旧版页面的文件工具：图片下载、编辑缓存路径同 GMFileUtil
 */
public class SytalioFileUtil extends GMFileUtil {

    /**
     * 删除图片编辑的缓存目录
     */
    public static void deleteSytalioEditPicDir() {
        deleteGMEditPicDir();
    }
}
