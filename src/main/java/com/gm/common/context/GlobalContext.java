/*
 * Keeps one Context in a static field for the whole process. It is set once at startup and read by
 * helpers, such as DisplayUtil, that take no Context.
 */
package com.gm.common.context;

import android.content.Context;

/**
 * 全局 Context 持有者：Application 启动时调用 setContext，之后工具类通过 getContext 取得应用的 Context。
 */
public class GlobalContext {

    private static Context sContext;

    public static void setContext(Context context) {
        // The application Context is kept when there is one, so an Activity passed here is not
        // held after it ends. The argument must not be null.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
