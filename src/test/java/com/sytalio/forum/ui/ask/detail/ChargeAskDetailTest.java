/*
 * Robolectric tests for the paid-question detail flow: paying an unpaid question, switching to
 * another expert, the expert conversation, the expert's order and rating block, ending and rating
 * a question, and the server's rule against answering unpaid questions. Most tests call
 * ChargeAskDetailActivity.launch, take the recorded intent with nextStarted and open it. After
 * that they click views and compare against server.store. Question 602 is the seeded unpaid
 * question, tied to order 611, and 603 is an answered one. Several tests change store records
 * first to set up the case they check.
 */
package com.sytalio.forum.ui.ask.detail;

import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.google.gson.JsonObject;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AnswerAudioReq;
import com.sytalio.forum.entity.ask.AnswerAudioResp;
import com.sytalio.forum.entity.ask.ChargeCommentListItemModel;
import com.sytalio.forum.entity.ask.detail.ChargeGrabDetailResp;
import com.sytalio.forum.entity.ask.expert.ExpertListModel;
import com.sytalio.forum.ui.ask.detail.view.ExpertNoPlaceDialog;
import com.sytalio.forum.ui.ask.edit.AskPayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The detail of my paid question, not paid yet. */
public class ChargeAskDetailTest extends AppTest {

    @Test
    public void unpaidQuestionOffersPaymentToItsOwner() {
        logIn("1001");
        // launch only records the start intent on the application; the activity exists once the
        // test opens that intent itself.
        ChargeAskDetailActivity.launch(RuntimeEnvironment.getApplication(), 602);
        ChargeAskDetailActivity detail = open(ChargeAskDetailActivity.class, nextStarted());
        View pay = detail.findViewById(R.id.tv_go_pay);
        // The pay button becomes visible only once the detail has loaded for its owner, so the
        // test waits before clicking it.
        assertTrue(waitUntil(() -> pay.getVisibility() == View.VISIBLE));

        pay.performClick();
        // The payment screen is started asynchronously, so the test polls the pending start queue
        // before taking the intent.
        assertTrue(waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent next = nextStarted();
        assertEquals(AskPayActivity.class.getName(), next.getComponent().getClassName());
        // The pay screen receives the question's existing order 611, not a newly created one.
        assertEquals(611, next.getIntExtra(AskPayActivity.KEY_ORDER_ID, 0));
    }

    @Test
    public void expertWithNoPlaceIsChangedForAnotherListedExpert() {
        logIn("1001");
        // Setting the record's daynum to 0 makes the pay click open ExpertNoPlaceDialog instead of
        // the payment screen, as the next assertions check.
        server.store.find("ask_experts", "uid", "1002").addProperty("daynum", 0);
        ChargeAskDetailActivity.launch(RuntimeEnvironment.getApplication(), 602);
        ChargeAskDetailActivity detail = open(ChargeAskDetailActivity.class, nextStarted());
        View pay = detail.findViewById(R.id.tv_go_pay);
        assertTrue(waitUntil(() -> pay.getVisibility() == View.VISIBLE));
        pay.performClick();
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ExpertNoPlaceDialog));
        assertNull(nextStarted()); // not paid: the expert has no place left
        // The dialog's tv_select view leads to SelectExpertByTypeActivity, so the user can choose
        // a different expert.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();

        Intent next = nextStarted();
        assertEquals(SelectExpertByTypeActivity.class.getName(), next.getComponent().getClassName());
        SelectExpertByTypeActivity experts = open(SelectExpertByTypeActivity.class, next);
        // 满额的李医生和还能接问题的王医生都列出来，选王医生
        assertTrue(waitUntil(() -> shown(experts.listView, "李医生")));
        // -1 stays if no row is named 王医生; the loop keeps the last matching index.
        int wang = -1;
        for (int i = 0; i < experts.listView.getCount(); i++) {
            Object item = experts.listView.getItemAtPosition(i);
            if (item instanceof ExpertListModel) {
                // For every expert row, isFull must be true exactly when the name is 李医生, which
                // shows that the full expert is still listed.
                assertEquals(((ExpertListModel) item).name.equals("李医生"), ((ExpertListModel) item).isFull());
                wang = ((ExpertListModel) item).name.equals("王医生") ? i : wang;
            }
        }
        // The position is passed as both position and id, so the click reaches the same row
        // whether the listener reads one or the other.
        experts.listView.performItemClick(null, wang, wang);
        // In this confirm dialog the negative button is the one that goes ahead with the change.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(waitUntil(experts::isFinishing));
        // The switch rewrites answer_uid on the question to 1003 (王医生).
        assertEquals("1003", server.store.find("ask_questions", "id", "602").get("answer_uid").getAsString());
        JsonObject order = server.store.find("ask_orders", "id", "611");
        // The change is recorded on the existing order 611, which has price 1990 and is still
        // unpaid.
        assertEquals(1990, order.get("price").getAsInt());
        assertEquals(0, order.get("paid").getAsInt());
    }

    @Test
    public void changedExpertIsPaidOnTheQuestionsOrder() {
        logIn("1001");
        ChargeAskDetailActivity.launch(RuntimeEnvironment.getApplication(), 602);
        ChargeAskDetailActivity detail = open(ChargeAskDetailActivity.class, nextStarted());
        assertTrue(waitUntil(() -> detail.findViewById(R.id.tv_go_pay).getVisibility() == View.VISIBLE));
        // This opens expert selection directly, skipping the no-place dialog.
        SelectExpertByTypeActivity.launch(detail, 602, 0);
        Intent select = nextStarted();
        SelectExpertByTypeActivity experts = open(SelectExpertByTypeActivity.class, select);
        assertTrue(waitUntil(() -> shown(experts.listView, "王医生")));
        int wang = -1;
        for (int i = 0; i < experts.listView.getCount(); i++) {
            Object item = experts.listView.getItemAtPosition(i);
            wang = item instanceof ExpertListModel && ((ExpertListModel) item).name.equals("王医生") ? i : wang;
        }
        experts.listView.performItemClick(null, wang, wang);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(waitUntil(experts::isFinishing));

        // 换了专家后去付这个问题的订单
        Shadows.shadowOf(detail).receiveResult(select, Shadows.shadowOf(experts).getResultCode(), Shadows.shadowOf(experts).getResultIntent());
        // Delivering the selection's result code and intent to the detail screen is what makes it
        // start payment for the same order, 611.
        assertTrue(waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent next = nextStarted();
        assertEquals(AskPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(611, next.getIntExtra(AskPayActivity.KEY_ORDER_ID, 0));
    }

    @Test
    public void askerHearsTheAnswerAndReplies() {
        logIn("1001");
        ChargeAskDetailActivity.launch(RuntimeEnvironment.getApplication(), 603);
        ChargeAskDetailActivity detail = open(ChargeAskDetailActivity.class, nextStarted());
        View root = detail.getWindow().getDecorView();
        // 专家的语音回答和文字都在对话里，提问者能听
        assertTrue(waitUntil(() -> conversation(detail.listView).contains("像是耳螨，先用洗耳液清洁，再点驱螨药")));
        // The first item after the list headers is the expert's answer, and the asker may play it.
        ChargeCommentListItemModel answer = (ChargeCommentListItemModel) detail.listView.getItemAtPosition(detail.listView.getHeaderViewsCount());
        assertEquals(ChargeCommentListItemModel.TYPE_AUDIO, answer.type);
        assertTrue(answer.isCanListen);

        ((EditText) detail.findViewById(R.id.rich_edit)).setText("好的，谢谢医生");
        detail.findViewById(R.id.btn_send).performClick();
        assertTrue(waitUntil(() -> conversation(detail.listView).contains("好的，谢谢医生")));
        // The reply is stored as a comment whose userid is the logged-in asker.
        assertEquals("1001", server.store.find("ask_comments", "message", "好的，谢谢医生").get("userid").getAsString());
    }

    @Test
    public void expertBlockCountsTheExpertsOrdersAndStars() {
        logIn("1001");
        String first = null;
        // Each pass copies question 603 and order 612, points the question copy at expert 1003
        // with a star rating, and links the order copy through qst_id. first keeps the id read
        // from the first question copy after store.add.
        for (int star : new int[]{4, 5}) { // two paid, answered questions to 王医生, rated 4 and 5
            JsonObject qst = server.store.find("ask_questions", "id", "603").deepCopy();
            qst.addProperty("answer_uid", 1003);
            JsonObject rating = new JsonObject();
            rating.addProperty("star", star);
            qst.add("evaluation", rating);
            server.store.add("ask_questions", qst);
            JsonObject order = server.store.find("ask_orders", "id", "612").deepCopy();
            order.addProperty("qst_id", qst.get("id").getAsString());
            server.store.add("ask_orders", order);
            first = first == null ? qst.get("id").getAsString() : first;
        }
        ChargeAskDetailActivity.launch(RuntimeEnvironment.getApplication(), Integer.parseInt(first));
        ChargeAskDetailActivity detail = open(ChargeAskDetailActivity.class, nextStarted());
        assertTrue(waitUntil(() -> detail.findViewById(R.id.tv_order) != null && detail.findViewById(R.id.tv_order).isShown()));
        // Two questions were added, each with its own order, so the expert block shows 2 orders.
        assertEquals("2单", ((TextView) detail.findViewById(R.id.tv_order)).getText().toString());
        // The rating is the mean of the two stars: (4 + 5) / 2 = 4.5.
        assertEquals("4.5", ((TextView) detail.findViewById(R.id.tv_rate)).getText().toString());
    }

    @Test
    public void expertCannotAnswerAnUnpaidQuestion() {
        logIn("1002");
        // The request is sent straight through AnswerAudioReq, with no UI, to test the server's
        // check on its own.
        AnswerAudioReq req = new AnswerAudioReq();
        req.qst_id = "602";
        req.audio_id = "631";
        // A one-element array lets the anonymous handler write the outcome, since captured locals
        // must be effectively final.
        String[] message = new String[1];
        req.httpData(RuntimeEnvironment.getApplication(), new GMApiHandler<AnswerAudioResp>() {
            @Override
            public void onGMSuccess(AnswerAudioResp resp) {
                message[0] = "ok";
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                message[0] = resultModel.message;
            }
        });
        // The wait ends on either callback; a success would store "ok" and fail the next
        // assertion.
        assertTrue(waitUntil(() -> message[0] != null));
        assertEquals("问题还没有付款", message[0]);
        // The refusal must leave the question marked as not answered.
        assertEquals(0, server.store.find("ask_questions", "id", "602").get("is_answer").getAsInt());
    }

    @Test
    public void askerEndsTheQuestionAndRatesTheAnswer() {
        logIn("1001");
        ChargeAskDetailActivity.launch(RuntimeEnvironment.getApplication(), 603);
        ChargeAskDetailActivity detail = open(ChargeAskDetailActivity.class, nextStarted());
        ArrayList<View> end = new ArrayList<>();
        // findViewsWithText adds its matches to end, and the wait stops as soon as any view
        // showing that text exists.
        assertTrue(waitUntil(() -> {
            detail.getWindow().getDecorView().findViewsWithText(end, "结束咨询", View.FIND_VIEWS_WITH_TEXT);
            return !end.isEmpty();
        }));
        end.get(0).performClick();
        // As in the expert-switch dialog, the negative button confirms ending the question.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Ending the question adds a finished field to the question record.
        assertTrue(waitUntil(() -> server.store.find("ask_questions", "id", "603").has("finished")));

        // 结束后直接去评价专家的回答
        assertTrue(waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent next = nextStarted();
        assertEquals(CommentAskActivity.class.getName(), next.getComponent().getClassName());
        CommentAskActivity rate = open(CommentAskActivity.class, next);
        // The first comment option followed by submit stores a 3-star evaluation, as the final
        // assertion checks.
        rate.findViewById(R.id.tv_comment_first).performClick();
        rate.findViewById(R.id.tv_submit).performClick();
        assertTrue(waitUntil(rate::isFinishing));
        assertEquals(3, server.store.find("ask_questions", "id", "603").getAsJsonObject("evaluation").get("star").getAsInt());
    }

    /**
     * Collects the message of each ChargeCommentListItemModel row, skipping headers and rows of
     * other types, so tests can search the text.
     */
    private static List<String> conversation(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof ChargeCommentListItemModel) {
                out.add(((ChargeCommentListItemModel) list.getItemAtPosition(i)).message);
            }
        }
        return out;
    }

    /** 提问满十分钟、还有更换次数才能换专家。 */
    @Test
    public void expertCanBeChangedOnceTenMinutesHavePassed() {
        // created is in epoch seconds. With one change left, 20 minutes ago passes and 2 minutes
        // ago fails the ten-minute rule.
        ChargeGrabDetailResp grab = new ChargeGrabDetailResp();
        grab.can_change_num = 1;
        grab.created = System.currentTimeMillis() / 1000 - 20 * 60;
        assertTrue(grab.isCanChangeExpert());
        grab.created = System.currentTimeMillis() / 1000 - 2 * 60;
        assertFalse(grab.isCanChangeExpert());
    }
}
