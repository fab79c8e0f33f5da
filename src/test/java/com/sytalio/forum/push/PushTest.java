/*
 * Feeds push messages into the app and checks what they start: handleNotify acts on a tapped
 * message, PushReceiver takes a broadcast carrying a Base64 payload and posts a notification, and
 * the application's static receiver takes an opened notice. push builds the JSON payload; its type
 * picks the target and its mark carries the link or id the target opens. Notifications are looked
 * up in the shadow NotificationManager by the push type as their id, and sending their
 * contentIntent stands in for a tap; nextStarted then takes the intent the app started. Login
 * state, set at the start of a test, decides whether a chat push opens anything.
 */
package com.sytalio.forum.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.gm.login.utils.LoginUtil;
import com.google.gson.JsonObject;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.sytalio.forum.AppApplication;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.entity.club.RecommendVideoResp;
import com.sytalio.forum.ui.ask.detail.ChargeAskDetailActivity;
import com.sytalio.forum.ui.dkplayer.activity.list.tiktok.TikTokActivity;
import com.sytalio.forum.ui.message.NoticeListActivity_;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity_;
import com.sytalio.forum.ui.web.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

/** A tapped push message opens its target and is logged; a chat push needs a login. */
public class PushTest extends AppTest {

    /**
     * The JSON is joined without escaping, so mark and content must not hold quotes or
     * backslashes.
     */
    static String push(int type, String mark, String content) {
        return "{\"type\":" + type + ",\"mark\":\"" + mark + "\",\"content\":\"" + content + "\",\"uid\":1002,\"title\":\"宠物社区\"}";
    }

    @Test
    public void linkPushOpensWebPage() {
        LoginUtil.logOff();
        Context app = RuntimeEnvironment.getApplication();
        NotifyMessageTarget.handleNotify(app, push(GMNotifyManager.PULL_LINK_ID, "https://h5.example/cat-day", "猫咪节"), "xiaomi");
        // handleNotify starts the screen at once, so the intent is there without idling the
        // looper.
        Intent intent = nextStarted();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://h5.example/cat-day", intent.getStringExtra(WebviewActivity.KEY_URL));
    }

    @Test
    public void openedPushIsLogged() {
        logIn("1001");
        NotifyMessageTarget.handleNotify(RuntimeEnvironment.getApplication(), push(GMNotifyManager.PULL_LINK_ID, "https://h5.example/cat-day", "猫咪节"), "xiaomi");
        // The log is sent to the server over HTTP, so the test waits for the row to appear.
        assertTrue(waitUntil(() -> !server.store.where("action_logs", "uid", "1001").isEmpty()));
        JsonObject log = server.store.where("action_logs", "uid", "1001").get(0);
        assertEquals("notice", log.get("action").getAsString());
        // content_type holds the push type written as a string.
        assertEquals(String.valueOf(GMNotifyManager.PULL_LINK_ID), log.get("content_type").getAsString());
        assertEquals("https://h5.example/cat-day", log.get("content").getAsString());
    }

    @Test
    public void chatPushOpensMessageCentreOnlyWhenLoggedIn() {
        LoginUtil.logOff();
        Context app = RuntimeEnvironment.getApplication();
        String chat = push(GMNotifyManager.CHAT_NOTIFY_ID, "1001_1002", "你家柯基几岁啦？");
        NotifyMessageTarget.handleNotify(app, chat, "xiaomi");
        // Logged out, the chat push starts nothing at all.
        assertNull(nextStarted());

        logIn("1001");
        NotifyMessageTarget.handleNotify(app, chat, "xiaomi");
        assertEquals(NoticeListActivity_.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A pushed link becomes a notification, and tapping it opens the web page. */
    @Test
    public void pushedLinkShowsNotificationThatOpensPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent broadcast = new Intent();
        broadcast.putExtra("action", 10001);
        String payload = push(GMNotifyManager.PULL_LINK_ID, "https://h5.example/cat-day", "猫咪节");
        // The receiver decodes the payload from Base64 bytes of the UTF-8 JSON, so it is sent in
        // that form.
        broadcast.putExtra("payload", Base64.encode(payload.getBytes("UTF-8"), Base64.DEFAULT));
        new PushReceiver().onReceive(app, broadcast);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's id is the push type, which is how each test finds the one it sent.
        Notification notification = Shadows.shadowOf(manager).getNotification(GMNotifyManager.PULL_LINK_ID);
        assertEquals("猫咪节", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the PendingIntent records the activity start, which nextStarted then returns.
        notification.contentIntent.send();
        Intent intent = nextStarted();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://h5.example/cat-day", intent.getStringExtra(WebviewActivity.KEY_URL));
    }

    /** The push SDK's broadcast reaches the declared receiver; a paid-question push opens that question. */
    @Test
    public void paidQuestionPushOpensThatQuestion() throws Exception {
        logIn("1001");
        Context app = RuntimeEnvironment.getApplication();
        // The action and package match the receiver the app declares, so sendBroadcast reaches it,
        // unlike the tests that call PushReceiver directly; idle lets delivery run.
        Intent broadcast = new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID").setPackage(app.getPackageName());
        broadcast.putExtra("action", 10001);
        String payload = push(GMNotifyManager.TYPE_ASK_USER_NOTICE, "602", "医生回复了你的问题");
        broadcast.putExtra("payload", Base64.encode(payload.getBytes("UTF-8"), Base64.DEFAULT));
        app.sendBroadcast(broadcast);
        idle(50);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Shadows.shadowOf(manager).getNotification(GMNotifyManager.TYPE_ASK_USER_NOTICE).contentIntent.send();
        Intent intent = nextStarted();
        assertEquals(ChargeAskDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The question with mark 602 loads from the server; its text shown on screen confirms the
        // right question opened.
        ChargeAskDetailActivity detail = open(ChargeAskDetailActivity.class, intent);
        assertTrue(waitUntil(() -> shown(detail.getWindow().getDecorView(), "柯基掉毛特别严重")));
    }

    /** A post or a video push shows a notification; tapped, it opens that post, or fetches that video and plays it. */
    @Test
    public void postAndVideoPushesShowNotificationsThatOpenThem() throws Exception {
        Intent post = tapNotification(GMNotifyManager.PULL_POST_ID, "502");
        PostDetailNewActivity_ detail = open(PostDetailNewActivity_.class, post);
        // mainPostResp is set only once post 502 has loaded from the server.
        assertTrue(waitUntil(() -> detail.mainPostResp != null));
        assertEquals("新买的猫爬架，主子很满意", detail.mainPostResp.subject);

        Intent video = tapNotification(GMNotifyManager.PULL_VIDEO_ID, "602");
        // Only created: the screen fetches video 602 and then starts another screen with the list
        // to play.
        Robolectric.buildActivity(TikTokActivity.class, video).create();
        // peek leaves the intent in place so nextStarted below can still take it.
        assertTrue(waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        // KEY_DATA carries the fetched video list; the first entry is the pushed video.
        ArrayList<?> played = (ArrayList<?>) nextStarted().getSerializableExtra(TikTokActivity.KEY_DATA);
        assertEquals(602, ((RecommendVideoResp) played.get(0)).tid);
        assertTrue(((RecommendVideoResp) played.get(0)).video_url.endsWith("video/602.mp4"));
    }

    /** A chat push shows a notification and opens nothing by itself; tapped, it opens the message centre. */
    @Test
    public void chatPushShowsNotificationThatOpensMessageCentre() throws Exception {
        logIn("1001");
        Context app = RuntimeEnvironment.getApplication();
        Intent broadcast = new Intent();
        broadcast.putExtra("action", 10001);
        broadcast.putExtra("payload", Base64.encode(push(GMNotifyManager.CHAT_NOTIFY_ID, "1001_1002", "你家柯基几岁啦？").getBytes("UTF-8"), Base64.DEFAULT));
        new PushReceiver().onReceive(app, broadcast);
        // The chat push only posts a notification; receiving it starts no screen.
        assertNull(nextStarted());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Shadows.shadowOf(manager).getNotification(GMNotifyManager.CHAT_NOTIFY_ID).contentIntent.send();
        assertEquals(NoticeListActivity_.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A tapped MobPush notice (type 5) opens the message centre for a logged-in user. */
    @Test
    public void tappedMobPushNoticeOpensMessageCentre() {
        logIn("1001");
        MobPushNotifyMessage message = new MobPushNotifyMessage();
        // The extras map holds strings, so the type is written as a string.
        message.getExtrasMap().put("type", String.valueOf(GMNotifyManager.NOTICE_FOLLOW_REPLY_COMMENT));
        message.getExtrasMap().put("content", "有人回复了你");
        // Calls the opened-notice handler directly, as if the user had tapped the notice.
        AppApplication.receiver.onNotifyMessageOpenedReceive(RuntimeEnvironment.getApplication(), message);
        assertEquals(NoticeListActivity_.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Delivers a push of the type and mark as the push SDK does, and taps the notification it shows; returns the screen it starts. */
    private static Intent tapNotification(int type, String mark) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent broadcast = new Intent();
        broadcast.putExtra("action", 10001);
        // Each push this helper sends uses the same content text, so only type and mark vary.
        broadcast.putExtra("payload", Base64.encode(push(type, mark, "快来看看").getBytes("UTF-8"), Base64.DEFAULT));
        new PushReceiver().onReceive(app, broadcast);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Shadows.shadowOf(manager).getNotification(type).contentIntent.send();
        // Returns null if tapping started nothing.
        return nextStarted();
    }
}
