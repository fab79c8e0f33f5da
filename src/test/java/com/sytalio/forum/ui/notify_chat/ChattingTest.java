/*
 * Checks ChattingActivity between 1001 and 1002: sending from the reply bar, and merging a pushed
 * new-message notice into the list. openChat logs in, opens the chat for plid 1001_1002 and waits
 * for the first stored message. theyWriteAndThePushTells adds a reply to chats and posts
 * HaveNewNotifyEvent. Counts in chats and in the adapter show whether a message was stored, or
 * listed twice.
 */
package com.sytalio.forum.ui.notify_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.push.NotifyResp;
import com.sytalio.forum.event.HaveNewNotifyEvent;
import com.sytalio.forum.ui.notify_chat.view.input.OnlySendReplyLayout;
import com.sytalio.forum.ui.tab_message.MessageCenterTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

/** Private chat — the conversation shows, a sent message is in the stand-in and the list; a blank one is not sent. */
public class ChattingTest extends AppTest {

    @Test
    public void sendMessageShowsInConversation() {
        ChattingActivity chat = openChat();
        ListView list = chat.findViewById(android.R.id.list);

        OnlySendReplyLayout reply = chat.findViewById(R.id.replay_details);
        // A whitespace-only text is sent first; after 200 ms chats still holds only the one
        // message there before the test.
        reply.toolBar.richEditText.setText("   ");
        reply.toolBar.sendView.performClick();
        idle(200);
        assertEquals(1, server.store.list("chats").size());

        reply.toolBar.richEditText.setText("三岁了");
        reply.toolBar.sendView.performClick();
        assertTrue(waitUntil(() -> server.store.list("chats").size() == 2));
        // The new message sits at index 1, after the first, addressed to 1002, the chat's
        // KEY_USER_ID.
        assertEquals("三岁了", server.store.list("chats").get(1).get("message").getAsString());
        assertEquals("1002", server.store.list("chats").get(1).get("to_uid").getAsString());
        assertTrue(MessageCenterTest.shows(list, "三岁了"));
    }

    @Test
    public void newMessageNoticeAddsOnlyTheNewMessage() {
        ChattingActivity chat = openChat();
        ListView list = chat.findViewById(android.R.id.list);

        // 对方又发来一条，推送通知这个会话有新消息
        theyWriteAndThePushTells();

        assertTrue(waitUntil(() -> MessageCenterTest.shows(list, "周末一起遛狗吗？")));
        // 2 rows: the first message and the pushed one, each listed once.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void newMessageNoticeDoesNotAddOwnSentMessageAgain() {
        ChattingActivity chat = openChat();
        ListView list = chat.findViewById(android.R.id.list);

        OnlySendReplyLayout reply = chat.findViewById(R.id.replay_details);
        reply.toolBar.richEditText.setText("三岁了");
        reply.toolBar.sendView.performClick();
        assertTrue(waitUntil(() -> server.store.list("chats").size() == 2));

        // 对方回了一条：自己刚发的那条已在列表里，不再加一次
        theyWriteAndThePushTells();

        assertTrue(waitUntil(() -> MessageCenterTest.shows(list, "周末一起遛狗吗？")));
        // 3 rows: the first message, the one just sent and the reply; a fourth would mean the sent
        // message was added again.
        assertEquals(3, list.getAdapter().getCount());
    }

    /** 1001 opens the chat with 喵星人 (1002) and sees its first message. */
    private ChattingActivity openChat() {
        logIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class);
        intent.putExtra(ChattingActivity.KEY_USER_ID, "1002");
        // The plid joins both uids, 1001_1002, and matches the plid and mark used in
        // theyWriteAndThePushTells.
        intent.putExtra(ChattingActivity.KEY_PLID, "1001_1002");
        intent.putExtra(ChattingActivity.KEY_USERNAME, "喵星人");
        ChattingActivity chat = open(ChattingActivity.class, intent);
        // 首次加载由 doPullRefreshing(true, 100) 延后 100ms 发起
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(waitUntil(() -> MessageCenterTest.shows(chat.findViewById(android.R.id.list), "你家柯基几岁啦？")));
        return chat;
    }

    /** 喵星人 writes "周末一起遛狗吗？" and a push tells the open chat that it has a new message. */
    private void theyWriteAndThePushTells() {
        JsonObject m = new JsonObject();
        // plid, from_uid and to_uid place the message in this chat, sent from 1002 to 1001;
        // dateline is a string of seconds.
        m.addProperty("plid", "1001_1002");
        m.addProperty("from_uid", "1002");
        m.addProperty("to_uid", "1001");
        m.addProperty("message", "周末一起遛狗吗？");
        m.addProperty("dateline", "1765300000");
        server.store.add("chats", m);
        NotifyResp notice = new NotifyResp();
        // Type 0, with mark equal to the chat's plid, is the notice the open chat is expected to
        // act on.
        notice.type = 0;
        notice.mark = "1001_1002";
        idle(1600); // 推送在首屏加载之后一会儿才到（同一请求 1.5 秒内重复会被丢弃）
        EventBus.getDefault().post(new HaveNewNotifyEvent(notice));
    }
}
