/*
 * Background service that runs three polls on independent Handler timers: new chat messages at the
 * adjustable mDelayTime, reply counts every ten minutes and server pushes every hour. Each poll is
 * a Handler message; handleMessage issues a Volley request, and both the success and error
 * callbacks re-arm the same message, so each loop goes on after failed replies. New-chat results
 * are broadcast inside this app for ChattingActivity, while reply counts and pushes become system
 * notifications. Callers change the chat interval by starting the service with getIntent, and
 * onDestroy cancels the timers and stops the queue.
 */
package com.sytalio.forum;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.data.PullNotifyPreference;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.entity.CheckNewMessageReq;
import com.sytalio.forum.volley.entity.CheckNewMessageResp;
import com.sytalio.forum.volley.entity.CheckPullReq;
import com.sytalio.forum.volley.entity.CheckPullResp;
import com.sytalio.forum.volley.entity.MyMessageCountReq;
import com.sytalio.forum.volley.entity.MyMessageCountResp;

/**
 * 后台服务，定时检查新聊天、回复评论和服务端推送
 */
public class CheckNotifyService extends Service {
    private static final String TAG = "CheckNotifyService";
    private RequestQueue mRequestQueue;

    public static final String KEY_HAVE_NEW_NOTIFY = "KEY_HAVE_NEW_NOTIFY";
    public static final String KEY_HAVE_NEW_CHAT = "KEY_HAVE_NEW_CHAT";
    public static final String ACTION_HAVE_NEW_NOTIFY = "ACTION_HAVE_NEWS_NOTIFY";
    
    /**
     * Action of the in-app chat broadcast that ChattingActivity registers for. The extra under
     * KEY_HAVE_NEW_CHAT carries the CheckNewMessageResp.
     */
    public static final String ACTION_HAVE_CHATTING_NEW_MSG_NOTIFY = "ACTION_HAVE_CHATTING_NEWS_MSG_NOTIFY";

    /**
     * Intervals in milliseconds: 5 s, 15 s, 5 min, 10 min and 1 h. The chat poll uses whichever
     * value the caller chose. The reply poll always uses the 10-minute value, and the push poll
     * uses the 1-hour value.
     */
    public static final int FREQUENCY_HIGH = 5 * 1000;
    public static final int FREQUENCY_MEDIUM = 15 * 1000;
    public static final int FREQUENCY_LOW = 5 * 60 * 1000;
    public static final int FREQUENCY_MINUTES_10 = 10 * 60 * 1000;
    public static final int FREQUENCY_HOURS_1 = 60 * 60 * 1000;

    public static final String KEY_FREQUENCY = "KEY_FREQUENCY";
    /**
     * Static, so the chosen chat interval is shared across the process and outlives a single
     * service instance. It starts at five minutes and is replaced by each non-null start intent.
     */
    public static int mDelayTime = FREQUENCY_LOW;

    public static final String SERVICE_ACTION = "com.sytalio.forum.CheckNotifyService";

    /**
     * what codes of the three self-rescheduling messages. Right after any sendMsg* call, at most
     * one message of that kind is pending.
     */
    private final int MSG_CHECK_NEW_CHAT = 100;
    private final int MSG_CHECK_REPLY_COUNT = 101;
    private final int MSG_CHECK_PULL = 102;
    /**
     * Remembers the push ids already handled, so checkPull acts on each id at most once.
     */
    private PullNotifyPreference mPullNotifyPreference;

    /**
     * The no-argument Handler binds to the looper of the thread creating the service, the main
     * thread, so the checks and their callbacks all run there.
     */
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // After onDestroy nulls the queue, a message that still arrives does nothing rather
            // than adding to a stopped queue.
            if (mRequestQueue == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CHECK_NEW_CHAT:
                    checkNewChat();
                    break;

                case MSG_CHECK_REPLY_COUNT:
                    checkReplyMessageCount();
                    break;

                case MSG_CHECK_PULL:
                    checkPull();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate()
    {
        super.onCreate();
        GMLog.i(TAG, "onCreate");
        // The queue must exist before the first message fires, because every check adds its
        // request to it.
        mRequestQueue = Volley.newRequestQueue(this);
        mPullNotifyPreference = new PullNotifyPreference(this);

        // Arms all three loops. The chat check uses mDelayTime as it stands, and the first
        // onStartCommand, which runs after onCreate, replaces that value right away.
        sendMsgCheckNewChat();
        sendMsgCheckReplyCount();
        sendMsgCheckPull();
        // The extra push message makes the first push check run after five minutes. When that
        // check's response arrives, sendMsgCheckPull removes the remaining one-hour message and
        // starts the hourly cycle.
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_PULL, FREQUENCY_LOW);
    }

    @Override
    public void onDestroy()
    {
        GMLog.i(TAG, "onDestroy");

        // Removing all three kinds ends the polling loops, and nulling the queue below makes
        // handleMessage ignore anything delivered later.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CHECK_NEW_CHAT);
            mHandler.removeMessages(MSG_CHECK_REPLY_COUNT);
            mHandler.removeMessages(MSG_CHECK_PULL);
        }

        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        GMLog.i(TAG, "onStartCommand");
        // A null intent leaves the interval and the schedule untouched. Otherwise the delay comes
        // from KEY_FREQUENCY, or FREQUENCY_LOW if it is absent, and the chat poll is re-armed at
        // once. For example, opening a chat with 5000 replaces a pending five-minute wait with a
        // five-second one.
        if (intent != null) {
            mDelayTime = intent.getIntExtra(KEY_FREQUENCY, FREQUENCY_LOW);
            sendMsgCheckNewChat();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        GMLog.i(TAG, "onBind");
        // Start-only service: binding returns no interface.
        return null;
    }

    public static Intent getIntent(int delayTime)
    {
        // Intent resolved by SERVICE_ACTION; the delay travels as KEY_FREQUENCY for onStartCommand
        // to read.
        Intent intent = new Intent(SERVICE_ACTION);
        intent.putExtra(KEY_FREQUENCY, delayTime);
        return intent;
    }

    private void haveNewsNotify(Message msg)
    {
    }

    private void sendBroadcastHaveNewChat(CheckNewMessageResp model)
    {
        Intent broadCast = new Intent(ACTION_HAVE_CHATTING_NEW_MSG_NOTIFY);
        // Limiting the broadcast to this package keeps it among this app's own receivers.
        broadCast.setPackage(getPackageName());
        broadCast.putExtra(KEY_HAVE_NEW_CHAT, model);
        sendBroadcast(broadCast);
    }

    /************************************************************
     * 检查是否有新聊天
     ***********************************************************/
    private void sendMsgCheckNewChat()
    {
        if (mHandler != null) {
            // Removing first keeps a single pending chat check, so a repeated call restarts the
            // countdown instead of stacking polls.
            mHandler.removeMessages(MSG_CHECK_NEW_CHAT);
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_NEW_CHAT, mDelayTime);
        }
    }

    private void checkNewChat()
    {
        // A fresh request object each time, with no fields set here before it is sent.
        CheckNewMessageReq mRequestParam = new CheckNewMessageReq();
        RequestParam<CheckNewMessageReq> request = new RequestParam<CheckNewMessageReq>();
        request.setData(mRequestParam);
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>()
                {
                    @Override
                    public void onResponse(ResponseParam response)
                    {
                        if (response.isReqSuccess()) {
                            try {
                                CheckNewMessageResp model = CheckNewMessageResp.getData(response.getStrData());
                                // Broadcasts only for a successful reply that parses to a non-null
                                // result; parse errors are printed and dropped.
                                if (model != null) {
                                    sendBroadcastHaveNewChat(model);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }

                        if (response.isNotLogin()) {

                        }
                        if (response.getCode() == 20901) {
                        }

                        // Re-armed after every reply, successful or not, and again in the error
                        // callback, so a failed or unparseable reply still leads to the next poll.
                        sendMsgCheckNewChat();
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        sendMsgCheckNewChat();
                    }
                });
        mRequestQueue.add(volleyRequest);
    }

    /************************************************************
     * 检查是否有回复、评论
     ***********************************************************/
    private void sendMsgCheckReplyCount()
    {
        if (mHandler != null) {
            // Same single-pending rule as the chat check, but with the fixed ten-minute interval.
            mHandler.removeMessages(MSG_CHECK_REPLY_COUNT);
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_REPLY_COUNT, FREQUENCY_MINUTES_10);
        }
    }

    private void checkReplyMessageCount()
    {
        MyMessageCountReq mRequestParam = new MyMessageCountReq();
        RequestParam<MyMessageCountReq> request = new RequestParam<MyMessageCountReq>();
        request.setData(mRequestParam);
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>()
                {
                    @Override
                    public void onResponse(ResponseParam response)
                    {
                        if (response.isReqSuccess()) {
                            try {
                                MyMessageCountResp userInfoModel = MyMessageCountResp.getData(response.getStrData());
                                // Post replies and diary replies are checked separately. Both
                                // notices use the same notification id, so when both flags are set
                                // the diary notice replaces the posts notice. Only the diary
                                // notice passes KEY_CURRENT_ITEM 1 to MyMessageActivity.
                                if (userInfoModel != null && userInfoModel.isHavedPostsReply()) {
                                    showNotifReply(new Intent(CheckNotifyService.this, MyMessageActivity.class),
                                            "你的帖子新增了" + userInfoModel.getPostsCount() + "个评论哦！ 赶紧去看看！");
                                }
                                if (userInfoModel != null && userInfoModel.isHavedDiaryReply()) {
                                    Intent intent = new Intent(CheckNotifyService.this, MyMessageActivity.class);
                                    intent.putExtra("KEY_CURRENT_ITEM", 1);
                                    showNotifReply(intent,
                                            "你的日志新增了" + userInfoModel.getDiarycount() + "个评论哦！ 赶紧去看看！");
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                        // Re-armed after success, failure or a parse error, as in checkNewChat.
                        sendMsgCheckReplyCount();
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        sendMsgCheckReplyCount();
                    }
                });
        mRequestQueue.add(volleyRequest);
    }

    /************************************************************
     * 检查服务端推送内容
     ***********************************************************/
    private void sendMsgCheckPull()
    {
        if (mHandler != null) {
            // Single pending push check, one hour out.
            mHandler.removeMessages(MSG_CHECK_PULL);
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_PULL, FREQUENCY_HOURS_1);
        }
    }

    private void checkPull()
    {
        CheckPullReq mRequestParam = new CheckPullReq();
        RequestParam<CheckPullReq> request = new RequestParam<CheckPullReq>();
        request.setData(mRequestParam);
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>()
                {
                    @Override
                    public void onResponse(ResponseParam response)
                    {
                        if (response.isReqSuccess()) {
                            try {
                                CheckPullResp model = CheckPullResp.getData(response.getStrData());
                                // An id already stored is skipped. Type 1 opens
                                // TieziDetailActivity with the mark as KEY_TID, and type 2 opens
                                // WebviewActivity with the mark as KEY_URL and an empty title. Any
                                // other type shows nothing, but its id is still stored, so the
                                // push is not considered again.
                                if (model != null && !mPullNotifyPreference.isContainId(model.getId())) {
                                    if (model.getType() == 1) {
                                        Intent intent = new Intent(CheckNotifyService.this, TieziDetailActivity.class);
                                        intent.putExtra("KEY_TID", model.getMark());
                                        showNotifReply(intent, model.getContent());
                                    } else if(model.getType() == 2){
                                        Intent intent = new Intent(CheckNotifyService.this, WebviewActivity.class);
                                        intent.putExtra("KEY_TITLE", "");
                                        intent.putExtra("KEY_URL", model.getMark());
                                        showNotifReply(intent, model.getContent());
                                    }
                                    mPullNotifyPreference.addId(model.getId());
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                        sendMsgCheckPull();
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        sendMsgCheckPull();
                    }
                });
        mRequestQueue.add(volleyRequest);
    }

    /************************************************************
     * 消息提示
     ***********************************************************/

    protected void showNotification()
    {
        // Posts a notice with fixed title and text that opens MyMessageActivity.
        // FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent, and the shared
        // notification id means this notice replaces whichever reply notice is showing.
        NotificationManager nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        CharSequence from = "爱宠团";
        CharSequence message = "今日团购还有5分钟就开始嗨，快来抢购吧";

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MyMessageActivity.class),
                PendingIntent.FLAG_CANCEL_CURRENT);

        final String notiMessage = "有新消息：" + message;

        Notification notif = new Notification(R.drawable.ic_launcher, notiMessage, System.currentTimeMillis());

        notif.setLatestEventInfo(this, from, message, contentIntent);

        notif.defaults = Notification.DEFAULT_ALL;

        nm.notify(R.id.notification_notify_posts_reply, notif);
    }

    protected void showNotifReply(Intent clickIntent, String message)
    {
        NotificationManager nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        // With request code 0 and FLAG_UPDATE_CURRENT, intents that are equal under
        // Intent.filterEquals share one PendingIntent. That comparison ignores extras, and each
        // call overwrites the extras, so an older notice for the same activity opens with the
        // newest extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Auto-cancel removes the notice when it is tapped. The ticker adds a fixed prefix to the
        // message, while the content text shows the message as is.
        Notification notify = new Notification.Builder(this).setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher).setWhen(System.currentTimeMillis())
                .setContentTitle("铃铛").setContentText(message)
                .setTicker("有新消息：" + message).setContentIntent(contentIntent).setDefaults(1).getNotification();
        // Fixed id: each new notice replaces the one before it instead of stacking.
        nm.notify(R.id.notification_notify_posts_reply, notify);
    }

    protected void showNotifReply2(Intent clickIntent, String message)
    {
        // Same id and message shape as showNotifReply, but built with the older Notification
        // constructor, auto-cancel and all default alerts.
        NotificationManager nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        CharSequence from = "铃铛";

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, clickIntent,
                0x50000000);

        final String notiMessage = "有新消息：" + message;

        Notification notif = new Notification(R.drawable.ic_launcher, notiMessage, System.currentTimeMillis());

        notif.setLatestEventInfo(this, from, message, contentIntent);
        notif.flags = Notification.FLAG_AUTO_CANCEL;

        notif.defaults = Notification.DEFAULT_ALL;

        nm.notify(R.id.notification_notify_posts_reply, notif);
    }
}
