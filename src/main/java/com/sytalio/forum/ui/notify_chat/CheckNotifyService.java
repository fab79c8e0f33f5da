/*
 * Polls in the background for new replies to the logged-in user. scheduleCheck arms a single
 * delayed Handler message with code checkMessageId, delivered to a CheckMessageHandler bound to
 * this service. requestMessageCount posts a MyMessageCountReq whose MessageCountCallback receives
 * the result. Checking starts in onCreate only when a user is logged in. After that, a
 * ListReloadEvent on the EventBus re-arms the timer and a ListRefreshEvent cancels it. The service
 * cannot be bound, and showNotification posts one replaceable notification that opens the given
 * intent.
 */
package com.sytalio.forum.ui.notify_chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.gm.common.context.GlobalContext;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.notify_chat.MyMessageCountReq;
import com.sytalio.forum.event.notify.ListRefreshEvent;
import com.sytalio.forum.event.notify.ListReloadEvent;
import com.gm.login.utils.LoginUtil;
import com.gm.lib.data.UserPreference;
import com.gm.lib.net.GMNetRequest;

import de.greenrobot.event.EventBus;

/**
 * 检查通知有没有新的回复
 */
public class CheckNotifyService extends Service {

    private final int checkMessageId = 101;


    /**
     * The interval is static and shared, and it is read each time scheduleCheck runs, so a change
     * applies only from the next scheduling: 10*60*1000 = 600000 ms (10 minutes) normally and
     * 10*1000 = 10000 ms in fast mode.
     */
    public static int refreshInterval = 10 * 60 * 1000;

    public static void setFastRefresh(boolean isFast) {
        if (isFast) {
            refreshInterval = 10 * 1000;
        } else {
            refreshInterval = 10 * 60 * 1000;
        }
    }


    //帖子回复
    public static String postsReplyCountKey = "posts_reply_count" + UserPreference.getInstance().getUserUid();
    //视频回复
    public static String videoReplyCountKey = "video_reply_count" + UserPreference.getInstance().getUserUid();
    //日记回复
    public static String diaryReplyCountKey = "diary_reply_count" + UserPreference.getInstance().getUserUid();

    public static Intent createServiceIntent() {
        // The implicit action combined with setPackage limits resolution to this app's own
        // package.
        Intent intent = new Intent("com.sytalio.forum.CheckNotifyService");
        intent.setPackage(GlobalContext.getContext().getPackageName());
        return intent;
    }


    Handler handler;//检查新消息的手柄

    final void sendNewsBroadcast() {
        sendBroadcast(new Intent("ACTION_HAVE_NEWS_NOTIFY"));
    }

    final void scheduleCheck() {

        // Removing before posting keeps at most one pending check, so calling this again pushes
        // the check back by a full interval instead of stacking timers.
        if (handler != null) {
            // Posting and removing must use the same message code.
            handler.removeMessages(checkMessageId);// 移除已存在的延时发送消息
            handler.sendEmptyMessageDelayed(checkMessageId, refreshInterval);// 发送一个延时的消息
        } else {
            handler = new CheckMessageHandler(this);

            handler.sendEmptyMessageDelayed(checkMessageId, refreshInterval);
        }
    }

    final void requestMessageCount() {
        MyMessageCountReq request = new MyMessageCountReq();
        GMNetRequest.getInstance().post(this, request, new MessageCountCallback(this));// 发送请求,并设置CallBack
    }

    public void cancelCheck() {
        if (handler != null) {
            handler.removeMessages(checkMessageId);// 移除已存在的延时发送消息
        }
    }

    // 显示提示的通知
    protected void showNotification(Intent resultIntent, String content) {
        // 通知管理器
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each call.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, Intent.FLAG_ACTIVITY_NEW_TASK
                | PendingIntent.FLAG_UPDATE_CURRENT);

        // A fixed notification id means each new notice replaces the one already shown rather than
        // adding another.
        manager.notify(R.id.notification_notify_posts_reply, new Notification.Builder(this).setAutoCancel(true).setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())// 设置时间发生变化
                .setContentTitle(getString(R.string.app_name))// 设置标题
                .setContentText(content)// 设置内容
                .setTicker(getString(R.string.have_new_info) + content) // 通知首次出现在通知栏，带上升动画效果的
                .setContentIntent(resultPendingIntent)// 主页面意图
                .setDefaults(Notification.DEFAULT_SOUND)// 设置声音
                .getNotification());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only logged-in users start the timer, but the service registers with EventBus either way
        // so a later ListReloadEvent can start it.
        if (LoginUtil.checkLoginNoJump()) {
            scheduleCheck();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // The pending message is removed first so no delayed check reaches the handler after the
        // service is destroyed.
        cancelCheck();
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    // 开启检查新消息
    public void onEvent(ListReloadEvent event) {
        scheduleCheck();
    }

    // 停止检查新消息
    public void onEvent(ListRefreshEvent event) {
        cancelCheck();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

}
