package com.sytalio.forum.ui.tab_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.ui.detail.PraisePeopleActivity;
import com.sytalio.forum.ui.setting.ReportActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/** Jobs 15 and 16: read a post and its floors; reply, like, delete my floor, who liked, report. */
public class PostDetailTest extends AppTest {

    private PostDetailNewActivity openPost(String tid) {
        Intent intent = PostDetailNewActivity_.intent(RuntimeEnvironment.getApplication()).tid(tid).get();
        PostDetailNewActivity page = open(PostDetailNewActivity_.class, intent);
        waitUntil(() -> lastScript(page).contains("appendReplyData"));
        return page;
    }

    private static String lastScript(PostDetailNewActivity page) {
        String url = Shadows.shadowOf(page.wv_content).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    /** What the page's script sends when the user taps something in the post (gm://post?param=...). */
    private static void tap(PostDetailNewActivity page, String param) throws Exception {
        page.webviewClient.shouldOverrideUrlLoading(page.wv_content,
                "gm://post?callback=&param=" + URLEncoder.encode(param, "UTF-8"));
        idle(300);
    }

    /** Whether a TextView under the view shows the text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void readsPostAndItsFloors() {
        PostDetailNewActivity page = openPost("601");
        assertEquals("豆豆妈", page.tv_nickname.getText().toString());
        assertEquals("豆豆第一次洗澡", page.mainPostResp.subject);
        assertTrue(lastScript(page).contains("好可爱，洗澡不闹吗"));
        assertEquals("1", page.tv_reply_count.getText().toString());
    }

    @Test
    public void repliesLikesDeletesAndReports() throws Exception {
        logIn("1001");
        PostDetailNewActivity page = openPost("601");

        // 回复：新楼层进入服务端并追加到页面
        page.initBottomLayout();
        page.post_detail_reply_layout.toolBar.richEditText.setText("洗完吹干了没");
        page.post_detail_reply_layout.toolBar.sendView.performClick();
        assertTrue(waitUntil(() -> lastScript(page).contains("洗完吹干了没")));
        JsonObject floor = server.store.find("thread_floors", "content", "洗完吹干了没");
        String pid = floor.get("pid").getAsString();

        // 赞主楼，再看谁赞过
        tap(page, "{\"action\":\"clickLike\",\"pid\":\"6010\",\"islike\":0}");
        assertTrue(waitUntil(() -> server.store.find("threads", "tid", "601").get("like_num").getAsInt() == 1));
        tap(page, "{\"action\":\"clickMorePraise\"}");
        Intent praise = nextStarted();
        assertEquals(PraisePeopleActivity.class.getName(), praise.getComponent().getClassName());
        PraisePeopleActivity people = open(PraisePeopleActivity.class, praise);
        assertTrue(waitUntil(() -> shows(people.getWindow().getDecorView(), "豆豆妈")));

        // 举报别人的楼层
        tap(page, "{\"action\":\"clickReport\",\"pid\":\"6011\",\"authorid\":\"1002\"}");
        assertEquals(ReportActivity.class.getName(), nextStarted().getComponent().getClassName());

        // 删除自己的楼层：确认后从服务端和页面删除
        tap(page, "{\"action\":\"clickDeleteFloor\",\"pid\":\"" + pid + "\"}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> server.store.find("thread_floors", "pid", pid) == null));
        assertTrue(waitUntil(() -> lastScript(page).equals("javascript:deleteFloor(" + pid + ")")));
    }

    @Test
    public void emptyReplyIsRefused() {
        logIn("1001");
        PostDetailNewActivity page = openPost("601");
        page.initBottomLayout();
        page.post_detail_reply_layout.reply();
        idle(200);
        assertEquals("至少输入1个字!", lastToast());
        assertEquals(1, server.store.where("thread_floors", "tid", "601").size());
    }

    @Test
    public void shareCarriesThePostsName() {
        PostDetailNewActivity page = openPost("601");
        page.iv_share_btn.performClick();
        idle(200);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ空间"));
        com.gm.share.ShareParamModel share = page.mainPostResp.getShareModel();
        assertEquals("豆豆第一次洗澡", share.getQQTitle());
        assertTrue(share.getQQSummary().contains("豆豆第一次洗澡"));
    }
}
