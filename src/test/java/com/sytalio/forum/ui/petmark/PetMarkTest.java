/*
 * Robolectric tests for pet-mark articles, article floors, a tag's list and pet-mark videos.
 * Article and floor pages render in a WebView that Robolectric does not run. The tests therefore
 * read the last URL the page loaded through `Shadows.shadowOf` and call the page's `webviewClient`
 * directly to simulate page loads and bridge callbacks. The video page's comment count comes from
 * the first `ListView` under its window. Tests start from the items stored in `server.store`
 * (article 901 with floor 9010, video 902) and check the store after each action.
 */
package com.sytalio.forum.ui.petmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.detail.views.input.ReplyLinearLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A pet-mark ("宠家号") article renders its floors and takes a reply; a tag's list; a pet-mark video shows and takes comments. */
public class PetMarkTest extends AppTest {

    /** Comment rows in the page's list (the header is the video). */
    private static int comments(PetMakVideoDetailActivity page) {
        // Returns -1 while the list or its adapter is missing, so a wait for a given count keeps
        // polling. Otherwise it subtracts header and footer views from the adapter count; for
        // example, an adapter count of 3 with one header and one footer gives 1.
        ListView list = find(page.getWindow().getDecorView());
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Depth-first search in child order; returns the first `ListView` it meets, or null if the
     * tree has none.
     */
    private static ListView find(android.view.View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    public void articlePageGetsItsFloors() {
        Intent intent = PetMarkArticleDetailActivity_.intent(RuntimeEnvironment.getApplication()).tid("901").get();
        PetMarkArticleDetailActivity page = open(PetMarkArticleDetailActivity_.class, intent);
        // The data waits while the page is still loading (a slow page takes over the 1 s deferral).
        String asset = "file:///android_asset/detail/chongjiahao-detail.html";
        // The data arriving is not enough; `idle(1500)` runs past the deferral before the asset
        // URL is checked.
        assertTrue(waitUntil(() -> page.dataResp != null));
        idle(1500);
        assertEquals(asset, Shadows.shadowOf(page.wv_content).getLastLoadedUrl());
        // The WebView is not rendered here, so the test reports the finished load.
        page.webviewClient.onPageFinished(page.wv_content, asset);
        // After the simulated finish, the page loads the article data later. Each poll advances
        // the main looper by 200 ms until the last loaded URL contains the article text.
        assertTrue(waitUntil(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            String url = Shadows.shadowOf(page.wv_content).getLastLoadedUrl();
            return url != null && url.contains("猫砂、猫粮、猫抓板");
        }));
    }

    @Test
    public void articleTakesAReplyThatOpensAsAFloor() {
        logIn("1001");
        Intent intent = PetMarkArticleDetailActivity_.intent(RuntimeEnvironment.getApplication()).tid("901").get();
        PetMarkArticleDetailActivity page = open(PetMarkArticleDetailActivity_.class, intent);
        page.post_detail_reply_layout.toolBar.richEditText.setText("猫砂盆也要备两个");
        page.post_detail_reply_layout.toolBar.sendView.performClick();
        // The new reply reaches the page as a `javascript:appendPosts` URL that carries the text.
        assertTrue(waitUntil(() -> {
            String url = Shadows.shadowOf(page.wv_content).getLastLoadedUrl();
            return url != null && url.startsWith("javascript:appendPosts") && url.contains("猫砂盆也要备两个");
        }));
        // The article now has two floors, the original and the reply; the reply's pid is used to
        // open its floor page.
        JsonArray floors = server.store.find("petmark_items", "tid", "901").getAsJsonArray("posts");
        assertEquals(2, floors.size());
        String pid = floors.get(1).getAsJsonObject().get("pid").getAsString();

        // 打开这层楼
        Intent floorIntent = PetMarkArticleFloorActivity_.intent(RuntimeEnvironment.getApplication()).tid("901").pid(pid).get();
        PetMarkArticleFloorActivity floor = open(PetMarkArticleFloorActivity_.class, floorIntent);
        assertTrue(waitUntil(() -> floor.dataResp != null));
        assertEquals("猫砂盆也要备两个", floor.dataResp.message);
    }

    /** Each comment on a floor is sent once and shows on the floor; the second waits out the app's 1.5 s repeat window. */
    @Test
    public void floorCommentIsStoredOnce() {
        logIn("1001");
        Intent intent = PetMarkArticleFloorActivity_.intent(RuntimeEnvironment.getApplication()).tid("901").pid("9010").get();
        PetMarkArticleFloorActivity floor = open(PetMarkArticleFloorActivity_.class, intent);
        assertTrue(waitUntil(() -> floor.dataResp != null));
        for (String text : new String[]{"楼主家的猫好圆", "剑麻猫抓板耐用"}) {
            floor.postFloorBottomReplyLayout.toolBar.richEditText.setText(text);
            floor.postFloorBottomReplyLayout.toolBar.sendView.performClick();
            assertTrue(waitUntil(() -> Shadows.shadowOf(floor.wv_content).getLastLoadedUrl().contains(text)));
            // `idle(1600)` waits past the 1.5 s repeat window, so the next send is not dropped as
            // a repeat; each text must then have exactly one stored row.
            idle(1600);
            assertEquals(1, server.store.where("petmark_comments", "message", text).size());
        }
    }

    @Test
    public void tagListShowsItsArticlesAndVideos() {
        // `launch` only starts the intent, and `nextStarted` hands it to `open`.
        com.sytalio.forum.ui.tab_homepage.pet.PetMarkActivity.launch(RuntimeEnvironment.getApplication(), "柯基");
        Activity list = open(com.sytalio.forum.ui.tab_homepage.pet.PetMarkActivity.class, nextStarted());
        ListView rows = find(list.getWindow().getDecorView());
        assertTrue(waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1));
        // 照列表自己的方式做出这一行
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // On a list with headers, `getAdapter` returns a header-wrapping adapter, so position
        // `getHeaderViewsCount()` is the first data row. The row view is built with no view to
        // reuse.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewsWithText(found, "柯基短腿跑步", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void videoShowsAndTakesComments() {
        logIn("1001");
        PetMakVideoDetailActivity.launch(RuntimeEnvironment.getApplication(), "902");
        Intent intent = nextStarted();
        // Fails here if `launch` started no activity.
        assertNotNull(intent);
        PetMakVideoDetailActivity page = open(PetMakVideoDetailActivity.class, intent);
        TextView title = page.findViewById(R.id.tv_detail_title);
        assertTrue(waitUntil(() -> "柯基短腿跑步".equals(title.getText().toString())));
        // The store starts with one comment on video 902.
        assertTrue(waitUntil(() -> comments(page) == 1));

        ReplyLinearLayout reply = page.findViewById(R.id.replay_details);
        reply.richEditText.setText("短腿冲鸭");
        reply.toolBar.sendView.performClick();
        assertTrue(waitUntil(() -> server.store.find("petmark_comments", "message", "短腿冲鸭") != null));
        // After sending, the list must grow from 1 to 2 rows, and the header count must read 2.
        assertTrue(waitUntil(() -> comments(page) == 2));
        assertEquals("全部评论 (2)", ((TextView) page.findViewById(R.id.tv_detail_comment)).getText().toString());
    }

    /** A liked video reopens as liked and a second tap unlikes it; a liked article floor reopens as liked. */
    @Test
    public void likesReopenAsLiked() throws Exception {
        logIn("1001");
        // The first pass opens the video unliked and its tap makes the count 1. The second pass
        // must reopen it as liked, and its tap brings the count back to 0. The video's count is a
        // field of its `posts` object, while the article's floors form an array.
        for (boolean first : new boolean[]{true, false}) {
            PetMakVideoDetailActivity.launch(RuntimeEnvironment.getApplication(), "902");
            PetMakVideoDetailActivity page = open(PetMakVideoDetailActivity.class, nextStarted());
            TextView like = page.findViewById(R.id.like_btn);
            assertTrue(waitUntil(() -> "柯基短腿跑步".equals(((TextView) page.findViewById(R.id.tv_detail_title)).getText().toString())));
            assertEquals(!first, like.isSelected());
            like.performClick();
            assertTrue(waitUntil(() -> server.store.find("petmark_items", "tid", "902").getAsJsonObject("posts").get("count").getAsInt() == (first ? 1 : 0)));
        }

        for (int islike : new int[]{0, 1}) {
            Intent intent = PetMarkArticleFloorActivity_.intent(RuntimeEnvironment.getApplication()).tid("901").pid("9010").get();
            PetMarkArticleFloorActivity floor = open(PetMarkArticleFloorActivity_.class, intent);
            assertTrue(waitUntil(() -> floor.dataResp != null));
            assertEquals(islike, floor.dataResp.islike);
            floor.webviewClient.shouldOverrideUrlLoading(floor.wv_content, "gm://post?callback=&param="
                    + java.net.URLEncoder.encode("{\"action\":\"clickLike\",\"isLike\":" + islike + "}", "UTF-8"));
            assertTrue(waitUntil(() -> server.store.find("petmark_items", "tid", "901").getAsJsonArray("posts").get(0).getAsJsonObject().get("count").getAsInt() == 1 - islike));
        }
    }

    @Test
    public void emptyCommentIsRefused() {
        logIn("1001");
        PetMakVideoDetailActivity.launch(RuntimeEnvironment.getApplication(), "902");
        PetMakVideoDetailActivity page = open(PetMakVideoDetailActivity.class, nextStarted());
        ReplyLinearLayout reply = page.findViewById(R.id.replay_details);
        // Sends with the box untouched.
        reply.toolBar.sendView.performClick();
        idle(200);
        assertEquals("请输入内容", lastToast());
        // Only the comment already stored on 902 remains.
        assertEquals(1, server.store.where("petmark_comments", "object_id", "902").size());
    }
}
