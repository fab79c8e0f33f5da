/*
 * Checks that a post read online is kept in the app's database and shown again once the server is
 * gone. The test logs in, opens post 601 and waits for its subject. It also waits until exactly
 * one cached row with that tid exists. It then stops the server and opens the post again, so the
 * subject and both posts can only come from that cache.
 */
package com.sytalio.forum.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.db.dao.PostDetailRespDao;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The post screen keeps the post it read in the app's greenDAO database (DaoSessionUtil) and shows it offline. */
public class PostCacheTest extends AppTest {

    /**
     * Builds the screen through the generated ClubPostDetailActivity_ intent builder, which passes
     * the tid as an extra.
     */
    private ClubPostDetailActivity openPost(String tid) {
        return open(ClubPostDetailActivity_.class,
                ClubPostDetailActivity_.intent(RuntimeEnvironment.getApplication()).tid(tid).get());
    }

    @Test
    public void postReadOnceIsShownFromCacheOffline() {
        logIn("1001");
        ClubPostDetailActivity online = openPost("601");
        assertTrue(waitUntil(() -> online.dataResp != null));
        assertEquals("豆豆第一次洗澡", online.dataResp.subject);
        // The cache may be written after dataResp is set, so the test waits for the row; a count
        // of exactly one also rules out a duplicate row.
        assertTrue(waitUntil(() -> DaoSessionUtil.getInstance().getDaoSession().getPostDetailRespDao().queryBuilder()
                .where(PostDetailRespDao.Properties.Tid.eq(601L)).count() == 1));

        // With the server stopped, the second screen's request cannot be answered, so the data
        // shown must come from the database.
        server.stop();
        ClubPostDetailActivity offline = openPost("601");
        assertTrue(waitUntil(() -> offline.dataResp != null));
        assertEquals("豆豆第一次洗澡", offline.dataResp.subject);
        // Two posts: the main post, and a reply at index 1 whose message is checked.
        assertEquals(2, offline.dataResp.getPosts().size());
        assertEquals("好可爱，洗澡不闹吗", offline.dataResp.getPosts().get(1).getMessage());
    }
}
