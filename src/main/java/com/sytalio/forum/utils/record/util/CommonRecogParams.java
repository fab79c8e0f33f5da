/*
 * Prepares a working folder and a default parameter map for speech recognition. The constructor
 * fixes samplePath by first trying a subfolder of shared external storage and then the
 * app-specific external files folder, and throws if neither can be created. fetch builds an
 * independent map on each call.
 */
package com.sytalio.forum.utils.record.util;

import android.content.Context;
import android.os.Environment;

import com.sytalio.forum.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CommonRecogParams {
    private static final String TAG = "CommonRecogParams";

    protected String samplePath;

    public CommonRecogParams(Context context) {
        initSamplePath(context);
    }

    protected void initSamplePath(Context context) {
        String sampleDir = "baiduASR";
        samplePath = Environment.getExternalStorageDirectory().toString() + "/" + sampleDir;
        // The fallback runs only when the shared-storage folder neither exists nor can be made.
        if (!createNewFolder(samplePath)) {
            // fall back to the app-specific external files directory
            samplePath = context.getApplicationContext().getExternalFilesDir(sampleDir).getAbsolutePath();
            if (!createNewFolder(samplePath)) {
                throw new RuntimeException("\u521b\u5efa\u4e34\u65f6\u76ee\u5f55\u5931\u8d25 :" +samplePath);
            }
        }
    }

    /**
     * Creates the folder if missing; returns true if it exists afterwards.
     */
    public static boolean createNewFolder(String mPath) {
        File mFile = new File(mPath);
        // Any existing path counts as success, even if it is a file rather than a folder.
        if (!mFile.exists()) {
            return mFile.mkdirs();
        }
        return true;
    }

    /**
     * Default ASR parameters.
     */
    public Map<String, Object> fetch() {
        // A new map per call lets callers add or override keys without affecting later calls.
        Map<String, Object> map = new HashMap<>();

        // Sound entries are raw resource ids, not file paths.
        map.put("sound_start", R.raw.bdspeech_recognition_start);
        map.put("sound_end", R.raw.bdspeech_speech_end);
        map.put("sound_success", R.raw.bdspeech_recognition_success);
        map.put("sound_error", R.raw.bdspeech_recognition_error);
        map.put("sound_cancel", R.raw.bdspeech_recognition_cancel);

        map.put("decoder", 0);
        map.put("pid", 1536);

        map.put("vad.endpoint-timeout", 3000);

        map.put("accept-audio-data", false);

        map.put("disable-punctuation", false);
        return map;
    }
}
