package com.sytalio.forum.ui.ask.home;

import android.view.View;

import com.sytalio.forum.AppTest;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;

/** Job 33: the Q&A home. */
public class AskHomeTest extends AppTest {

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeShowsAnsweredQuestionsExpertsAndNewest() {
        server.store.find("ask_questions", "id", "601").addProperty("is_answer", 0);
        AskHomeActivity_ home = open(AskHomeActivity_.class);
        View root = home.getWindow().getDecorView();
        assertTrue(waitUntil(() -> shows(root, "喵星人")));
        home.rbtn_news.setChecked(true);
        assertTrue(waitUntil(() -> shows(root, "猫咪不吃猫粮怎么办")));
    }
}
