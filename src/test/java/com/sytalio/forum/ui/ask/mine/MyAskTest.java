package com.sytalio.forum.ui.ask.mine;

import android.content.Intent;
import android.view.View;

import com.sytalio.forum.AppTest;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 37: my questions. */
public class MyAskTest extends AppTest {

    @Test
    public void myPaidQuestionIsListed() {
        logIn("1001");
        MyAskActivity_ mine = open(MyAskActivity_.class);
        assertTrue(waitUntil(() -> mine.ll_my_charge_ask.getVisibility() == View.VISIBLE));

        mine.ll_my_charge_ask.performClick();
        Intent next = nextStarted();
        assertEquals(MyChargeAskActivity.class.getName(), next.getComponent().getClassName());
        MyChargeAskActivity paid = open(MyChargeAskActivity.class, next);
        View root = paid.getWindow().getDecorView();
        assertTrue(waitUntil(() -> shown(root, "柯基掉毛特别严重")));
    }
}
