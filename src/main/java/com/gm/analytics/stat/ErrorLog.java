/*
 * Adds log as an alias for the inherited report, with the same arguments.
 */
package com.gm.analytics.stat;

import com.gm.umeng.util.ErrorUtil;

/**
 * 同 ErrorUtil：report(类, 错误) 上报自定义错误。
 */
public class ErrorLog extends ErrorUtil {

    public static void log(Class clazz, String error) {
        report(clazz, error);
    }
}
