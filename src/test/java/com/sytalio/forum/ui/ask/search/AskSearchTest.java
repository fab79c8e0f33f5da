/*
 * Checks the Q&A search end to end. A keyword is set in the search field and the tv_cancel view is
 * clicked, which starts the results screen with the keyword as an extra and leaves the history
 * area shown. The captured intent then opens the results screen. Its list is filtered down to
 * question models, and exactly one question must match.
 */
package com.sytalio.forum.ui.ask.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskBaseResp;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The Q&A search: a keyword typed on the search screen opens its results. */
public class AskSearchTest extends AppTest {

    @Test
    public void searchOpensResultsHoldingOnlyTheQuestionsWithTheKeyword() {
        AskSearchActivity_ search = open(AskSearchActivity_.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("掉毛");
        // In this flow the tv_cancel view is what submits the keyword; the click starts the
        // results screen.
        search.findViewById(R.id.tv_cancel).performClick();
        Intent intent = nextStarted();
        assertEquals("掉毛", intent.getStringExtra(AskSearchResultActivity.KEY_SUBJECT));
        assertTrue(search.findViewById(R.id.ll_history).isShown());

        AskSearchResultActivity results = open(AskSearchResultActivity.class, intent);
        // The results arrive asynchronously, so the test waits for any question first and then
        // asserts that there is exactly one.
        assertTrue(waitUntil(() -> !questions(results.listView).isEmpty()));
        assertEquals(1, questions(results.listView).size());
        assertEquals("柯基掉毛特别严重", questions(results.listView).get(0).subject);
    }

    /**
     * Walks every adapter position and keeps only AskBaseResp items, leaving out anything else the
     * list holds; returns an empty list when nothing matches.
     */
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
