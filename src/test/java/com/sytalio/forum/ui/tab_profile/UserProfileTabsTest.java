package com.sytalio.forum.ui.tab_profile;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_message.MessageCenterTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A user's page lists, under its tabs, what the user posted, asked, collected, replied and liked. */
public class UserProfileTabsTest extends AppTest {

    private ViewPager page(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        intent.putExtra(UserProfileActivity.KEY_USER_ID, uid);
        return open(UserProfileActivity.class, intent).findViewById(R.id.vp_profile);
    }

    /** Opens the tab (0 posts, 1 questions, 2 favourites, 3 replies, 4 likes) and waits for the text in its list. */
    private static boolean tabShows(ViewPager tabs, int tab, String text) {
        tabs.setCurrentItem(tab, false);
        return waitUntil(() -> lists(tabs, text));
    }

    /** Whether a list under the view shows the text; each list is laid out first, as the screen has no size here. */
    private static boolean lists(View view, String text) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 1600);
            return MessageCenterTest.shows(view, text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (lists(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void tabsListWhatTheUserDid() {
        logIn("1002");
        JsonObject collect = new JsonObject();
        collect.addProperty("uid", "1002");
        collect.addProperty("infoid", "601");
        collect.addProperty("type", "1");
        collect.addProperty("created", 1765400000);
        server.store.add("collects", collect);

        ViewPager tabs = page("1002");
        assertTrue(tabShows(tabs, 0, "新买的猫爬架，主子很满意"));
        assertTrue(tabShows(tabs, 1, "1天前"));
        assertTrue(tabShows(tabs, 2, "豆豆第一次洗澡"));
        assertTrue(tabShows(tabs, 3, "好可爱，洗澡不闹吗"));
    }
}
