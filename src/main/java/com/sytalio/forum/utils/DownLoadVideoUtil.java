/*
 * A DownLoadMediaUtil whose constructor runs init with video and temp folders under
 * GMFileUtil.ROOT_PATH and an .mp4 suffix, ready for downLoadVideo.
 */
package com.sytalio.forum.utils;

import com.gm.lib.utils.GMFileUtil;

/*
 * desc: 视频下载方法
 */
public class DownLoadVideoUtil extends DownLoadMediaUtil {
    public static String VIDEO_TAIL = ".mp4";
    public static String VIDEO_FILE_DIR = GMFileUtil.ROOT_PATH + "/video/";
    public static String VIDEO_FILE_TEMP = GMFileUtil.ROOT_PATH + "/temp/";


    public DownLoadVideoUtil() {
        init(VIDEO_FILE_DIR, VIDEO_FILE_TEMP, VIDEO_TAIL);
    }
}
