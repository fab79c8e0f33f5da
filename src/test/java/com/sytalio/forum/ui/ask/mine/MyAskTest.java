/*
 * Drives the my-questions screens under Robolectric using helpers from AppTest: log in as a user,
 * open an activity, poll a condition with waitUntil, and take the intent a click started with
 * nextStarted. One test follows the paid-questions entry into its list. One reads the action text
 * that each paid question's row offers. One changes the server store first, giving user 1002 a
 * grabbed question and a paid listen order, and then checks the counters on the main screen. The
 * action helper builds a row from the list's own adapter to read its button.
 */
package com.sytalio.forum.ui.ask.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.mine.MyChargeAskModel;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My questions. */
public class MyAskTest extends AppTest {

    @Test
    public void myPaidQuestionIsListed() {
        logIn("1001");
        MyAskActivity_ mine = open(MyAskActivity_.class);
        // The entry only turns visible once the screen's data has loaded, so the test polls for it
        // rather than asserting at once.
        assertTrue(waitUntil(() -> mine.ll_my_charge_ask.getVisibility() == View.VISIBLE));

        mine.ll_my_charge_ask.performClick();
        // The click does not open the next screen by itself; the test takes the started intent,
        // checks its target class and then opens it.
        Intent next = nextStarted();
        assertEquals(MyChargeAskActivity.class.getName(), next.getComponent().getClassName());
        MyChargeAskActivity paid = open(MyChargeAskActivity.class, next);
        View root = paid.getWindow().getDecorView();
        assertTrue(waitUntil(() -> shown(root, "柯基掉毛特别严重")));
    }

    @Test
    public void myPaidQuestionsShowWhatIsLeftToDo() {
        logIn("1001");
        MyChargeAskActivity paid = open(MyChargeAskActivity.class);
        // 没付款的去支付，专家答过的查看回答
        assertTrue(waitUntil(() -> paid.listView.getCount() > 2));
        assertEquals("去支付", action(paid, "柯基掉毛特别严重"));
        assertEquals("查看回答", action(paid, "豆豆总是挠耳朵"));
    }

    @Test
    public void myGrabbedAndListenedQuestionsAreCounted() {
        logIn("1002");
        // 抢到一个问题，旁听了另一个专家的回答（付款由支付平台通知，这里直接记为已付）
        server.store.find("ask_questions", "id", "602").addProperty("grab_uid", "1002");
        // deepCopy gives an independent copy of question 603, so setting answer_uid on it leaves
        // 603 unchanged.
        JsonObject heard = server.store.add("ask_questions", server.store.find("ask_questions", "id", "603").deepCopy());
        heard.addProperty("answer_uid", "1003");
        JsonObject listen = new JsonObject();
        listen.addProperty("qst_id", heard.get("id").getAsInt());
        listen.addProperty("uid", "1002");
        listen.addProperty("type", 2);
        listen.addProperty("paid", 1);
        server.store.add("ask_orders", listen);
        MyAskActivity_ mine = open(MyAskActivity_.class);
        assertTrue(waitUntil(() -> mine.ll_my_listen.getVisibility() == View.VISIBLE));
        // The single listen order added above gives a listen count of exactly one.
        assertEquals("1", mine.tv_listen_num.getText().toString());
        assertEquals(View.VISIBLE, mine.iv_ask_me_got_order_dot.getVisibility());
    }

    /** The action text of the row of my question with that subject. */
    private static String action(MyChargeAskActivity screen, String subject) {
        // Items that are not MyChargeAskModel are skipped. A fresh view is built with a null
        // convertView, and null is returned when no row matches, so the assertEquals call fails
        // and shows null.
        for (int i = 0; i < screen.listView.getCount(); i++) {
            if (screen.listView.getItemAtPosition(i) instanceof MyChargeAskModel
                    && subject.equals(((MyChargeAskModel) screen.listView.getItemAtPosition(i)).subject)) {
                View row = screen.listView.getAdapter().getView(i, null, screen.listView);
                return ((TextView) row.findViewById(R.id.tv_do)).getText().toString();
            }
        }
        return null;
    }
}
