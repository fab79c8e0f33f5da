/*
 * Logs in as user 1001 and opens the find-fans screen. It waits for the recommended user and the
 * section title to be shown, then presses OK. Through the test server's store it checks that
 * exactly one follow row for 1001 now exists and that it points at 1002.
 */
package com.sytalio.forum.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;

import org.junit.Test;

/** The new user's "find fans" screen lists the recommended users by kind and follows them all. */
public class FindFansTest extends AppTest {

    @Test
    public void recommendedExpertIsListedAndFollowed() {
        logIn("1001");
        FindFansActivity activity = open(FindFansActivity_.class);
        View root = activity.findViewById(android.R.id.content);
        assertTrue(waitUntil(() -> shown(root, "喵星人")));
        assertTrue(shown(root, "官方推荐的红人"));

        activity.findViewById(R.id.btn_ok).performClick();
        // The follow is sent asynchronously, so the row count is polled with waitUntil rather than
        // read once; only then is the first row's follow_uid checked.
        assertTrue(waitUntil(() -> server.store.where("follows", "uid", "1001").size() == 1));
        assertEquals("1002", server.store.where("follows", "uid", "1001").get(0).get("follow_uid").getAsString());
    }
}
