/*
 * Debug logging for network code; a null message is logged as the text null.
 */
package com.sytalio.forum.util.log;

import android.util.Log;

/**
 * 网络相关日志
 */
public class IWLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
