// Stand-in for the Xiaomi MiPush SDK (not available here): registration reaches no push service.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
