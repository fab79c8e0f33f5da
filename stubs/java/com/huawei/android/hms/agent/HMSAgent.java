// Stand-in for the Huawei HMS agent (not available here): HMS core is absent, so connect and getToken report failure.
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    /** HMS 服务不可用（设备上没有华为移动服务） */
    private static final int RESULT_HMS_UNAVAILABLE = -1;

    public static void connect(Activity activity, ConnectHandler handler) {
        // The handler runs at once inside connect, whereas the HMS agent answers later.
        if (handler != null) {
            handler.onConnect(RESULT_HMS_UNAVAILABLE);
        }
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(RESULT_HMS_UNAVAILABLE);
            }
        }
    }
}
