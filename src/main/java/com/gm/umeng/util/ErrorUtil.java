/*
 * Sends custom error text through MobclickAgent.reportError with the application context from
 * GlobalContext, optionally prefixed by a class name and followed by a throwable and a JSON
 * payload; report(Foo.class, "x") sends "<full name of Foo> ---> x".
 */
package com.gm.umeng.util;

import com.gm.common.context.GlobalContext;
import com.umeng.analytics.MobclickAgent;

/**
 * 自定义错误报告
 */
public class ErrorUtil {

    public static void report(String error) {
        MobclickAgent.reportError(GlobalContext.getContext(), error);
    }

    public static void report(Class clazz, String error) {
        MobclickAgent.reportError(GlobalContext.getContext(), clazz.getName() + " ---> " + error);
    }

    public static void report(Class clazz, Throwable error, String json) {
        // error must be non-null because toString is called on it; a null json is concatenated as
        // the text "null".
        MobclickAgent.reportError(GlobalContext.getContext(), clazz.getName() + " error---> " + error.toString() + "  content--->" + json);
    }

    public static void report(Throwable error, String json) {
        MobclickAgent.reportError(GlobalContext.getContext(), " error---> " + error.toString() + "  content--->" + json);
    }
}
