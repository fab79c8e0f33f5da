/*
 * Exercises the tag and topic screens against the test server. It checks a tag page's join count,
 * its name and its two post lists, and following a tag. It also opens a topic from the hot topic
 * list, casts one vote on a topic, and measures how fast the home topic carousel turns its pages.
 * Most checks wait for data to load, then compare the screen with records the server stored. shown
 * counts only the data rows of a ListView, so header and footer views do not skew the expected
 * counts.
 */
package com.sytalio.forum.ui.tag;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.sytalio.forum.ui.tab_find.topic.HotTopicDetailActivity_;
import com.sytalio.forum.ui.tab_find.topic.HotTopicDetailFragment;
import com.sytalio.forum.ui.tab_find.topic.HotTopicListActivity;
import com.sytalio.forum.ui.tab_homepage.chosen.view.HomeChosenTopicView;
import com.sytalio.forum.ui.tab_homepage.chosen.view.HomeChosenTopicView_;
import com.sytalio.forum.ui.tag.taglist.TagListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A tag's page shows its posts and can be followed; the topic list opens a topic, which shows its posts and takes a vote. */
public class TopicTest extends AppTest {

    /**
     * With headers or footers the adapter counts them too, so they are subtracted. For example,
     * one header, one footer and one topic give 3 - 1 - 1 = 1. Before an adapter is set it returns
     * 0, so callers can poll it without a null check.
     */
    private static int shown(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void tagPageShowsItsPosts() {
        TagDetailListNewActivity_ tag = open(TagDetailListNewActivity_.class,
                TagDetailListNewActivity_.intent(RuntimeEnvironment.getApplication()).tagId(801).get());
        TextView join = tag.findViewById(R.id.tag_join);
        // Only the start is compared, so any text after the participant count does not matter.
        assertTrue(waitUntil(() -> join.getText().toString().startsWith("1 人参与")));
        assertEquals("猫爬架", ((TextView) tag.findViewById(R.id.tag_name_bar)).getText().toString());
        // 最热、最新两页都列出标签下的那一条帖子
        int pages = 0;
        // Each list fragment with a view must show the single post; counting them and expecting 2
        // makes sure neither the hottest nor the newest page was missing.
        for (Fragment f : tag.getSupportFragmentManager().getFragments()) {
            if (f instanceof TagListFragment && f.getView() != null) {
                RecyclerView list = ((PullLoadMoreRecyclerView) f.getView().findViewById(R.id.pullLoadMoreRecyclerView)).getRecyclerView();
                assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 1));
                pages++;
            }
        }
        assertEquals(2, pages);
    }

    @Test
    public void topicListOpensTopicWithItsPosts() {
        HotTopicListActivity topics = open(HotTopicListActivity.class);
        ListView list = topics.listView;
        assertTrue(waitUntil(() -> shown(list) == 1));
        // The first data row comes after the header views, so its position equals the header
        // count; the row's view is built by the adapter at that position and clicked.
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent detail = nextStarted();
        assertEquals(HotTopicDetailActivity_.class.getName(), detail.getComponent().getClassName());

        HotTopicDetailActivity_ topic = open(HotTopicDetailActivity_.class, detail);
        TextView count = topic.findViewById(R.id.tv_count);
        assertTrue(waitUntil(() -> "2人已参与".equals(count.getText().toString())));
        // The topic's posts list belongs to the fragment placed in fl_container, reached through
        // the fragment manager.
        ListView posts = ((HotTopicDetailFragment) topic.getSupportFragmentManager().findFragmentById(R.id.fl_container)).listView;
        assertTrue(waitUntil(() -> shown(posts) == 2));
    }

    @Test
    public void tagIsFollowedFromItsPage() {
        logIn("1001");
        TagDetailListNewActivity_ tag = open(TagDetailListNewActivity_.class,
                TagDetailListNewActivity_.intent(RuntimeEnvironment.getApplication()).tagId(801).get());
        View follow = tag.findViewById(R.id.tag_follow);
        // The follow button becomes visible only after the tag loads, so it is awaited before the
        // click.
        assertTrue(waitUntil(follow::isShown));
        follow.performClick();
        assertTrue(waitUntil(follow::isSelected));
        // The stored follow record must link user 1001 to tag 801, the tag this page was opened
        // for.
        assertEquals("801", server.store.where("tag_follows", "uid", "1001").get(0).get("tag_id").getAsString());
    }

    @Test
    public void topicTakesOneVote() {
        logIn("1001");
        HotTopicDetailActivity_ topic = open(HotTopicDetailActivity_.class,
                HotTopicDetailActivity_.intent(RuntimeEnvironment.getApplication()).topicid(701).get());
        View support = topic.findViewById(R.id.topic_support);
        assertTrue(waitUntil(() -> support.isShown()));
        // The click must store exactly one vote for user 1001 with support set to 1, which the
        // next lines read back.
        topic.findViewById(R.id.tv_support_red).performClick();
        assertTrue(waitUntil(() -> !server.store.where("theme_votes", "uid", "1001").isEmpty()));
        assertEquals(1, server.store.where("theme_votes", "uid", "1001").get(0).get("support").getAsInt());
        // 投过以后显示票数，不再能投
        assertTrue(waitUntil(() -> topic.findViewById(R.id.topic_support_count).isShown() && !support.isShown()));
    }

    /** The home's topic carousel turns a page every six seconds, the pace it sets, not every three. */
    @Test
    public void topicCarouselTurnsAtItsOwnPace() {
        for (int id = 702; id <= 703; id++) {
            // deepCopy keeps the stored theme 701 unchanged when the id is overwritten; the loop
            // adds ids 702 and 703, giving the carousel three themes to page through.
            JsonObject theme = server.store.find("themes", "id", "701").deepCopy();
            theme.addProperty("id", id);
            server.store.add("themes", theme);
        }
        // The view is built on a bare set-up FragmentActivity, so it has a context without its
        // usual host screen.
        HomeChosenTopicView carousel = HomeChosenTopicView_.build(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        carousel.refresh();
        ViewPager pager = carousel.findViewById(R.id.view_pager);
        assertTrue(waitUntil(() -> pager.getAdapter() != null));
        int first = pager.getCurrentItem();
        // Four seconds is past a three-second pace but short of six, so the page must not have
        // turned yet. Three more seconds reach seven, past six, so it turns exactly once.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(first, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(first + 1, pager.getCurrentItem());
    }
}
