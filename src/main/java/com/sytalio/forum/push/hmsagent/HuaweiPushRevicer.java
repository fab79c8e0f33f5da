/*
 * Extends the HMS push receiver so that token, connection-state and message events from HMS reach
 * the app. Token and connection state are wrapped in Intents and handed to every IPushCallback in
 * a static list guarded by CALLBACK_LOCK. Pass-through messages and notification events are passed
 * to NotifyMessageTarget.handleNotify with the source "huawei".
 */
package com.sytalio.forum.push.hmsagent;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gm.common.utils.LogUtil;
import com.sytalio.forum.push.NotifyMessageTarget;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * APP继承PushReceiver用于自定义通知栏消息点击后续动作。
 *
 */
public class HuaweiPushRevicer extends PushReceiver {

    public static final String TAG = "HuaweiPushRevicer";
    public static final String ACTION_UPDATEUI = "action.updateUI";
    public static final String ACTION_TOKEN = "action.updateToken";
    private static List<IPushCallback> pushCallbacks = new ArrayList<IPushCallback>();
    private static final Object CALLBACK_LOCK = new Object();



    public interface IPushCallback {
        void onReceive(Intent updateIntent);
    }

    /**
     * The list is shared by all receiver instances and allows duplicates, so a callback added
     * twice is called twice and needs two removals.
     */
    public static void registerPushCallback(IPushCallback callback) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.add(callback);
        }
    }

    public static void unRegisterPushCallback(IPushCallback callback) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.remove(callback);
        }
    }

    /**
     * 当应用从HMS Core获取到token的时候调用本方法。
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {

        LogUtil.d("[whx]--tokenIn-"+token);
        // The token goes out twice, first under ACTION_TOKEN with the token in an extra keyed by
        // that same action string, then as a readable log line under ACTION_UPDATEUI.
        String belongId = extras.getString("belongId");
        Intent intent = new Intent();
        intent.setAction(ACTION_TOKEN);
        intent.putExtra(ACTION_TOKEN, token);
        callBack(intent);

        Intent intent1 = new Intent();
        intent1.setAction(ACTION_UPDATEUI);
        intent1.putExtra("log", "belongId is:" + belongId + " Token is:" + token);
        callBack(intent1);

    }

    /**
     * PUSH透传消息到达后调用本方法。
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // The raw bytes are read as UTF-8 text and passed on unparsed.
            String content = new String(msg, "UTF-8");
            LogUtil.d("[whx]--huawei--content--"+content);
            NotifyMessageTarget.handleNotify(context, content, "huawei");
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {

        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);

        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing pushNotifyId reads as 0, which counts as no notification to cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        // Every event, not only opens and button clicks, forwards its pushMsg extra, and the base
        // handler still runs afterwards.
        NotifyMessageTarget.handleNotify(context, extras.getString("pushMsg"), "huawei");
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {

        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        intent.putExtra("log", "The Push connection status is:" + pushState);
        callBack(intent);
    }

    private static void callBack(Intent intent) {
        // The lock is held while callbacks run, so a callback must not register or unregister from
        // onReceive: the same thread re-enters the lock and changes the list mid-loop, which
        // throws ConcurrentModificationException. Null entries are skipped.
        synchronized (CALLBACK_LOCK) {
            for (IPushCallback callback : pushCallbacks) {
                if (callback != null) {
                    callback.onReceive(intent);
                }
            }
        }
    }
}
