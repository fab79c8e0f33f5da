package com.sytalio.forum.ui.ask.home;

import android.view.View;

import com.sytalio.forum.AppTest;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertFalse;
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
        AskHomeActivity_ home = open(AskHomeActivity_.class);
        View root = home.getWindow().getDecorView();
        // 热门：专家和已回答的问题；最新：最近提的问题（还没有回答）在最前
        assertTrue(waitUntil(() -> shows(root, "李医生") && shows(root, "猫咪不吃猫粮怎么办")));
        assertFalse(shows(root, "柯基掉毛特别严重"));
        home.rbtn_news.setChecked(true);
        assertTrue(waitUntil(() -> shows(root, "柯基掉毛特别严重")));
    }
}
