/*
 * Robolectric tests for the Q&A home. One checks that the hot tab lists experts and answered
 * questions while the newest tab lists questions not yet answered. The other checks that free
 * asking is refused once today's free quota has been used. The page is opened through its
 * generated subclass, and each test waits until data from server.store appears before it asserts.
 */
package com.sytalio.forum.ui.ask.home;

import android.view.View;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Q&A home. */
public class AskHomeTest extends AppTest {

    @Test
    public void homeShowsAnsweredQuestionsExpertsAndNewest() {
        AskHomeActivity_ home = open(AskHomeActivity_.class);
        View root = home.getWindow().getDecorView();
        // 热门：专家和已回答的问题；最新：最近提的问题（还没有回答）在最前
        assertTrue(waitUntil(() -> shown(root, "李医生") && shown(root, "猫咪不吃猫粮怎么办")));
        assertFalse(shown(root, "柯基掉毛特别严重"));
        home.rbtn_news.setChecked(true);
        assertTrue(waitUntil(() -> shown(root, "柯基掉毛特别严重")));
    }

    @Test
    public void freeAskIsRefusedWhenTodaysFreeQuestionsAreUsed() {
        logIn("1001");
        // The quota is lowered to one free question, and a copy of question 601 asked now by user
        // 1001 uses it up.
        server.store.list("ask_quota").get(0).addProperty("free_num", 1);
        JsonObject asked = server.store.add("ask_questions", server.store.find("ask_questions", "id", "601").deepCopy());
        asked.addProperty("uid", "1001");
        asked.addProperty("asked_at", System.currentTimeMillis() / 1000);
        AskHomeActivity_ home = open(AskHomeActivity_.class);
        // The click listener is attached only after the quota has loaded, so clicking before that
        // would test nothing.
        assertTrue(waitUntil(() -> home.tv_free_ask.hasOnClickListeners()));
        assertFalse(home.tv_free_ask.isSelected());
        home.tv_free_ask.performClick();
        // The refusal comes as a toast, with no activity started.
        assertEquals("今日已满，不可免费提问", lastToast());
        assertNull(nextStarted());
    }
}
