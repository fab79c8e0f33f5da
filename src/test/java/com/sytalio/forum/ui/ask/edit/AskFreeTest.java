package com.sytalio.forum.ui.ask.edit;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 34: ask a free question. */
public class AskFreeTest extends AppTest {

    @Test
    public void freeQuestionIsSubmittedAfterSkippingTheType() {
        logIn("1001");
        EditFreeAskActivity edit = open(EditFreeAskActivity.class);
        ((EditText) edit.findViewById(R.id.edit_ask_title)).setText("狗狗总是挠耳朵");
        ((EditText) edit.findViewById(R.id.edit_ask_content)).setText("最近一周一直挠，耳朵里有黑色的东西");
        edit.findViewById(R.id.tv_commit).performClick();
        idle(200);
        Intent next = nextStarted();
        assertEquals(SelectAskTypeActivity_.class.getName(), next.getComponent().getClassName());

        SelectAskTypeActivity_ type = open(SelectAskTypeActivity_.class, next);
        ArrayList<View> skip = new ArrayList<>();
        assertTrue(waitUntil(() -> {
            type.title_bar.findViewsWithText(skip, "跳过并提交", View.FIND_VIEWS_WITH_TEXT);
            return !skip.isEmpty();
        }));
        skip.get(0).performClick();
        assertTrue(waitUntil(type::isFinishing));
        JsonObject qst = server.store.find("ask_questions", "subject", "狗狗总是挠耳朵");
        assertNotNull(qst);
        assertEquals("1001", qst.get("uid").getAsString());
        assertEquals("提交成功", lastToast());
    }

    @Test
    public void questionWithoutTitleIsRefused() {
        logIn("1001");
        EditFreeAskActivity edit = open(EditFreeAskActivity.class);
        ((EditText) edit.findViewById(R.id.edit_ask_content)).setText("最近一周一直挠耳朵");
        edit.findViewById(R.id.tv_commit).performClick();
        idle(100);
        assertEquals("请输入标题", lastToast());
        assertNull(nextStarted());
    }
}
