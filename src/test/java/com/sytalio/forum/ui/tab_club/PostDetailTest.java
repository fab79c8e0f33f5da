package com.sytalio.forum.ui.tab_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.EssenceAddReq;
import com.sytalio.forum.entity.club.PostDetailNewReplyListModel;
import com.sytalio.forum.ui.tab_club.gm_input.FineInput;
import com.sytalio.forum.ui.detail.PraisePeopleActivity;
import com.sytalio.forum.ui.setting.ReportActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URLEncoder;

/** Read a post and its floors; reply, like, delete my floor, who liked, report; a floor's comments. */
public class PostDetailTest extends AppTest {

    /**
     * The WebView gets a call containing appendReplyData once the floors are in, so callers
     * normally receive a page with its floors. waitUntil's result is ignored here, so a page that
     * never gets that far is still returned, and the caller's own assertions fail instead.
     */
    private PostDetailNewActivity openPost(String tid) {
        Intent intent = PostDetailNewActivity_.intent(RuntimeEnvironment.getApplication()).tid(tid).get();
        PostDetailNewActivity page = open(PostDetailNewActivity_.class, intent);
        waitUntil(() -> lastScript(page).contains("appendReplyData"));
        return page;
    }

    private static String lastScript(PostDetailNewActivity page) {
        // getLastLoadedUrl gives only the most recent load, so an earlier script is lost once
        // another one loads. Before anything loads the URL is null, and it becomes "" so callers
        // can use contains() and equals() without a null check.
        String url = Shadows.shadowOf(page.wv_content).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    /** What the page's script sends when the user taps something in the post (gm://post?param=...). */
    private static void tap(PostDetailNewActivity page, String param) throws Exception {
        // The callback is left empty and the param is percent-encoded as a query value. For
        // example, {"action":"clickMorePraise"} is sent encoded. The 300 ms idle lets the
        // activity's handling of the tap run.
        page.webviewClient.shouldOverrideUrlLoading(page.wv_content,
                "gm://post?callback=&param=" + URLEncoder.encode(param, "UTF-8"));
        idle(300);
    }

    /** Whether a TextView under the view shows the text. */
    static boolean shows(View view, String text) {
        // Needs the whole text to be equal, not merely to contain the given string.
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
        // The floor text reaches only the WebView, so the test looks for it in the last script
        // rather than in a view.
        assertTrue(lastScript(page).contains("好可爱，洗澡不闹吗"));
        assertEquals("1", page.tv_reply_count.getText().toString());
    }

    @Test
    public void repliesLikesDeletesAndReports() throws Exception {
        logIn("1001");
        PostDetailNewActivity page = openPost("601");

        // 回复：新楼层进入服务端并追加到页面
        page.initBottomLayout();
        // The reply is typed into the toolbar's rich edit text and sent with its send view, after
        // initBottomLayout has built the layout.
        page.post_detail_reply_layout.toolBar.richEditText.setText("洗完吹干了没");
        page.post_detail_reply_layout.toolBar.sendView.performClick();
        assertTrue(waitUntil(() -> lastScript(page).contains("洗完吹干了没")));
        JsonObject floor = server.store.find("thread_floors", "content", "洗完吹干了没");
        // The new floor's pid is kept for the delete step at the end of this test.
        String pid = floor.get("pid").getAsString();

        // 赞主楼：存下的赞数是页面上的加一，再打开也是它；再看谁赞过
        int shown = Integer.parseInt(page.tv_praise.getText().toString());
        // islike 0 likes pid 6010, and the stored like_num for thread 601 must then be the shown
        // count plus one. For example, 4 shown means 5 stored.
        tap(page, "{\"action\":\"clickLike\",\"pid\":\"6010\",\"islike\":0}");
        assertTrue(waitUntil(() -> server.store.find("threads", "tid", "601").get("like_num").getAsInt() == shown + 1));
        // Reopening the post shows that the new count comes back from the server, not only from
        // the page that was tapped.
        assertEquals(String.valueOf(shown + 1), openPost("601").tv_praise.getText().toString());
        tap(page, "{\"action\":\"clickMorePraise\"}");
        Intent praise = nextStarted();
        assertEquals(PraisePeopleActivity.class.getName(), praise.getComponent().getClassName());
        PraisePeopleActivity people = open(PraisePeopleActivity.class, praise);
        assertTrue(waitUntil(() -> shows(people.getWindow().getDecorView(), "豆豆妈")));
        // 再打开是赞过的：再点一下取消赞，存下的赞数回到原来
        PostDetailNewActivity again = openPost("601");
        // The reopened page shows the praise as already selected. Clicking tv_praise directly, not
        // through the WebView, unlikes the post, and the stored count goes back to shown.
        assertTrue(again.tv_praise.isSelected());
        again.tv_praise.performClick();
        assertTrue(waitUntil(() -> server.store.find("threads", "tid", "601").get("like_num").getAsInt() == shown));
        assertEquals(String.valueOf(shown), again.tv_praise.getText().toString());

        // 赞楼层和楼层里的一条评论：再打开也都是赞过的
        tap(page, "{\"action\":\"clickLike\",\"pid\":\"6011\",\"islike\":0}");
        // Floor 6011 and its comment 7001 are liked through the page; cid is sent as a JSON
        // number, not a string.
        tap(page, "{\"action\":\"clickLikeComment\",\"pid\":\"6011\",\"cid\":7001,\"islike\":0}");
        // liked is the stored floor object, and its likers arrays are read again each time the
        // wait checks.
        JsonObject liked = server.store.find("thread_floors", "pid", "6011");
        assertTrue(waitUntil(() -> liked.getAsJsonArray("likers").size() == 1
                && liked.getAsJsonArray("comments").get(0).getAsJsonObject().getAsJsonArray("likers").size() == 1));
        // A fresh page's first reply model must report is_like 1 for both the floor and its first
        // comment. This shows that like state for user 1001 comes back from the server.
        PostDetailNewReplyListModel reopened = openPost("601").replyListResp.get(0);
        assertEquals(1, reopened.is_like);
        assertEquals(1, reopened.comments.get(0).is_like);

        // 举报别人的楼层
        tap(page, "{\"action\":\"clickReport\",\"pid\":\"6011\",\"authorid\":\"1002\"}");
        // For the report, only the activity that was started is checked.
        assertEquals(ReportActivity.class.getName(), nextStarted().getComponent().getClassName());

        // 删除自己的楼层：确认后从服务端和页面删除
        tap(page, "{\"action\":\"clickDeleteFloor\",\"pid\":\"" + pid + "\"}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete asks for confirmation. After the positive button, the floor must leave the
        // store, and the page gets a deleteFloor call with the pid unquoted. If pid were 6012, the
        // script would be javascript:deleteFloor(6012).
        assertTrue(waitUntil(() -> server.store.find("thread_floors", "pid", pid) == null));
        assertTrue(waitUntil(() -> lastScript(page).equals("javascript:deleteFloor(" + pid + ")")));
    }

    @Test
    public void floorShowsItsCommentsAndTakesOne() throws Exception {
        logIn("1002");
        // The floor page is opened as user 1002 for floor 6011 of post 601.
        Intent intent = PostFloorDetailActivity_.intent(RuntimeEnvironment.getApplication()).pid("6011").originaltId("601").get();
        PostFloorDetailActivity page = open(PostFloorDetailActivity_.class, intent);
        // The WebView sits inside the pull-to-refresh view; getRefreshableView gives the inner
        // WebView whose loads are read.
        WebView web = page.pull_webview.getRefreshableView();
        // 页面拿到楼层和它的评论（随后又告诉页面我的 uid）
        assertTrue(waitUntil(() -> page.dataResp != null && loaded(web).startsWith("javascript:setMyUid")));
        // The floor data lands in dataResp, so the message and the first comment are checked there
        // rather than on the page.
        assertEquals("好可爱，洗澡不闹吗", page.dataResp.getMessage());
        assertEquals("一点都不闹，还挺享受", page.dataResp.getComment().get(0).content);

        // 点底部假输入框，键盘弹出时建出输入框，写评论发送
        page.ll_fake_post.performClick();
        // fineInput is private, so it is read by reflection. Telling it the keyboard opened with
        // height 600 is what brings up the popup holding the input box.
        Field input = PostFloorDetailActivity.class.getDeclaredField("fineInput");
        input.setAccessible(true);
        ((FineInput) input.get(page)).onSoftKeyBoardChange(true, 600);
        // The input box is the content of the latest popup window, and its views are found by id
        // inside it.
        View box = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) box.findViewById(R.id.et_input)).setText("洗完要马上吹干哦");
        // 表情按钮和发送按钮看得见：发送写着“发送”
        assertTrue(box.findViewById(R.id.iv_emoji).isShown());
        assertTrue(((ImageView) box.findViewById(R.id.iv_emoji)).getDrawable() != null);
        View send = box.findViewById(R.id.tv_send);
        assertTrue(send.isShown() && send instanceof TextView);
        assertEquals("发送", ((TextView) send).getText().toString());
        send.performClick();
        assertTrue(waitUntil(() -> loaded(web).contains("appendFloorComments") && loaded(web).contains("洗完要马上吹干哦")));
        JsonObject floor = server.store.find("thread_floors", "pid", "6011");
        // comment_nums reaching 2, with 喵星人 as author of the second comment, shows the new comment
        // was stored after the existing one under user 1002.
        assertEquals(2, floor.get("comment_nums").getAsInt());
        assertEquals("喵星人", floor.getAsJsonArray("comments").get(1).getAsJsonObject().get("author").getAsString());
    }

    /**
     * Same as lastScript, but for any WebView; here it is the floor page's inner one.
     */
    private static String loaded(WebView web) {
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    @Test
    public void moderatorMarksPostAsEssence() {
        logIn("1001");
        PostDetailNewActivity page = openPost("601");
        // Waiting for mShareDialog keeps share() from running before the panel exists.
        assertTrue(waitUntil(() -> page.mShareDialog != null));
        // 分享面板里的加精按钮（版主才有）
        page.share();
        // This test expects the button to be shown for 1001; onlyModeratorsMarkEssence expects the
        // same id to be hidden for 1002.
        View cream = page.mShareDialog.findViewById(R.id.btn_add_cream_1);
        assertTrue(cream.isShown());
        cream.performClick();
        // digest is absent before the click, so the wait is on has() first and the value 1 is
        // checked after.
        assertTrue(waitUntil(() -> server.store.find("threads", "tid", "601").has("digest")));
        assertEquals(1, server.store.find("threads", "tid", "601").get("digest").getAsInt());
    }

    @Test
    public void authorDeletesPost() {
        logIn("1001");
        PostDetailNewActivity page = openPost("601");
        assertTrue(waitUntil(() -> page.mShareDialog != null));
        page.share();
        // Deleting the post also needs confirmation through the latest AlertDialog's positive
        // button.
        page.mShareDialog.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Success means that the thread leaves the store and that the last toast reads 删除成功.
        assertTrue(waitUntil(() -> server.store.find("threads", "tid", "601") == null));
        assertEquals("删除成功", lastToast());
    }

    @Test
    public void onlyModeratorsMarkEssence() {
        logIn("1002");
        PostDetailNewActivity page = openPost("601");
        assertTrue(waitUntil(() -> page.mShareDialog != null));
        page.share();
        assertEquals(false, page.mShareDialog.findViewById(R.id.btn_add_cream_1).isShown());
        // 直接发出加精请求也被拒绝
        page.mShareDialog.addCream(EssenceAddReq.TYPE_FIRST);
        // addCream is called directly with TYPE_FIRST, skipping the hidden button. The refusal
        // must arrive as the toast and leave digest unset.
        assertTrue(waitUntil(() -> "只有版主可以操作".equals(lastToast())));
        assertEquals(false, server.store.find("threads", "tid", "601").has("digest"));
    }

    @Test
    public void emptyReplyIsRefused() {
        logIn("1001");
        PostDetailNewActivity page = openPost("601");
        page.initBottomLayout();
        // reply() with nothing typed must be refused: the toast shows, and post 601 still has its
        // single stored floor.
        page.post_detail_reply_layout.reply();
        idle(200);
        assertEquals("至少输入1个字!", lastToast());
        assertEquals(1, server.store.where("thread_floors", "tid", "601").size());
    }

    @Test
    public void shareCarriesThePostsName() {
        PostDetailNewActivity page = openPost("601");
        // The share panel is recognised by a TextView reading exactly QQ空间.
        page.iv_share_btn.performClick();
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ空间"));
        // The share model's QQ title is the subject itself, and its summary contains the subject.
        com.gm.share.ShareParamModel share = page.mainPostResp.getShareModel();
        assertEquals("豆豆第一次洗澡", share.getQQTitle());
        assertTrue(share.getQQSummary().contains("豆豆第一次洗澡"));
    }

    /** On the club post page (ClubPostDetailActivity), the title bar's share button opens the share panel once the post has loaded. */
    @Test
    public void clubPostPageShareOpensSharePanel() {
        logIn("1001");
        ClubPostDetailActivity page = open(ClubPostDetailActivity_.class,
                ClubPostDetailActivity_.intent(RuntimeEnvironment.getApplication()).tid("601").get());
        // shareCIv is clicked only once dataResp is set, and the panel is checked both as showing
        // and by its QQ空间 text.
        assertTrue(waitUntil(() -> page.dataResp != null));
        page.shareCIv.performClick();
        assertTrue("share panel shown", page.mShareDialog != null && page.mShareDialog.isShowing());
        assertTrue(shows(page.mShareDialog.getWindow().getDecorView(), "QQ空间"));
    }
}
