// Stand-in for the vivo push SDK (not available here): the device has no vivo push service, so turnOnPush fails.
package com.vivo.push;

import android.content.Context;

public class PushClient {

    /** 非 vivo 设备：不支持推送 */
    private static final int STATE_NOT_SUPPORTED = 101;
    private static PushClient sInstance;

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient();
        }
        return sInstance;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
        }
    }
}
