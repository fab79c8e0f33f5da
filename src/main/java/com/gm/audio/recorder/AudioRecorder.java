/*
 * Deletes a recording file. A null path or a missing file is ignored, and the result of delete is
 * not checked.
 */
package com.gm.audio.recorder;

import java.io.File;

/**
 * 录音文件操作
 */
public class AudioRecorder {

    public static void deleteFile(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
