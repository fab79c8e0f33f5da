// Stand-in for the OPPO (ColorOS) push SDK (not available here): push is not supported on this device.
package com.coloros.mcssdk;

import android.content.Context;

import com.coloros.mcssdk.callback.PushCallback;

public class PushManager {

    /** 设备不支持 OPPO 推送 */
    private static final int CODE_NOT_SUPPORTED = -1;
    private static final PushManager sInstance = new PushManager();

    public static PushManager getInstance() {
        return sInstance;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        // Runs the callback synchronously inside register, whereas the SDK answers later.
        if (callback != null) {
            callback.onRegister(CODE_NOT_SUPPORTED, null);
        }
    }
}
