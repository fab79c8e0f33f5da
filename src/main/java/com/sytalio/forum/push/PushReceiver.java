/*
 * Receives push broadcasts and handles two kinds, a notification payload or a signal to report the
 * MobPush registration id; the whole receiver is skipped on five phone makers. A payload is
 * Base64-decoded, parsed by Gson into a NotifyResp, checked with isTypeOK and passed to
 * handleNotify. handleNotify clears the read-all flag, posts a HaveNewNotifyEvent and then decides
 * from the type, the login state and the screen in front whether to show a bar. A registration
 * signal fetches the id, and sendCID hops to the main thread before sendCIDNoHandle posts it as a
 * DeviceTokenReq.
 */
package com.sytalio.forum.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.gm.common.utils.LogUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.utils.LoginUtil;
import com.google.gson.Gson;
import com.sytalio.forum.AppApplication;
import com.sytalio.forum.entity.push.DeviceTokenReq;
import com.sytalio.forum.entity.push.NotifyResp;
import com.sytalio.forum.event.HaveNewNotifyEvent;
import com.sytalio.forum.utils.NotifyUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;

import de.greenrobot.event.EventBus;

public class PushReceiver extends BroadcastReceiver {
    public static final String CID = "clientid";
    /**
     * Returns false only when Build.MANUFACTURER, lower-cased, equals one of five names; for
     * example "Xiaomi" becomes "xiaomi" and gives false, while a null manufacturer becomes "" and
     * gives true.
     */
    public boolean checkValidePhoneType() {
        String phoneType = android.os.Build.MANUFACTURER;
        if (phoneType == null) {
            phoneType = "";
        } else if (phoneType.length() > 0) {
            phoneType = phoneType.toLowerCase();
        }
        return !(phoneType.equals("huawei")
                || phoneType.equals("meizu")
                || phoneType.equals("vivo")
                || phoneType.equals("xiaomi")
                || phoneType.equals("oppo"));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        LogUtil.d("[whx]----pushRecieve");
        // On the five listed makers the broadcast is dropped before the intent is even read.
        if (!checkValidePhoneType()) {
            LogUtil.d("[whx]--checkValide--false");
            return;
        }
        if (intent == null) return;
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        LogUtil.d("[whx]----pushRecieve--action---end");
        // A missing action key reads as 0, which matches neither case, so such a broadcast is
        // ignored.
        switch (bundle.getInt("action")) {
            case 10001:
                byte[] p = bundle.getByteArray("payload");
                if (p != null) {
                    try {
                        // base64 code decoder and send to notifyresp
                        String str = new String(Base64.decode(p, Base64.DEFAULT));
                        Gson gson = new Gson();
                        // Gson returns null for empty input, hence the null check, while malformed
                        // JSON throws and ends in the catch below.
                        NotifyResp notifyresp = gson.fromJson(str, NotifyResp.class);
                        if (notifyresp == null) {
                            LogUtil.w("onReceive parse error");
                            return;
                        }
                        LogUtil.i("notifyresp %s", notifyresp.toString());
                        // A payload that fails isTypeOK is dropped before the unread flag or the
                        // event bus is touched.
                        if (!notifyresp.isTypeOK()) {
                            LogUtil.w("onReceive type is not ok");
                            return;
                        }
                        handleNotify(context, notifyresp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 10002:
                // The id arrives in a callback, and sendCID is used so the upload starts on the
                // main thread whatever thread that callback runs on; the id is always reported
                // with type "1".
                MobPush.getRegistrationId(new MobPushCallback<String>() {
                    @Override
                    public void onCallback(String RegistrationId) {
                        sendCID(RegistrationId, context, "1");
                        System.out.println(Thread.currentThread().getId() + " RegistrationId:" + RegistrationId);
                    }
                });
                break;
        }
    }

    /**
     * Posts the upload to the main looper and returns at once; the request itself runs later in
     * sendCIDNoHandle.
     */
    public static void sendCID(final String cid, final Context context, final String type) {
        LogUtil.i("[whx]--sendCID   " + cid);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sendCIDNoHandle(cid, context, type);
            }
        });
    }

    /**
     * Wraps the token and type in a DeviceTokenReq and posts it through GMNetRequest; every
     * outcome is only logged, so a failed upload is not retried here.
     */
    public static void sendCIDNoHandle(String devicetoken, Context context, String type) {
        DeviceTokenReq deviceTokenReq = new DeviceTokenReq();
        deviceTokenReq.devicetoken = devicetoken;
        deviceTokenReq.type = type;
        System.out.println("[whx]--imei--type：" + type + "--" + deviceTokenReq.devicetoken + "-----end");
        LogUtil.d("[whx]--imei--type：" + type + "--" + deviceTokenReq.devicetoken + "-----end");
        GMNetRequest.getInstance().post(context, deviceTokenReq, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object responseObj) {
                LogUtil.d("[whx] 成功发送 cid");
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                LogUtil.d("[whx]--onnetfail--" + resultModel.toString());
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                LogUtil.d("[whx]--onGMFail--" + resultModel.toString());
            }
        });
    }



    /**
     * Every notification that reaches here clears the read-all flag and is posted as a
     * HaveNewNotifyEvent first, whether or not a bar is shown afterwards.
     */
    private void handleNotify(Context context, NotifyResp notifyresp) {
        NotifyUtil.setIsHaveReadAll(false);
        EventBus.getDefault().post(new HaveNewNotifyEvent(notifyresp));

        // Types 1–4 and 14–17 always show a bar and skip the login and foreground checks below.
        if (notifyresp.type == 1
                || notifyresp.type == 2
                || notifyresp.type == 3
                || notifyresp.type == 4
                || notifyresp.type == 14
                || notifyresp.type == 15
                || notifyresp.type == 16
                || notifyresp.type == 17
        ) {
            GMNotifyManager.getInstance().showNotificationBar(context, notifyresp);
            return;
        }

        // Any other type needs a logged-in user, then type 0 is held back while the chat screen is
        // in front and any remaining type while the message center is in front; for example type 5
        // with the message center open posts the event but shows no bar.
        if (!LoginUtil.checkLoginNoJump()) {
            LogUtil.w("handleNotify no login");
            return;
        }

        // 聊天消息且在聊天界面就不要推送
        if (notifyresp.type == 0
                && AppApplication.sChattingActivityIsForeground) {
            LogUtil.d("handleNotify in chatting");
            return;
        }
        //在消息中心界面不推送
        if (AppApplication.sMessageCenterActivityIsForeground) {
            LogUtil.d("handleNotify in MessageCenter");
            return;
        }

        GMNotifyManager.getInstance().showNotificationBar(context, notifyresp);
    }
}
