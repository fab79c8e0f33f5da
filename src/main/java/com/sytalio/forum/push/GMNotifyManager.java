/*
 * Turns a parsed push message (NotifyResp) into either a system notification or a screen to open.
 * Both paths go through getIntent, which maps the message type, and mostly the mark string, to a
 * target. showNotificationBar wraps that Intent in a PendingIntent and posts it, while
 * NotifyMessageTarget starts it directly. The type also serves as the notification id, so
 * clearChatNotify removes whatever notification a type 0 push last posted.
 */
package com.sytalio.forum.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.BaseTypeModel;
import com.sytalio.forum.entity.push.NotifyResp;
import com.sytalio.forum.ui.ask.detail.ChargeAskDetailActivity;
import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.ui.dkplayer.activity.list.tiktok.TikTokActivity;
import com.sytalio.forum.ui.evaluate.EvaluateDetailActivity_;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.main.MainActivity;
import com.sytalio.forum.ui.message.NoticeListActivity_;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity_;
import com.sytalio.forum.ui.tab_shop.TimeSpikeActivity_;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class GMNotifyManager {

    /**
     * Values 10 to 12 and 18 to 19 have no constant here, so getIntent returns null for them.
     */
    public static final int CHAT_NOTIFY_ID = 0;
    public static final int PULL_POST_ID = 1;
    public static final int PULL_LINK_ID = 2;
    public static final int PULL_DIARY_ID = 3;
    public static final int PULL_VIDEO_ID = 4;
    public static final int NOTICE_FOLLOW_REPLY_COMMENT = 5;
    public static final int NOTICE_SERVICE = 6;
    public static final int NOTICE_SHIP = 7;
    public static final int NOTICE_MONEY = 8;
    public static final int NOTICE_PHONE_COMMENT = 9;
    public static final int TYPE_TIME_SPIKE = 13;//限时抢购推送
    public static final int TYPE_EVALUATE_SIGN = 14;//评测已标注至检测报告
    public static final int TYPE_EVALUATE_SUBMIT__REPORT = 15;//评测已经出报告
    public static final int TYPE_ASK_EXPERT_NOTICE = 16;//专家通知我回复
    public static final int TYPE_ASK_USER_NOTICE = 17;//会员通知我回复
    public static final int TYPE_ASSEMBLE_SUCCESS = 20;// 拼团成功
    public static final int TYPE_ASSEMBLE_FAIL = 21;//  拼团失败
    public static final int TYPE_BARGIN_SUCCESS = 22;//  砍价成功
    public static final int TYPE_BARGIN_FAIL = 23;//  砍价失败
    public static final int TYPE_BARGIN_ENDING = 24;//  砍价快结束了


    static GMNotifyManager sGMNotifyManager;

    /**
     * Creates the instance lazily with no locking; the class holds no instance fields, so any
     * instance behaves the same.
     */
    public static GMNotifyManager getInstance() {
        if (sGMNotifyManager == null)
            sGMNotifyManager = new GMNotifyManager();
        return sGMNotifyManager;
    }

    /**
     * Posts a tappable notification for getIntent's target, but logs and returns instead when the
     * message is null, silent or maps to no Intent.
     */
    public void showNotificationBar(Context context, NotifyResp notifyResp) {

        if (notifyResp == null) {
            LogUtil.w("showNotificationBar notifyResp is null");
            return;
        }

        if (notifyResp.isSilent()) {
            LogUtil.i("showNotificationBar is silent");
            return;
        }

        // For types 20 to 24 with a mark, getIntent opens the screen right here and returns null,
        // so no notification follows.
        Intent intent = getIntent(notifyResp, context);
        if (intent == null) {
            LogUtil.w("showNotificationBar no type to resp");
            return;
        }

        // setFlags overwrites any flags already on the Intent, leaving only NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The VdsAgent hooks get the same arguments as getActivity; the after hook also gets its
        // result.
        VdsAgent.onPendingIntentGetActivityShortBefore(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_CANCEL_CURRENT);
        // With request code 0 and FLAG_CANCEL_CURRENT, an existing PendingIntent matching this
        // Intent (compared without extras) is cancelled and a new one carries the current extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent
                        .FLAG_CANCEL_CURRENT);
        VdsAgent.onPendingIntentGetActivityShortAfter(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_CANCEL_CURRENT, pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        // setColor exists only from API 21, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//Android版本>=5.0
            builder.setColor(ResUtil.getColor(R.color.main_theme)); //icon背景色设置
        }

        // Auto-cancel clears the notification on tap; the title is always the app name, and the
        // push content is both text and ticker.
        Notification notification = builder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_push)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(notifyResp.content)
                .setTicker(notifyResp.content)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .getNotification();
        // Using the type as id means a newer push of the same type replaces the older one, e.g.
        // two type 13 pushes leave one notification.
        int id = notifyResp.type;
        manager.notify(id, notification);
        VdsAgent.onNotify(manager, id, notification);


    }


    /**
     * Cancels id 0, the id showNotificationBar uses for type 0 pushes.
     */
    public void clearChatNotify(Context mCtx) {
        NotificationManager manager = (NotificationManager) mCtx.getSystemService(Context
                .NOTIFICATION_SERVICE);
        manager.cancel(CHAT_NOTIFY_ID);
    }


    /**
     * Returns an Intent for the caller to start, or null. ASSEMBLE and BARGIN types start their
     * screen here and return null; types 0 and 5 to 8 get the notice list.
     * Unknown types return null with no side effect.
     */
    public Intent getIntent(NotifyResp notifyResp, Context context) {
        // Every branch before the final check needs a non-empty mark; with an empty mark, any type
        // other than 0 and 5 to 8 returns null.
        final int type = notifyResp.type;
        if (!StringUtils.isEmpty(notifyResp.mark)) {
            if (PULL_POST_ID == type) {
                return PostDetailNewActivity_.intent(context).tid(notifyResp.mark).get();
            } else if (PULL_LINK_ID == type) {
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("KEY_URL", notifyResp.mark);
                intent.putExtra("KEY_TITLE", notifyResp.content);
                return intent;
            } else if (PULL_DIARY_ID == type) {
                Intent intent = new Intent(context, MengDetailsActivity.class);
                intent.putExtra("KEY_ID", notifyResp.mark);
                return intent;
            } else if (PULL_VIDEO_ID == type) {
                Intent intent = new Intent(context, TikTokActivity.class);
                // Type 4 converts the mark to an int for KEY_TID.
                intent.putExtra(TikTokActivity.KEY_TID, FormatUtil.str2Int(notifyResp.mark));
                return intent;
            } else if (NOTICE_PHONE_COMMENT == type) {
                // Type 9 opens MainActivity with no extras; its mark must be non-empty to get here
                // but is otherwise unused.
                return new Intent(context, MainActivity.class);
            } else if (TYPE_TIME_SPIKE == type) {// 限时抢购进来
                Intent intent = new Intent(context, TimeSpikeActivity_.class);
                intent.putExtra("pid", notifyResp.mark);
                return intent;
            } else if (TYPE_EVALUATE_SIGN == type) {// 评测已经标注至检测报告
                Intent intent = new Intent(context, EvaluateDetailActivity_.class);
                intent.putExtra("eId", notifyResp.mark);
                return intent;
            } else if (TYPE_EVALUATE_SUBMIT__REPORT == type) {// 评测已经出报告
                Intent intent = new Intent(context, EvaluateDetailActivity_.class);
                intent.putExtra("eId", notifyResp.mark);
                return intent;
            } else if (TYPE_ASK_EXPERT_NOTICE == type) {// 通知专家回复我
                // Types 16 and 17 build the same Intent, the mark converted to an int under
                // KEY_QST_ID.
                Intent intent = new Intent(context, ChargeAskDetailActivity.class);
                intent.putExtra("KEY_QST_ID", FormatUtil.str2Int(notifyResp.mark));
                return intent;
            } else if (TYPE_ASK_USER_NOTICE == type) { // 通知用户回复我
                Intent intent = new Intent(context, ChargeAskDetailActivity.class);
                intent.putExtra("KEY_QST_ID", FormatUtil.str2Int(notifyResp.mark));
                return intent;
            } else if (TYPE_ASSEMBLE_SUCCESS == type) { // 拼团成功
                // Both assemble types share one Flutter route built from
                // getGrouponJsonObject(mark); the three bargain types share another built from
                // getBarginJsonObject(mark).
                flutter_activity.launch(context, "/mall_assemble_detail", BaseTypeModel.getGrouponJsonObject(notifyResp.mark));

            } else if (TYPE_ASSEMBLE_FAIL == type) { // 拼团失败
                flutter_activity.launch(context, "/mall_assemble_detail", BaseTypeModel.getGrouponJsonObject(notifyResp.mark));

            } else if (TYPE_BARGIN_SUCCESS == type) { // 砍价成功
                flutter_activity.launch(context, "/mall_bargain_detail", BaseTypeModel.getBarginJsonObject(notifyResp.mark));

            } else if (TYPE_BARGIN_FAIL == type) { // 砍价失败
                flutter_activity.launch(context, "/mall_bargain_detail", BaseTypeModel.getBarginJsonObject(notifyResp.mark));

            } else if (TYPE_BARGIN_ENDING == type) { // 砍价快结束了
                flutter_activity.launch(context, "/mall_bargain_detail", BaseTypeModel.getBarginJsonObject(notifyResp.mark));

            }
        }
        // Outside the mark check, so these types get the notice list whatever the mark.
        if (type == CHAT_NOTIFY_ID || NOTICE_FOLLOW_REPLY_COMMENT == type || NOTICE_SERVICE == type
                || NOTICE_SHIP == type || NOTICE_MONEY == type) {

            // The mark plays no part here: a type 7 push with a mark and one without both get this
            // list with type 6 and a fixed title.
            return NoticeListActivity_.intent(context).type(6)
                    .title("消息中心").get();
        }

        // Reached for unmapped types, for most types with an empty mark, and after any Flutter
        // launch.
        return null;

    }
}
