/*
 * Opens the diary, video and shop detail pages through their static launch methods. The tests take
 * the started intent, read the header content and count comment rows, and send comments and likes
 * that must reach the server store. Told collects PraiseEvent posts to tell shop likes from diary
 * likes. commentListKeepsItsTotal serves both comment-list tests, which differ only in post kind,
 * header child index and how the reply layout is reached. The static helpers search the view tree;
 * comments returns -1 until a list with an adapter exists, so polling keeps going rather than
 * failing.
 */
package com.sytalio.forum.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PreviewImageModel;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.ui.detail.views.input.ReplyLinearLayout;
import com.sytalio.forum.views.praise.ShopPraiseButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Function;

import de.greenrobot.event.EventBus;

/** The older diary, video and shop detail pages show their content and comments and take a comment. */
public class DetailPagesTest extends AppTest {

    @Test
    public void diaryShowsAndTakesComments() {
        logIn("1001");
        MengDetailsActivity.launch(RuntimeEnvironment.getApplication(), "801");
        // launch only starts an intent from the application context; the test takes that intent
        // and opens the page with it.
        MengDetailsActivity page = open(MengDetailsActivity.class, nextStarted());
        View root = page.getWindow().getDecorView();
        assertTrue(waitUntil(() -> content(page.fragment).contains("咪咪晒太阳的一下午")));
        // The seed holds one comment for diary 801 before anything is sent.
        assertTrue(waitUntil(() -> comments(root) == 1));

        page.fragment.replay_details.richEditText.setText("好想摸一摸");
        page.fragment.replay_details.toolBar.sendView.performClick();
        assertTrue(waitUntil(() -> server.store.find("detail_comments", "content", "好想摸一摸") != null));
        // The sent comment is stored with the diary's id as its target.
        assertEquals("801", server.store.find("detail_comments", "content", "好想摸一摸").get("target").getAsString());
        assertTrue(waitUntil(() -> comments(root) == 2));

        // 点赞：赞的人记进日记
        page.fragment.headerView.like_btn.performClick();
        // The like goes to the server, which raises the diary's like count to 1 and records 1001
        // as the first liking user.
        assertTrue(waitUntil(() -> server.store.find("diaries", "did", "801").get("likecount").getAsInt() == 1));
        assertEquals("1001", server.store.find("diaries", "did", "801").getAsJsonArray("likeusers").get(0).getAsJsonObject().get("uid").getAsString());
    }

    @Test
    public void diaryOpenAgainToReplyOpensTheReplyBox() {
        logIn("1001");
        MengDetailsActivity.launch(RuntimeEnvironment.getApplication(), "801");
        // A controller is built, not opened through open, so a second intent can be delivered to
        // this same instance later.
        ActivityController<MengDetailsActivity> controller = Robolectric.buildActivity(MengDetailsActivity.class, nextStarted()).setup();
        MengDetailsActivity page = controller.get();
        assertTrue(waitUntil(() -> content(page.fragment).contains("咪咪晒太阳的一下午")));

        // 同一日记再以“回复”打开：新的 intent 送到开着的页面
        MengDetailsActivity.launch(RuntimeEnvironment.getApplication(), "801", BaseDetailActivity.TYPE_SHOW_REPLY);
        // The new intent goes to the running activity rather than to a new one; its reply type
        // must focus the reply input.
        controller.newIntent(nextStarted());
        assertTrue(waitUntil(() -> content(page.fragment).contains("咪咪晒太阳的一下午")));
        assertTrue(waitUntil(() -> page.fragment.replay_details.toolBar.richEditText.isFocused()));
    }

    @Test
    public void videoDetailShowsItsVideo() {
        VideoDetailsActivity.launch(RuntimeEnvironment.getApplication(), "851");
        VideoDetailsActivity page = open(VideoDetailsActivity.class, nextStarted());
        assertTrue(waitUntil(() -> content(page.fragment).contains("豆豆学坐下")));
    }

    @Test
    public void shopDetailShowsAndTakesComments() {
        logIn("1001");
        ShopDetailsActivity.launch(RuntimeEnvironment.getApplication(), "871");
        ShopDetailsActivity page = open(ShopDetailsActivity.class, nextStarted());
        assertTrue(waitUntil(() -> content(page.fragment).contains("这款猫抓板耐抓又不掉屑")));
        page.fragment.replay_details.richEditText.setText("买了一个，猫很喜欢");
        page.fragment.replay_details.toolBar.sendView.performClick();
        assertTrue(waitUntil(() -> server.store.find("detail_comments", "content", "买了一个，猫很喜欢") != null));
        assertTrue(waitUntil(() -> comments(page.getWindow().getDecorView()) == 1));
    }

    /** A like from the shop list's button is told to the pages as a shop like, not as a like of the diary with that id. */
    @Test
    public void shopLikeIsToldAsAShopLike() {
        logIn("1001");
        ShopDetailsActivity.launch(RuntimeEnvironment.getApplication(), "871");
        ShopDetailsActivity page = open(ShopDetailsActivity.class, nextStarted());
        // Told is registered before the click so that it receives the PraiseEvent posted after the
        // like.
        Told told = new Told();
        EventBus.getDefault().register(told);
        ShopPraiseButton like = new ShopPraiseButton(page);
        like.init("871", false, 0);
        like.performClick();
        assertTrue(waitUntil(() -> server.store.find("shop_shares", "id", "871").has("likers")));
        // Exactly one event is expected: a shop event for 871 with like 1 and count 1, and no
        // diary event for the same id.
        assertEquals(Arrays.asList("shop 871 1 1"), told.likes);
    }

    /** The likes told on the EventBus. */
    public static class Told {
        /**
         * Each event is recorded as "kind id like likeCount", in the order the events arrive.
         */
        final ArrayList<String> likes = new ArrayList<>();

        /**
         * EventBus calls these onEvent methods by the posted event's type, so each kind of like
         * lands in its own method.
         */
        public void onEvent(PraiseEvent.Shop like) {
            likes.add("shop " + like.id + " " + like.like + " " + like.likeCount);
        }

        public void onEvent(PraiseEvent.Diary like) {
            likes.add("diary " + like.id + " " + like.like + " " + like.likeCount);
        }
    }

    @Test
    public void tappingTheCommentListHeaderLeavesThePageOpen() {
        logIn("1001");
        // a model with like users opens the diary comments, one without them the shop comments
        for (String id : new String[]{"801", "871"}) {
            PreviewImageModel model = new PreviewImageModel();
            model.id = id;
            // The test passes if opening the page and clicking its header, position 0, completes
            // without error for both kinds.
            model.likeusers = "801".equals(id) ? new ArrayList<>() : null;
            DiaryCommentActivity.start(RuntimeEnvironment.getApplication(), model);
            DiaryCommentActivity page = open(DiaryCommentActivity.class, nextStarted());
            ListView list = list(page.getWindow().getDecorView());
            // A header must exist so that position 0 is the header and not a comment.
            assertTrue(list.getHeaderViewsCount() > 0);
            list.performItemClick(null, 0, 0); // 点的是头部（评论数那一行），不是评论
        }
    }

    /** The shop comment list shows its comments, and its header keeps the post's total while one page of them loads. */
    @Test
    public void shopCommentListShowsCommentsUnderTheirTotal() {
        PreviewImageModel model = new PreviewImageModel();
        model.id = "871";
        model.commentcount = 12;
        // Shop comments read the total from header child 0, and the reply layout comes from
        // ShopCommentFragment.
        commentListKeepsItsTotal("share", model, 0, page -> ((ShopCommentFragment) page).replyLayout);
    }

    /** The diary comment list shows its comments, and its header keeps the diary's total while one page of them loads. */
    @Test
    public void diaryCommentListShowsCommentsUnderTheirTotal() {
        // 种子里 801 已有 1 条评论，再加 12 条：共 13 条，第一页 10 条
        PreviewImageModel model = new PreviewImageModel();
        model.id = "801";
        model.likeusers = new ArrayList<>();
        // Diary 801 has 1 seeded comment; with 12 more the total is 13, shown in header child 2.
        model.commentcount = 13;
        commentListKeepsItsTotal("diary", model, 2, page -> ((DiaryCommentFragment) page).replyLayout);
    }

    /**
     * Adds twelve comments to the model's post and opens its comment list: one page of ten rows shows under the
     * model's total (the header's child {@code countChild}), and a sent comment adds one to it.
     */
    private void commentListKeepsItsTotal(String kind, PreviewImageModel model, int countChild,
                                          Function<Fragment, ReplyLinearLayout> reply) {
        logIn("1001");
        // The expected header total is the model's commentcount, read before any comment is sent.
        int total = model.commentcount;
        // Twelve comments from user 1002 with creation stamps one second apart, more than the ten
        // rows one page shows.
        for (int i = 0; i < 12; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("kind", kind);
            c.addProperty("target", model.id);
            c.addProperty("userid", "1002");
            c.addProperty("nickname", "喵星人");
            c.addProperty("avatar", "");
            c.addProperty("content", "第" + i + "条评论内容");
            c.addProperty("created", String.valueOf(1765002000 + i));
            server.store.add("detail_comments", c);
        }
        DiaryCommentActivity.start(RuntimeEnvironment.getApplication(), model);
        DiaryCommentActivity page = open(DiaryCommentActivity.class, nextStarted());
        View root = page.getWindow().getDecorView();
        // Only the first page of 10 rows loads even though 12 or more comments exist; the message
        // gives the actual count if the wait fails.
        assertTrue("comment rows shown: " + comments(root), waitUntil(() -> comments(root) == 10));
        ListView list = list(root);
        // Adapter position 0 is the header row; its first child holds the count at index
        // countChild. For the diary, 13 shows as "13条评论".
        TextView count = (TextView) ((ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0)).getChildAt(countChild);
        assertEquals(total + "条评论", count.getText().toString());

        // The fragment is found by its container id, and the function passed in casts it to reach
        // its reply layout.
        ReplyLinearLayout replyLayout = reply.apply(page.getSupportFragmentManager().findFragmentById(R.id.diarycomment_layout));
        replyLayout.richEditText.setText("好想摸一摸");
        replyLayout.toolBar.sendView.performClick();
        assertTrue(waitUntil(() -> server.store.find("detail_comments", "content", "好想摸一摸") != null));
        // Sending one comment must raise the header by one, for example from 13 to 14 for the
        // diary.
        assertTrue("header shows " + count.getText(), waitUntil(() -> (total + 1 + "条评论").equals(count.getText().toString())));
    }

    /** The page's list view, or null. */
    static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = list(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The text the page's header shows as the post's content. */
    static String content(BaseDetailFragment fragment) {
        // Returns "" while the header or its text view is not built yet, so callers can poll with
        // contains without a null check.
        return fragment.headerView == null || fragment.headerView.tv_detail_content == null ? "" : fragment.headerView.tv_detail_content.getText().toString();
    }

    /** Comment rows in the page's list (headers and footers left out). */
    static int comments(View view) {
        // A ListView without an adapter returns -1, and the parent loop then goes on to its
        // siblings. Otherwise the count is items minus headers minus footers; for example, 12
        // items with one header and one footer give 10.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int n = comments(((ViewGroup) view).getChildAt(i));
                if (n >= 0) {
                    return n;
                }
            }
        }
        return -1;
    }
}
