/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text null
 * before logging.
 */
package com.sytalio.forum.util.log;

import android.util.Log;

/**
 * 日志输出
 */
public class GMLog {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
