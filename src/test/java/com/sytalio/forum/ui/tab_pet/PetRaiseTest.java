/*
 * Hosts PetRaiseFragment in a bare FragmentActivity and checks its three pages against text loaded
 * from the server: daily tips first, help Q&A with its ranking reached through goToHelp, and hot
 * topics at pager position 2. tap() joins shownView, the open-throttle reset and nextStarted, and
 * keeps the started intent in the started field for tests that open that screen next. One test
 * makes the topic-square endpoint fail once and records the page numbers asked for. The last test
 * builds HomeAskView_ on its own.
 */
package com.sytalio.forum.ui.tab_pet;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.server.StandInServer;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.sytalio.forum.ui.tab_homepage.chosen.view.HomeAskView;
import com.sytalio.forum.ui.tab_homepage.chosen.view.HomeAskView_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The pet-raise tab's daily tips, help Q&A with its ranking, and hot topics. */
public class PetRaiseTest extends AppTest {

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the given
     * text, ignoring case, so a longer label also counts.
     */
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
        // commitNow attaches the fragment at once, so its views exist before the content root is
        // read.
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
        // getTouchables yields only views that can be touched, and the height check skips views
        // not yet laid out; the first match in traversal order is returned.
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
        // started is null when the tap started nothing, in which case the name is null and the
        // caller's assertEquals fails.
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void itemTapsOpenTheirScreens() {
        logIn("1001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PetRaiseFragment tab = PetRaiseFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = host.findViewById(android.R.id.content);

        // A card on the first page opens a post; on the help page a question box opens a post and
        // a ranking row opens a user profile.
        assertEquals("com.sytalio.forum.ui.tab_club.PostDetailNewActivity_", tap(root, R.id.cv_container));
        tab.goToHelp();
        assertEquals("com.sytalio.forum.ui.tab_club.PostDetailNewActivity_", tap(root, R.id.ll_box));
        assertEquals("com.sytalio.forum.ui.tab_profile.UserProfileActivity", tap(root, R.id.ll_rank_item_box));
        tab.vpPetRaisePager.setCurrentItem(2);
        assertTrue(waitUntil(() -> shows(root, "#晒出你家主子的睡姿")));
        View topics = null;
        // The topics page is found among the tab's child fragments by type; if none matches,
        // topics stays null, and if several match, the last one wins.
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

    /** A page of hot topics that fails to load is asked for again by the next scroll to the bottom, not skipped. */
    @Test
    public void failedTopicsPageIsAskedAgain() {
        logIn("1001");
        // Thirty topics with ids 1000 to 1029 and join_num equal to the index, enough that
        // scrolling to the bottom asks for a second page.
        for (int i = 0; i < 30; i++) {
            JsonObject topic = new JsonObject();
            topic.addProperty("id", 1000 + i);
            topic.addProperty("image", "");
            topic.addProperty("subject", "话题" + i);
            topic.addProperty("content", "");
            topic.addProperty("join_num", i);
            server.store.add("raise_topics", topic);
        }
        // 第二页第一次问时服务器出错
        List<Integer> pages = new ArrayList<>();
        // The handler records each requested page, or -1 when none is given, and throws an
        // ApiError on the second request only; every other request gets a page of the stored
        // topics.
        server.on("api/v6/discover/topic-square", r -> {
            pages.add(r.num("page", -1));
            if (pages.size() == 2) {
                throw new StandInServer.ApiError(10001, "服务器繁忙");
            }
            return r.page(server.store.list("raise_topics"));
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PetRaiseFragment tab = PetRaiseFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.vpPetRaisePager.setCurrentItem(2);
        assertTrue(waitUntil(() -> shows(host.findViewById(android.R.id.content), "#晒出你家主子的睡姿")));
        RecyclerView topics = null;
        for (android.support.v4.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof com.sytalio.forum.ui.tab_pet.topic.PetRaiseTopicFragment) {
                topics = ((PullLoadMoreRecyclerView) page.getView().findViewById(R.id.pullLoadMoreRecyclerView)).getRecyclerView();
            }
        }

        // Scrolling far past the content height reaches the bottom and asks for page 2, which
        // fails.
        topics.scrollBy(0, 100000);
        assertTrue(waitUntil(() -> pages.size() == 2));
        // 请求相同的一页在 1.5 秒内会被丢掉
        idle(1500);
        // Scrolling up a little and back down reaches the bottom afresh; the third request must be
        // for page 2 again, giving [1, 2, 2] rather than a jump to 3.
        topics.scrollBy(0, -300);
        topics.scrollBy(0, 100000);
        assertTrue(waitUntil(() -> pages.size() == 3));
        assertEquals("[1, 2, 2]", pages.toString());
    }

    /** The Q&A entrance (HomeAskView): it shows the entrance picture the server keeps, and a tap opens the Q&A page. */
    @Test
    public void askEntranceShowsAndOpensAsk() {
        logIn("1001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeAskView entrance = HomeAskView_.build(host);
        // refresh loads the entrance; the picture gaining a click listener is the sign that the
        // load finished.
        entrance.refresh();
        View picture = entrance.findViewById(R.id.goods_detail_ad);
        assertTrue(waitUntil(picture::hasOnClickListeners));
        assertEquals(View.VISIBLE, entrance.getVisibility());
        picture.performClick();
        assertEquals("com.sytalio.forum.ui.tab_club.PostDetailNewActivity_", nextStarted().getComponent().getClassName());
    }
}
