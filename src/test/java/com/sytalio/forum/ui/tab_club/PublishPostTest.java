/*
 * Tests the newer publishing path. A SendPostNewReq, built either from a saved draft plus two
 * small JPEG files or from the NewEditPostActivity editor, is sent through SendPostsService run by
 * Robolectric. The stored threads, posts, attachments and drafts are then checked. Editor tests
 * click send and then build the service from the intent the editor started, because Robolectric
 * records a service start but does not run the service. Later checks follow the new post onward:
 * its share link opens it, the video leads the short-video feed, edits change stored rows in
 * place, and points show in a toast and on the member page.
 */
package com.sytalio.forum.ui.tab_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.entity.club.PostDraftModel;
import com.sytalio.forum.entity.club.PostDrafts;
import com.sytalio.forum.entity.club.RecommendVideoResp;
import com.sytalio.forum.entity.club.SendPostNewReq;
import com.sytalio.forum.ui.dkplayer.activity.list.tiktok.TikTokActivity;
import com.sytalio.forum.ui.tab_mine.member.MemberActivity_;
import com.sytalio.forum.utils.LinkLaunchUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** A post with two pictures, or a picked video, goes out through SendPostsService, as the editor starts it. */
public class PublishPostTest extends AppTest {

    /** The editor's request for a draft being sent: a saved draft, two pictures from the phone. */
    private SendPostNewReq draftPost(String subject) throws Exception {
        // Each call adds a new draft to the shared PostDrafts, so tests can check that it is
        // removed after a send or kept after a failure.
        PostDraftModel draft = new PostDraftModel();
        draft.type = SendPostNewReq.PUBLISH_THREAD;
        draft.subject = subject;
        draft.message = "今天带豆豆去打了疫苗，很乖";
        PostDrafts.getInstance().add(draft);

        SendPostNewReq req = new SendPostNewReq();
        req.reset(draft);
        for (int i = 0; i < 2; i++) {
            // Each picture is a real 4×4 RGB JPEG written by ImageIO to its own temp file, and its
            // file URL is added to mImageModels.
            File picture = File.createTempFile("dog", ".jpg");
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", picture);
            req.mImageModels.add(ImageModel.buildFileUrl(picture.getPath()));
        }
        return req;
    }

    private static void send(SendPostNewReq req) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendPostsService.class);
        // The key is written as the literal "KEY_RequestParam", whereas PublishContentPostTest
        // uses its service's constant.
        intent.putExtra("KEY_RequestParam", req);
        Robolectric.buildService(SendPostsService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Drafts are matched by subject, because each draftPost call creates its own model.
     */
    private static boolean hasDraft(String subject) {
        for (PostDraftModel d : PostDrafts.getInstance().getPostDraftModels()) {
            if (subject.equals(d.subject)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void publishesPostWithPictures() throws Exception {
        logIn("1001");
        send(draftPost("打疫苗啦"));
        assertTrue(waitUntil(() -> server.store.find("threads", "subject", "打疫苗啦") != null));
        JsonObject thread = server.store.find("threads", "subject", "打疫苗啦");
        // 两张图片一次上传，各得一个附件
        assertEquals(2, thread.getAsJsonArray("aids").size());
        // Each aid must equal the stored attachment at the same position, so upload order is kept:
        // the first picture's attachment id is aids[0].
        for (int i = 0; i < 2; i++) {
            assertEquals(server.store.list("attachments").get(i).get("id").getAsString(),
                    thread.getAsJsonArray("aids").get(i).getAsString());
        }
        // The post row and the draft's removal are each waited on after the thread appears.
        assertTrue(waitUntil(() -> server.store.find("posts", "content", "打疫苗啦") != null));
        assertTrue(waitUntil(() -> !hasDraft("打疫苗啦")));

        // 分享新帖：链接带它的 tid，App 认得这个链接，打开的就是这个帖子
        String tid = thread.get("tid").getAsString();
        PostDetailNewActivity page = open(PostDetailNewActivity_.class, PostDetailNewActivity_.intent(RuntimeEnvironment.getApplication()).tid(tid).get());
        assertTrue(waitUntil(() -> page.mainPostResp != null));
        // launch must return true for the share link, and the activity it starts must carry the
        // same tid as an extra.
        assertTrue(LinkLaunchUtil.launch(page, page.mainPostResp.getShareModel().getTargetUrl()));
        assertEquals(tid, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("tid"));
    }

    /** A second post started while the first one's pictures are still uploading: each goes out once, with its own two pictures. */
    @Test
    public void secondPostWhileFirstUploadsSendsBoth() throws Exception {
        logIn("1001");
        Intent first = new Intent(RuntimeEnvironment.getApplication(), SendPostsService.class)
                .putExtra("KEY_RequestParam", draftPost("豆豆的新窝"));
        Intent second = new Intent(RuntimeEnvironment.getApplication(), SendPostsService.class)
                .putExtra("KEY_RequestParam", draftPost("豆豆的新玩具"));
        // The first start builds the service. The second intent goes to the same instance with
        // start id 2 while the first one's upload may still be running.
        SendPostsService service = Robolectric.buildService(SendPostsService.class, first).create().startCommand(0, 1).get();
        service.onStartCommand(second, 0, 2);
        assertTrue(waitUntil(() -> server.store.find("threads", "subject", "豆豆的新窝") != null
                && server.store.find("threads", "subject", "豆豆的新玩具") != null));
        // After both threads appear, a further 500 ms lets any repeat send arrive before counting.
        // The second subject must be stored exactly once, and each thread must have its own two
        // aids.
        idle(500);
        assertEquals(1, server.store.where("threads", "subject", "豆豆的新玩具").size());
        assertEquals(2, server.store.find("threads", "subject", "豆豆的新窝").getAsJsonArray("aids").size());
        assertEquals(2, server.store.find("threads", "subject", "豆豆的新玩具").getAsJsonArray("aids").size());
    }

    @Test
    public void publishesPickedVideo() throws Exception {
        logIn("1001");
        // The mapping lets the mp4 extension resolve to video/mp4 through MimeTypeMap.
        Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        NewEditPostActivity_ page = open(NewEditPostActivity_.class);
        File video = File.createTempFile("walk", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        // 编辑器一打开就调起的相册答回选中的视频
        page.fragment.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        ((EditText) page.findViewById(R.id.et_send_posts_title)).setText("豆豆追尾巴");
        // Send is clicked once the title is set; the service the editor started is then taken from
        // getNextStartedService and run.
        page.findViewById(R.id.iv_publish_send).performClick();
        Robolectric.buildService(SendPostsService.class, Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService()).create().startCommand(0, 1);

        assertTrue(waitUntil(() -> server.store.find("threads", "subject", "豆豆追尾巴") != null));
        JsonObject thread = server.store.find("threads", "subject", "豆豆追尾巴");
        JsonObject upload = server.store.find("attachments", "uid", "1001");
        // The thread's video_url must equal the url of the stored attachment, which is found as
        // user 1001's upload.
        assertEquals(upload.get("url"), thread.get("video_url"));
        // 小视频流先放这条新视频
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Started activities were cleared, so nextStarted returns the one started by
        // reqVideoListData. TikTokActivity.tid is static and must become the new thread's tid.
        ArrayList<RecommendVideoResp> feed = new ArrayList<>();
        TikTokActivity.reqVideoListData(RuntimeEnvironment.getApplication(), feed);
        assertTrue(waitUntil(() -> !feed.isEmpty()));
        open(TikTokActivity.class, nextStarted());
        assertTrue(waitUntil(() -> TikTokActivity.tid == thread.get("tid").getAsInt()));
    }

    /** 点位置时允许了定位权限：编辑器照旧在页面上。 */
    @Test
    public void grantingLocationKeepsTheEditor() {
        logIn("1001");
        NewEditPostActivity_ page = open(NewEditPostActivity_.class);
        // Both location permissions are granted on the application and reported to the page with
        // request code 1; afterwards the fragment must still be added.
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        page.onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle(100);
        assertTrue(page.fragment.isAdded());
    }

    /** The editor opened on my post (tid) or my draft (tid and draftId) gets a new title and is sent. */
    private void sendFromEditor(Intent editor, String title) {
        // The editor fills the title from the post or draft it loads, so non-empty text shows
        // loading has finished before the title is replaced.
        NewEditPostActivity_ page = open(NewEditPostActivity_.class, editor);
        EditText field = page.findViewById(R.id.et_send_posts_title);
        assertTrue(waitUntil(() -> field.getText().length() > 0));
        field.setText(title);
        page.findViewById(R.id.iv_publish_send).performClick();
        Robolectric.buildService(SendPostsService.class, Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService()).create().startCommand(0, 1);
    }

    @Test
    public void editingMyPostOrDraftChangesItInPlace() throws Exception {
        logIn("1002");
        // Sent as user 1002: one normal thread and one with is_draft 1, both stored as threads.
        send(draftPost("猫砂盆换新了"));
        assertTrue(waitUntil(() -> server.store.find("posts", "content", "猫砂盆换新了") != null));
        SendPostNewReq draft = draftPost("没写完的猫粮测评");
        draft.is_draft = 1;
        send(draft);
        assertTrue(waitUntil(() -> server.store.find("threads", "subject", "没写完的猫粮测评") != null));
        JsonObject post = server.store.find("threads", "subject", "猫砂盆换新了");
        JsonObject saved = server.store.find("threads", "subject", "没写完的猫粮测评");
        // A fixed past dateline lets the check below tell that sending the draft reset it.
        saved.addProperty("dateline", 1700000000); // 草稿是早先存的
        // The thread count is saved so the test can show that both edits add no threads.
        int threads = server.store.list("threads").size();

        sendFromEditor(NewEditPostActivity_.intent(RuntimeEnvironment.getApplication()).tid(post.get("tid").getAsInt()).get(), "猫砂盆换成封闭的了");
        assertTrue(waitUntil(() -> "猫砂盆换成封闭的了".equals(post.get("subject").getAsString())));
        sendFromEditor(NewEditPostActivity_.intent(RuntimeEnvironment.getApplication())
                .tid(saved.get("tid").getAsInt()).draftId(saved.get("id").getAsInt()).get(), "猫粮测评");
        // Opening with draftId publishes the draft in place: is_draft goes to 0 and the subject
        // changes.
        assertTrue(waitUntil(() -> saved.get("is_draft").getAsInt() == 0));
        assertEquals("猫粮测评", saved.get("subject").getAsString());
        // 草稿发出去的时间是现在
        assertTrue(saved.get("dateline").getAsLong() >= System.currentTimeMillis() / 1000 - 60);
        // The number of threads is unchanged, yet a post row with the new subject exists.
        assertEquals(threads, server.store.list("threads").size());
        assertTrue(server.store.find("posts", "content", "猫粮测评") != null);
    }

    /** A post earns the 发帖 task's points: the toast shows them, and my member page holds them though I had none. */
    @Test
    public void postEarnsMemberPoints() throws Exception {
        logIn("1002");
        send(draftPost("猫咪第一次剪指甲"));
        assertTrue(waitUntil(() -> server.store.find("posts", "content", "猫咪第一次剪指甲") != null));
        // The points arrive in a toast with its own view holding tv_toast_integral, read right
        // after the post is stored.
        TextView points = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_integral);
        assertTrue(points != null && "积分+5".equals(points.getText().toString()));

        MemberActivity_ member = open(MemberActivity_.class);
        TextView integral = member.findViewById(R.id.tv_integral);
        // Each check idles the main looper for one second of virtual time before reading the text,
        // so delayed updates on the member page get to run.
        assertTrue(waitUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return "5".equals(integral.getText().toString());
        }));
    }

    @Test
    public void draftIsKeptWhenSendingFails() throws Exception {
        // 未登录：服务端拒绝，草稿保留
        send(draftPost("没发出去的帖子"));
        // No logIn here. After 1500 ms nothing with the subject is stored, and the draft is still
        // in PostDrafts.
        idle(1500);
        assertTrue(server.store.where("threads", "subject", "没发出去的帖子").isEmpty());
        assertTrue(hasDraft("没发出去的帖子"));
    }
}
