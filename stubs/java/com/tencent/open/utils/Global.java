// Stand-in for the QQ Open SDK (not available here): holds the context given to Tencent.createInstance.
package com.tencent.open.utils;

import android.content.Context;

public class Global {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static String getPackageName() {
        return sContext == null ? null : sContext.getPackageName();
    }
}
