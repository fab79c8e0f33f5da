package com.sytalio.forum.ui.tab_pet;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_homepage.chosen.view.HomeAskView;
import com.sytalio.forum.ui.tab_homepage.chosen.view.HomeAskView_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The pet-raise tab's daily tips, help Q&A with its ranking, and hot topics. */
public class PetRaiseTest extends AppTest {

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void tabPagesLoadFromServer() {
        logIn("1001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PetRaiseFragment tab = PetRaiseFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = host.findViewById(android.R.id.content);

        assertTrue(waitUntil(() -> shows(root, "狗狗夏季防中暑的五个要点")));
        tab.goToHelp();
        assertTrue(waitUntil(() -> shows(root, "猫咪不爱喝水怎么办？") && shows(root, "喵星人")));
        tab.vpPetRaisePager.setCurrentItem(2);
        assertTrue(waitUntil(() -> shows(root, "#晒出你家主子的睡姿")));
    }

    /** The first shown view with the id, or null. */
    private static View shownView(View root, int id) {
        ArrayList<View> all = root.getTouchables();
        for (View v : all) {
            if (v.getId() == id && v.isShown() && v.getHeight() > 0) {
                return v;
            }
        }
        return null;
    }

    /** The screen the last tap started. */
    private android.content.Intent started;

    /** Taps the item's box and names the screen it started. */
    private String tap(View root, int id) {
        assertTrue(waitUntil(() -> shownView(root, id) != null));
        // 打开页面的一秒防连点：每次轻点算作隔了很久的一次
        com.sytalio.forum.utils.ActivityOnlyOneUtil.interTime = 0;
        shownView(root, id).performClick();
        started = nextStarted();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void itemTapsOpenTheirScreens() {
        logIn("1001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PetRaiseFragment tab = PetRaiseFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = host.findViewById(android.R.id.content);

        assertEquals("com.sytalio.forum.ui.tab_club.PostDetailNewActivity_", tap(root, R.id.cv_container));
        tab.goToHelp();
        assertEquals("com.sytalio.forum.ui.tab_club.PostDetailNewActivity_", tap(root, R.id.ll_box));
        assertEquals("com.sytalio.forum.ui.tab_profile.UserProfileActivity", tap(root, R.id.ll_rank_item_box));
        tab.vpPetRaisePager.setCurrentItem(2);
        assertTrue(waitUntil(() -> shows(root, "#晒出你家主子的睡姿")));
        View topics = null;
        for (android.support.v4.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof com.sytalio.forum.ui.tab_pet.topic.PetRaiseTopicFragment) {
                topics = page.getView();
            }
        }
        assertEquals("com.sytalio.forum.ui.tag.TagDetailListNewActivity_", tap(topics, R.id.cv_container));
        // the topic's page lists its post
        com.sytalio.forum.ui.tag.TagDetailListNewActivity_ topic = open(com.sytalio.forum.ui.tag.TagDetailListNewActivity_.class, started);
        assertTrue(waitUntil(() -> shows(topic.findViewById(android.R.id.content), "豆豆今天第一次去公园，玩疯了")));
    }

    /** The Q&A entrance (HomeAskView): it shows the entrance picture the server keeps, and a tap opens the Q&A page. */
    @Test
    public void askEntranceShowsAndOpensAsk() {
        logIn("1001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeAskView entrance = HomeAskView_.build(host);
        entrance.refresh();
        View picture = entrance.findViewById(R.id.goods_detail_ad);
        assertTrue(waitUntil(picture::hasOnClickListeners));
        assertEquals(View.VISIBLE, entrance.getVisibility());
        picture.performClick();
        assertEquals("com.sytalio.forum.ui.tab_club.PostDetailNewActivity_", nextStarted().getComponent().getClassName());
    }
}
