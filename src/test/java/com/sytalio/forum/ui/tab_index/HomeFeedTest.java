/*
 * Exercises the home tab of MainActivity. Each test logs a user in or seeds server.store, opens
 * the activity, finds a page fragment among the home tab's child fragments, and polls its
 * RecyclerView's adapter with waitUntil. page and list locate these views. The list is laid out at
 * a fixed 480 by 800 before rows are touched, either inline or through praise. A click is followed
 * through nextStarted, and that intent is then opened to check the target screen loads. The last
 * test parses JSON directly and never touches the UI.
 */
package com.sytalio.forum.ui.tab_index;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gm.lib.utils.JsonUtil;
import com.gm.login.utils.LoginUtil;
import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.ImageModel;
import com.sytalio.forum.ui.main.MainActivity;
import com.sytalio.forum.ui.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity_;
import com.sytalio.forum.ui.tab_index.dynamic.HomeDynamicFragment;
import com.sytalio.forum.ui.tab_index.follow.HomeFollowFragment;
import com.sytalio.forum.ui.tab_index.selected.HomeSelectedFragment;
import com.sytalio.forum.views.praise.PostPraiseButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab's follow, recommend and latest pages load from the stand-in; an item opens its post. */
public class HomeFeedTest extends AppTest {

    /**
     * Looks up the home tab by MainActivity.TAB_HOME, then returns the first of its child
     * fragments that is an instance of cls. If none matches, it throws AssertionError, so a
     * missing page fails at lookup rather than later as a null.
     */
    private static Fragment page(MainActivity main, Class<? extends Fragment> cls) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HOME);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    /**
     * Unwraps the RecyclerView held by the page's PullLoadMoreRecyclerView. The fragment's view
     * must already exist, so this is called only after the activity is open.
     */
    private static RecyclerView list(Fragment page) {
        return ((PullLoadMoreRecyclerView) page.getView().findViewById(R.id.pullLoadMoreRecyclerView)).getRecyclerView();
    }

    @Test
    public void pagesLoadAndItemOpensItsPost() {
        logIn("1002");
        JsonObject follow = new JsonObject();
        follow.addProperty("uid", "1002");
        follow.addProperty("follow_uid", "1001");
        // The follow relation 1002 to 1001 is stored before MainActivity opens, so the follow
        // page's first load already sees it.
        server.store.add("follows", follow);

        MainActivity main = open(MainActivity.class);
        RecyclerView selected = list(page(main, HomeSelectedFragment.class));
        RecyclerView latest = list(page(main, HomeDynamicFragment.class));
        RecyclerView followed = list(page(main, HomeFollowFragment.class));
        assertTrue(waitUntil(() -> selected.getAdapter().getItemCount() == 2));
        // The latest page only needs at least 2 rows, while the selected page must reach exactly
        // 2.
        assertTrue(waitUntil(() -> latest.getAdapter().getItemCount() >= 2));
        // 关注页：头部（推荐达人）加上关注的人发的一条帖子
        assertTrue(waitUntil(() -> followed.getAdapter().getItemCount() == 2));

        // Without a measure and layout, the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        selected.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        selected.layout(0, 0, 480, 800);
        selected.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearlayout_item_home).performClick();
        // The click's intent is checked by class name, then opened so the detail screen's own load
        // can fill mainPostResp.
        Intent started = nextStarted();
        assertEquals(PostDetailNewActivity_.class.getName(), started.getComponent().getClassName());
        // 点开的帖子有内容
        PostDetailNewActivity_ post = open(PostDetailNewActivity_.class, started);
        assertTrue(waitUntil(() -> post.mainPostResp != null));
    }

    /** The row's like goes to its thread (by the thread's pid), and the feed, loaded again, shows it from the thread's likers. */
    @Test
    public void likeShowsInTheFeed() {
        // A user who has not liked anything yet, so the row's count goes from 1 before the click
        // to 2 after it.
        addUser("1009", "柯基阿福");
        logIn("1009");
        RecyclerView selected = list(page(open(MainActivity.class), HomeSelectedFragment.class));
        assertTrue(waitUntil(() -> selected.getAdapter().getItemCount() == 2));
        PostPraiseButton like = praise(selected, "豆豆今天第一次去公园，玩疯了");
        assertEquals("1", like.getText().toString());
        like.performClick();
        // The like is checked in server.store on thread tid 501, whose likers array must hold the
        // quoted uid "1009".
        assertTrue(waitUntil(() -> server.store.find("threads", "tid", "501").getAsJsonArray("likers").toString().contains("\"1009\"")));

        // A second MainActivity makes a fresh load. The count 2 and the selected state must
        // therefore come from the server's data, not the clicked button.
        RecyclerView again = list(page(open(MainActivity.class), HomeSelectedFragment.class));
        assertTrue(waitUntil(() -> again.getAdapter().getItemCount() == 2));
        PostPraiseButton shown = praise(again, "豆豆今天第一次去公园，玩疯了");
        assertEquals("2", shown.getText().toString());
        assertTrue(shown.isSelected());
    }

    /** The like button of the row with the title, the list laid out as on a phone. */
    private static PostPraiseButton praise(RecyclerView list, String title) {
        // Every position up to getItemCount must fall within the 800-pixel layout, since an
        // off-screen position has no holder and the loop would fail on null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                return row.findViewById(R.id.tv_praise);
            }
        }
        throw new AssertionError(title + " not in the feed");
    }

    @Test
    public void emptyFeedShowsNoDataView() {
        LoginUtil.logOff();
        // With the user logged off and every post removed, the selected page's load has no rows,
        // so tv_no_data must become visible.
        server.store.list("posts").forEach(p -> server.store.remove("posts", p));
        MainActivity main = open(MainActivity.class);
        View noData = page(main, HomeSelectedFragment.class).getView().findViewById(R.id.tv_no_data);
        assertTrue(waitUntil(() -> noData.getVisibility() == View.VISIBLE));
    }

    /** An image whose tap opens a link or dials a number keeps that link or number as the app reads it. */
    @Test
    public void imageKeepsItsLinkAndPhoneNumber() {
        // The JSON is parsed through JsonUtil with no server call. info_id must come back as the
        // same string for info_type 4 and for info_type 5.
        ImageModel link = JsonUtil.getInstance().jsonStr2Model("{\"url\":\"a.jpg\",\"info_type\":4,\"info_id\":\"http://m.example.com/a\"}", ImageModel.class);
        assertEquals("http://m.example.com/a", link.info_id);
        ImageModel phone = JsonUtil.getInstance().jsonStr2Model("{\"url\":\"a.jpg\",\"info_type\":5,\"info_id\":\"4008123123\"}", ImageModel.class);
        assertEquals("4008123123", phone.info_id);
    }
}
