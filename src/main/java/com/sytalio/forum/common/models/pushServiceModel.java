/*
 * Connects MobPush callbacks to the app's notification handling. The constructor, or Init, turns
 * on badges and registers AppApplication.receiver, while getPushReceiver supplies that receiver
 * and builds a new one when none is stored. Each callback turns the message's extras map into a
 * NotifyResp. Arriving notifications mark unread state and post a HaveNewNotifyEvent on EventBus,
 * while custom messages and opened notifications go to handleNotify, which decides whether to
 * start the Activity that GMNotifyManager returns.
 */
package com.sytalio.forum.common.models;

import android.content.Context;
import android.content.Intent;

import com.gm.common.utils.FormatUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.AppApplication;
import com.sytalio.forum.entity.push.NotifyResp;
import com.sytalio.forum.event.HaveNewNotifyEvent;
import com.sytalio.forum.push.GMNotifyManager;
import com.sytalio.forum.utils.NotifyUtil;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class pushServiceModel {

    private Context myContext;

    /**
     * Returns a fresh instance on each call, and each call runs addPushReceiver again.
     */
    public static pushServiceModel Init(Context c){

        return new pushServiceModel(c);

    }

    public pushServiceModel(Context c){

        myContext = c;

        // 开启设备角标
        MobPush.setShowBadge(true);

        // 增加推送回调
        MobPush.addPushReceiver(AppApplication.receiver);

        System.out.println("[devdev] over listen");

    }

    /**
     * Returns the stored receiver when present. Otherwise each call builds a new anonymous
     * receiver, and it is not stored here.
     */
    public static MobPushReceiver getPushReceiver(){

        if(AppApplication.receiver != null) {

            return AppApplication.receiver;

        }

        return new MobPushReceiver() {

            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {

                System.out.println("[devdev] got message 1");

                // 自定义消息的回调方法
                NotifyResp resp = getNotifyResp(mobPushCustomMessage.getExtrasMap());

                // Custom messages go through the same routing as opened notifications.
                handleNotify(context, resp, 2);

            }

            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {

                System.out.println("[devdev] got message 2");

                // 通知消息的回调方法
                NotifyUtil.setIsHaveReadAll(false);

                // A notification that merely arrives only flags unread state and broadcasts the
                // event; no Activity is started.
                NotifyResp resp = getNotifyResp(mobPushNotifyMessage.getExtrasMap());

                // 分发事件
                HaveNewNotifyEvent event = new HaveNewNotifyEvent(resp);

                EventBus.getDefault().post(event);

            }

            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {

                // 通知消息点击事件的回调方法
                System.out.println("[devdev] got message 3");

                NotifyResp resp = getNotifyResp(mobPushNotifyMessage.getExtrasMap());

                handleNotify(context, resp, 1);

            }

            @Override
            public void onTagsCallback(Context context, String[] strings, int i, int i1) {

                // tag相关操作的回调方法
                System.out.println("[devdev] got message 4");

            }

            @Override
            public void onAliasCallback(Context context, String s, int i, int i1) {

                // 别名相关操作的回调方法

                System.out.println("[devdev] got message 5");

            }
        };

    }

    /**
     * Types 1–4 and 14–17 open their target at once, even without login. Any other type needs a
     * logged-in user. It is dropped when the message center is in front, or when it is type 0
     * while the chat screen is in front. For example, type 0 with chat in front opens nothing,
     * while type 5 with chat in front and the message center not in front opens its target.
     */
    private static void handleNotify(Context context, NotifyResp resp, int action){

        boolean isJustJump = (1 == resp.type || 2 == resp.type || 3 == resp.type || 4 == resp.type
                || 14 == resp.type || 15 == resp.type|| 16 == resp.type || 17 == resp.type);


        if(isJustJump) {

            // 直接跳转
            Intent intent = GMNotifyManager.getInstance().getIntent(resp, context);

            if (intent != null) {

                // startActivity from a non-Activity context such as a receiver's requires
                // FLAG_ACTIVITY_NEW_TASK. A null Intent opens nothing.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);

            }

            return;

        }

        // 先做登录验证的判断 - 如果没有登陆不跳转
        boolean isLogin = LoginUtil.checkLoginNoJump();

        if(!isLogin){

            return;

        }


        // 如果是私信 -  chattingActivity 在前台
        if(resp.type == 0 && (AppApplication.sChattingActivityIsForeground)) {

            // 不跳转页面
            return;

        }

        // 如果是通知中心 - 对应的Activity在前台
        if(AppApplication.sMessageCenterActivityIsForeground) {

            // 不跳转页面
            return;

        }

        Intent intent = GMNotifyManager.getInstance().getIntent(resp, context);

        // Types 0 and 5 to 8 get the notice list from getIntent.
        if (intent != null) {

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);

        }

    }

    /**
     * Copies only the keys mark, uid, title, content and type. Other keys are ignored, and absent
     * keys leave NotifyResp's defaults. uid and type are converted through FormatUtil.str2Int.
     */
    private static NotifyResp getNotifyResp(HashMap<String, String> extraMap){

        NotifyResp resp = new NotifyResp();

        for (Map.Entry<String, String> entry : extraMap.entrySet()) {

            if(entry.getKey().equals("mark")){

                resp.mark = entry.getValue();

            }

            if(entry.getKey().equals("uid")){

                resp.uid  = FormatUtil.str2Int(entry.getValue());

            }

            if(entry.getKey().equals("title")){

                resp.title = entry.getValue();

            }

            if(entry.getKey().equals("content")){

                resp.content = entry.getValue();

            }

            if(entry.getKey().equals("type")){

                resp.type = FormatUtil.str2Int(entry.getValue());

            }

        }

        return resp;

    }

}
