package com.sytalio.forum.ui.tab_mine.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.entity.collect.CollectReq;
import com.sytalio.forum.ui.tab_message.MessageCenterTest;
import com.sytalio.forum.views.CollectButton;

import org.junit.Test;

/** Job 29: collect a post with its collect button; it is in the stand-in and in my favourites. */
public class CollectTest extends AppTest {

    @Test
    public void collectedPostShowsInFavourites() {
        logIn("1001");
        FragmentActivity post = open(FragmentActivity.class);
        CollectButton button = new CollectButton(post, null);
        button.init("501", CollectReq.TYPE_POST, 0);
        button.performClick();
        assertTrue(waitUntil(button::isSelected));
        assertEquals("501", server.store.list("collects").get(0).get("infoid").getAsString());

        UserCollectActivity favourites = open(UserCollectActivity.class);
        View root = favourites.findViewById(android.R.id.content);
        assertTrue(waitUntil(() -> MessageCenterTest.shows(root, "豆豆今天第一次去公园，玩疯了")));
    }
}
