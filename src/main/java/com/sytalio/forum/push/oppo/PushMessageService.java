/*
 * A service holding the push SDK's app credentials and one shared registration callback. The
 * callback only logs the response code and registerId and stores neither of them. onBind returns
 * null, so the service cannot be bound.
 */
package com.sytalio.forum.push.oppo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.mcssdk.callback.PushCallback;
import com.gm.common.utils.LogUtil;

/**
 * OPPO 推送服务：注册所需的 appKey、appSecret 和注册结果回调
 */
public class PushMessageService extends Service {

    public static final String appKey = "YOUR_OPPO_APP_KEY";
    public static final String appSecret = "YOUR_OPPO_APP_SECRET";

    /**
     * 注册结果：responseCode 为 0 时 registerId 有效
     */
    public static final PushCallback mPushCallback = new PushCallback() {
        @Override
        public void onRegister(int responseCode, String registerId) {
            // Logs both values under the [dev] prefix whether or not registration succeeded;
            // nothing else in the callback acts on them.
            LogUtil.d("[dev]--oppo push register code=" + responseCode + " id=" + registerId);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
