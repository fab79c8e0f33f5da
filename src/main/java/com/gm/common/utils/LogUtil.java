/*
 * Writes to android.util.Log under the fixed tag GM. The message goes through String.format only
 * when arguments are given. Every long-named method forwards to v, d, i, w or e.
 */
package com.gm.common.utils;

import android.util.Log;

/**
 * 日志工具：msg 可带 String.format 占位符，args 为其参数。
 */
public class LogUtil {

    public static final String TAG = "GM";

    /**
     * A null message is logged as the text "null" rather than failing.
     */
    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // With no arguments the message is not formatted, so a literal % is logged as written.
        if (args == null || args.length == 0) {
            return msg;
        }
        // A pattern that does not match its arguments logs the raw message instead of throwing.
        try {
            return String.format(msg, args);
        } catch (Exception e) {
            return msg;
        }
    }

    public static void v(String msg, Object... args) {
        Log.v(TAG, format(msg, args));
    }

    public static void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void i(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void w(String msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public static void debug(String msg, Object... args) {
        d(msg, args);
    }

    public static void info(String msg, Object... args) {
        i(msg, args);
    }

    public static void warn(String msg, Object... args) {
        w(msg, args);
    }

    public static void error(String msg, Object... args) {
        e(msg, args);
    }

    public static void log(String msg, Object... args) {
        d(msg, args);
    }

    public static void print(String msg, Object... args) {
        d(msg, args);
    }

    public static void printf(String msg, Object... args) {
        d(msg, args);
    }
}
