/*
 * Tests the short-video feed. reqVideoListData asks for the recommended videos and starts
 * TikTokActivity; the test takes that intent after a short idle. TikTokActivity.tid is static and
 * holds the id of the video in view, so it carries over between tests and is reset where a test
 * waits for a particular value. newerVideoIsAskedToPlay adds a copy of video 602 as 603 so the
 * feed has two entries. The last test makes every later video-list request fail and counts the
 * requests.
 */
package com.sytalio.forum.ui.dkplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.server.StandInServer;
import com.sytalio.forum.ui.dkplayer.activity.list.tiktok.TikTokActivity;
import com.sytalio.forum.ui.tab_club.gm_input.FineInput;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The short-video feed plays the recommended videos; a video's comments open and take a new one. */
public class VideoFeedTest extends AppTest {

    @Test
    public void feedShowsVideoAndTakesComments() throws Exception {
        logIn("1001");
        TikTokActivity.reqVideoListData(RuntimeEnvironment.getApplication(), new ArrayList<>());
        // The request is given time to finish before the started intent is taken.
        idle(300);
        TikTokActivity page = open(TikTokActivity.class, nextStarted());
        RecyclerView list = page.findViewById(R.id.rv);
        assertTrue(waitUntil(() -> list.getChildCount() > 0));
        View item = list.getChildAt(0);
        // With only the seeded video, the feed's current video is 602.
        assertEquals(602, TikTokActivity.tid);

        // 评论：打开评论层，拉取楼层；发一条新评论
        TextView comments = item.findViewById(R.id.tv_comment);
        assertEquals("1", comments.getText().toString());
        comments.performClick();
        // Opening the comment layer loads the video's floors; the seed has one.
        assertTrue(waitUntil(() -> page.replyListResp.size() == 1));
        page.findViewById(R.id.fake_input).performClick();
        // 键盘弹出时（KeyboardUtils 的回调）输入框才建出来
        Field input = TikTokActivity.class.getDeclaredField("fineInput");
        input.setAccessible(true);
        ((FineInput) input.get(page)).onSoftKeyBoardChange(true, 600);
        // The input box appears in a popup window, so its views are taken from the latest popup
        // and not from the activity.
        View box = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) box.findViewById(R.id.et_input)).setText("跳得好高");
        box.findViewById(R.id.tv_send).performClick();
        assertTrue(waitUntil(() -> server.store.find("thread_floors", "content", "跳得好高") != null));
        // The new comment is stored as a floor of video 602.
        assertEquals("602", server.store.find("thread_floors", "content", "跳得好高").get("tid").getAsString());
        assertTrue(waitUntil(() -> page.replyListResp.size() == 2));
        // After the send the comment counter on the item goes from 1 to 2.
        assertEquals("2", comments.getText().toString());
    }

    @Test
    public void leavingAndComingBackKeepsTheVideoBeingWatched() {
        newerVideoIsAskedToPlay();
        ActivityController<TikTokActivity> screen = Robolectric.buildActivity(TikTokActivity.class, nextStarted()).setup();
        RecyclerView list = screen.get().findViewById(R.id.rv);
        // The newer video 603 comes first in the feed, so it is the current one after opening.
        assertTrue(waitUntil(() -> list.getChildCount() > 0 && TikTokActivity.tid == 603));
        list.smoothScrollToPosition(1);
        assertTrue(waitUntil(() -> TikTokActivity.tid == 602));
        // After a pause and resume the current video stays 602 and does not go back to the first
        // item.
        screen.pause().resume();
        assertEquals(602, TikTokActivity.tid);
    }

    /** Leaving the last video asks for more; a request that failed is asked for again the next time, not skipped. */
    @Test
    public void failedVideosPageIsAskedAgain() {
        newerVideoIsAskedToPlay();
        // 列表里再要下一批时，服务器出错
        List<Integer> pages = new ArrayList<>();
        // This handler replaces the normal reply. It records each request's page parameter, or -1
        // if the request has none, and then fails with an API error.
        server.on("api/v6/thread/recommend-video", r -> {
            pages.add(r.num("page", -1));
            throw new StandInServer.ApiError(10001, "服务器繁忙");
        });
        TikTokActivity.tid = 0; // 上一个测试留下的
        // The opened feed uses the list fetched in newerVideoIsAskedToPlay, before the failing
        // handler was set.
        RecyclerView list = open(TikTokActivity.class, nextStarted()).findViewById(R.id.rv);
        assertTrue(waitUntil(() -> list.getChildCount() > 0 && TikTokActivity.tid == 603));
        list.smoothScrollToPosition(1);
        assertTrue(waitUntil(() -> TikTokActivity.tid == 602));
        // 请求相同的一批在 1.5 秒内会被丢掉（打开前已问过第 1 批）
        idle(1500);
        list.smoothScrollToPosition(0);
        // Going from position 1 back to 0 leaves the last video, which must trigger exactly one
        // more request.
        assertTrue(waitUntil(() -> pages.size() == 1 && TikTokActivity.tid == 603));

        // 再离开最后一条时又问一次
        idle(1500);
        list.smoothScrollToPosition(1);
        assertTrue(waitUntil(() -> TikTokActivity.tid == 602));
        list.smoothScrollToPosition(0);
        assertTrue(waitUntil(() -> pages.size() == 2));
        // Both requests ask for page 1: the failed page is asked for again, and the page number
        // does not move past it.
        assertEquals("[1, 1]", pages.toString());
    }

    /** 1001 asks to play the recommended videos, of which a newer one (603) comes first. */
    private void newerVideoIsAskedToPlay() {
        logIn("1001");
        // The copy of video 602 gets tid 603, and 603 comes first in the feed.
        JsonObject newer = server.store.find("threads", "tid", "602").deepCopy();
        newer.addProperty("tid", 603);
        server.store.add("threads", newer);
        TikTokActivity.reqVideoListData(RuntimeEnvironment.getApplication(), new ArrayList<>());
        idle(300);
    }
}
