package com.sytalio.forum.ui.ask.detail;

import android.content.Intent;
import android.view.View;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.ask.detail.view.ExpertNoPlaceDialog;
import com.sytalio.forum.ui.ask.edit.AskPayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 36: the detail of my paid question, not paid yet. */
public class ChargeAskDetailTest extends AppTest {

    @Test
    public void unpaidQuestionOffersPaymentToItsOwner() {
        logIn("1001");
        ChargeAskDetailActivity.launch(RuntimeEnvironment.getApplication(), 602);
        ChargeAskDetailActivity detail = open(ChargeAskDetailActivity.class, nextStarted());
        View pay = detail.findViewById(R.id.tv_go_pay);
        assertTrue(waitUntil(() -> pay.getVisibility() == View.VISIBLE));

        pay.performClick();
        assertTrue(waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent next = nextStarted();
        assertEquals(AskPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(611, next.getIntExtra(AskPayActivity.KEY_ORDER_ID, 0));
    }

    @Test
    public void expertWithNoPlaceLeftIsNotPaid() {
        logIn("1001");
        server.store.find("ask_experts", "uid", "1002").addProperty("daynum", 0);
        ChargeAskDetailActivity.launch(RuntimeEnvironment.getApplication(), 602);
        ChargeAskDetailActivity detail = open(ChargeAskDetailActivity.class, nextStarted());
        View pay = detail.findViewById(R.id.tv_go_pay);
        assertTrue(waitUntil(() -> pay.getVisibility() == View.VISIBLE));

        pay.performClick();
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ExpertNoPlaceDialog));
        assertNull(nextStarted());
    }
}
