package com.sytalio.forum.ui.notify_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.notify_chat.view.input.OnlySendReplyLayout;
import com.sytalio.forum.ui.tab_message.MessageCenterTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Job 51: private chat — the conversation shows, a sent message is in the stand-in and the list; a blank one is not sent. */
public class ChattingTest extends AppTest {

    @Test
    public void sendMessageShowsInConversation() {
        logIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class);
        intent.putExtra(ChattingActivity.KEY_USER_ID, "1002");
        intent.putExtra(ChattingActivity.KEY_PLID, "1001_1002");
        intent.putExtra(ChattingActivity.KEY_USERNAME, "喵星人");
        ChattingActivity chat = open(ChattingActivity.class, intent);
        // 首次加载由 doPullRefreshing(true, 100) 延后 100ms 发起
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListView list = chat.findViewById(android.R.id.list);
        assertTrue(waitUntil(() -> MessageCenterTest.shows(list, "你家柯基几岁啦？")));

        OnlySendReplyLayout reply = chat.findViewById(R.id.replay_details);
        reply.toolBar.richEditText.setText("   ");
        reply.toolBar.sendView.performClick();
        idle(200);
        assertEquals(1, server.store.list("chats").size());

        reply.toolBar.richEditText.setText("三岁了");
        reply.toolBar.sendView.performClick();
        assertTrue(waitUntil(() -> server.store.list("chats").size() == 2));
        assertEquals("三岁了", server.store.list("chats").get(1).get("message").getAsString());
        assertEquals("1002", server.store.list("chats").get(1).get("to_uid").getAsString());
        assertTrue(MessageCenterTest.shows(list, "三岁了"));
    }
}
