/*
 * Sets up the inherited media downloader for audio by passing init an audio directory, a temp
 * directory and the .amr suffix, all under GMFileUtil.ROOT_PATH.
 */
package com.sytalio.forum.ui.ask.util;

import com.gm.lib.utils.GMFileUtil;
import com.sytalio.forum.utils.DownLoadMediaUtil;

public class AudioDownLoadUtil extends DownLoadMediaUtil {
    public static String AUDIO_TAIL = ".amr";
    public static String AUDIO_FILE_DIR = GMFileUtil.ROOT_PATH + "/audio/";
    public static String AUDIO_FILE_TEMP = GMFileUtil.ROOT_PATH + "/temp/";

    public AudioDownLoadUtil() {
        super.init(AUDIO_FILE_DIR,AUDIO_FILE_TEMP,AUDIO_TAIL);
    }
}
