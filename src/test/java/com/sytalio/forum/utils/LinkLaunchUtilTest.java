/*
 * Checks that each kind of site link, a forum thread, a mall item and a club list, makes
 * LinkLaunchUtil start the matching screen. A plain Robolectric activity is the launch context.
 */
package com.sytalio.forum.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.tab_club.ClubDetailActivity_;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A site link opens the screen it names. */
public class LinkLaunchUtilTest extends AppTest {

    /**
     * Launches the link from the given activity and returns the class name of the component in the
     * next started intent, as AppTest's nextStarted reports it.
     */
    private static String launched(Activity activity, String link) {
        // LinkLaunchUtil's screens open at most once a second (ActivityOnlyOneUtil)
        ActivityOnlyOneUtil.interTime = 0;
        LinkLaunchUtil.launch(activity, link);
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void postGoodsAndClubLinksOpenTheirScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each call resets the once-a-second guard first, so three launches in a row are all
        // counted.
        assertEquals(PostDetailNewActivity_.class.getName(), launched(activity, "https://bbs.petclub.example/thread-2998887-1-1.html"));
        assertEquals(GoodsDetailsActivity.class.getName(), launched(activity, "https://mall.petclub.example/mall/view?id=2165&skuid=6647"));
        assertEquals(ClubDetailActivity_.class.getName(), launched(activity, "https://club.petclub.example/bbs-list.html?id=1234"));
    }
}
