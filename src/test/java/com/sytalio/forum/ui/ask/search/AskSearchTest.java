package com.sytalio.forum.ui.ask.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.entity.ask.AskBaseResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 33: the Q&A search results. The search screen itself cannot open here (its layout's lv_history
 * is the main search's grid), so the result screen is opened with the keyword it is given.
 */
public class AskSearchTest extends AppTest {

    @Test
    public void resultsHoldOnlyTheQuestionsWithTheKeyword() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskSearchResultActivity.class);
        intent.putExtra(AskSearchResultActivity.KEY_SUBJECT, "掉毛");
        AskSearchResultActivity results = open(AskSearchResultActivity.class, intent);
        assertTrue(waitUntil(() -> !questions(results.listView).isEmpty()));
        assertEquals(1, questions(results.listView).size());
        assertEquals("柯基掉毛特别严重", questions(results.listView).get(0).subject);
    }

    private static List<AskBaseResp> questions(ListView list) {
        List<AskBaseResp> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof AskBaseResp) {
                out.add((AskBaseResp) list.getItemAtPosition(i));
            }
        }
        return out;
    }
}
