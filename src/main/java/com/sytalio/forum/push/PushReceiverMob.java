/*
 * Registers a MobPush listener that turns each message's extras map into a NotifyResp and, on
 * arrival, records it as a new notification, or, when a notification is opened, starts the screen
 * that GMNotifyManager builds for it. getInstance hands out one shared object created on first
 * call, and pushReceiver has to be called on it before any of these callbacks can fire. Custom
 * messages and arriving notifications both go to handleNotify, which follows the rules of
 * PushReceiver's method of the same name up to its final step.
 */
package com.sytalio.forum.push;

import android.content.Context;
import android.content.Intent;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.AppApplication;
import com.sytalio.forum.entity.push.NotifyResp;
import com.sytalio.forum.event.HaveNewNotifyEvent;
import com.sytalio.forum.utils.NotifyUtil;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PushReceiverMob {
    /**
     * Created lazily by getInstance and then reused; the object keeps no other state.
     */
    static PushReceiverMob pushReceiverMob;

    public static PushReceiverMob getInstance() {
        if (pushReceiverMob == null) {
            pushReceiverMob = new PushReceiverMob();
        }
        return pushReceiverMob;
    }

    public void pushReceiver() {
        MobPush.addPushReceiver(new MobPushReceiver() {
            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage message) {
                //透传消息
                System.out.println("[whx]--onCustomMessageReceive:" + message.toString());
                // Custom messages and notification arrival go through the same handleNotify;
                // opening a notification only opens its target.
                NotifyResp notifyResp = getNotifyResp(message.getExtrasMap());
                LogUtil.d("[whx]--why---1");
                handleNotify(context, notifyResp);

            }

            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message) {
                //通知栏消息推送
                System.out.println("[whx]--MobPush onNotifyMessageReceive:" + message.toString());
                NotifyResp notifyResp = getNotifyResp(message.getExtrasMap());
                LogUtil.d("[whx]--why---2");
                handleNotify(context, notifyResp);
            }

            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
                //点开消息打开第三方应用
                System.out.println("[whx]--MobPush onNotifyMessageOpenedReceive:" + message.toString());
                NotifyResp notifyResp = getNotifyResp(message.getExtrasMap());
                LogUtil.d("[whx]--why---3");
                // getIntent may return null, in which case opening the notification does nothing;
                // the new-task flag lets startActivity work from a context that may not be an
                // Activity.
                Intent intent = GMNotifyManager.getInstance().getIntent(notifyResp, context);
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }

            // Tag and alias results are only printed and change no state.
            @Override
            public void onTagsCallback(Context context, String[] tags, int i, int i1) {
                //标签回调接口
                System.out.println("[whx]--onTagsCallback:" + i + "  " + i1);
            }

            @Override
            public void onAliasCallback(Context context, String alias, int i, int i1) {
                //别名回调接口
                System.out.println("[whx]--onAliasCallback:" + alias + "  " + i + "  " + i1);

            }
        });
    }

    /**
     * Copies only the keys mark, uid, title, content and type, ignores any other key, and leaves a
     * field at its NotifyResp default when its key is absent. uid and type go through
     * FormatUtil.str2Int, so a map holding type "3" and title "Hi" gives type 3 and title "Hi".
     * msgMap must not be null, since entrySet is called on it directly.
     */
    public static NotifyResp getNotifyResp(HashMap<String, String> msgMap) {
        NotifyResp notifyResp = new NotifyResp();
        for (Map.Entry<String, String> entry : msgMap.entrySet()) {
            if (entry.getKey().equals("mark")) {
                notifyResp.mark = entry.getValue();
            }
            if (entry.getKey().equals("uid")) {
                notifyResp.uid = FormatUtil.str2Int(entry.getValue());
            }
            if (entry.getKey().equals("title")) {
                notifyResp.title = entry.getValue();
            }
            if (entry.getKey().equals("content")) {
                notifyResp.content = entry.getValue();
            }
            if (entry.getKey().equals("type")) {
                notifyResp.type = FormatUtil.str2Int(entry.getValue());
            }
        }
        return notifyResp;
    }

    /**
     * Clears the read-all flag and posts a HaveNewNotifyEvent for every message, then calls
     * showNotificationBar only for types 1–4 and 14–17; no other path in this method calls it.
     */
    private static void handleNotify(Context context, NotifyResp notifyresp) {
        NotifyUtil.setIsHaveReadAll(false);
        EventBus.getDefault().post(new HaveNewNotifyEvent(notifyresp));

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

        if (!LoginUtil.checkLoginNoJump()) {
            return;
        }

        // 聊天消息且在聊天界面就不要推送
        if (notifyresp.type == 0
                && AppApplication.sChattingActivityIsForeground) {
            return;
        }
        //在消息中心界面不推送
        if (AppApplication.sMessageCenterActivityIsForeground) {
            return;
        }
    }

}
