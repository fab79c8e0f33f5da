/*
 * Drives the app's share flow and checks the results: what the share dialog posts on the default
 * EventBus, the award toast and points total stored on the server, the per-platform texts a share
 * model builds, the rows of the report sheet, and the link a detail screen's share dialog holds.
 * The Events listener records bus events in the order they arrive, so the indexes the tests read
 * depend on that order. Screens that load from the server are waited on with waitUntil before
 * their share button is tapped. sharedLink reads whichever dialog was shown last, so it must be
 * called right after the tap that opens one.
 */
package com.gm.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.DetailShareModel;
import com.sytalio.forum.entity.share.BaseShareModel;
import com.sytalio.forum.ui.detail.BaseDetailActivity;
import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.ui.main.MainActivity;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity_;
import com.sytalio.forum.ui.tab_find.view.ReportShareDialog;
import com.sytalio.forum.views.CollectButton;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Sharing to QQ through the share dialog; with no QQ on the device the share reports failure; a successful share shows its award. */
public class ShareTest extends AppTest {

    /**
     * EventBus finds a subscriber's handlers by the method name onEvent and the parameter type, so
     * renaming either method stops delivery of that event.
     */
    public static class Events {
        /**
         * Holds both event kinds in one list in arrival order, which is why the QQ test casts by
         * index.
         */
        final List<Object> got = new ArrayList<>();

        public void onEvent(ShareEvent event) {
            got.add(event);
        }

        public void onEvent(ShareResultEvent event) {
            got.add(event);
        }
    }

    @Test
    public void shareToQqWithoutQq() {
        // A bare FragmentActivity only gives the dialog a window; it opens no screen of the app.
        Activity activity = open(android.support.v4.app.FragmentActivity.class);
        Events events = new Events();
        // Registered before the tap so both events are caught; the finally block removes it even
        // when an assertion fails.
        EventBus.getDefault().register(events);
        try {
            ShareDialog dialog = new ShareDialog(activity);
            ShareParamModel param = new ShareParamModel();
            param.setTitle("豆豆的第一次洗澡");
            param.setTargetUrl(server.url() + "/h5/post/501");
            dialog.setShareParam(param);
            dialog.show();
            // The test device has no QQ installed, so this tap can only end in a failed share.
            dialog.findViewById(R.id.share_dialog_qq).performClick();
            // Lets the posted events be delivered and the dialog's dismissal run before the
            // checks.
            idle(100);

            assertFalse(dialog.isShowing());
            // Exactly two events: first the failed result, then the ShareEvent naming the QQ
            // channel; the casts below fail if the order changes.
            assertEquals(2, events.got.size());
            assertFalse(((ShareResultEvent) events.got.get(0)).isSuccess);
            assertEquals(ShareDialog.SHARE_QQ, ((ShareEvent) events.got.get(1)).channel);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** A share that succeeds earns the share task's points once a day: the main screen shows them, a second share only "分享成功". */
    @Test
    public void successfulShareShowsItsAwardOnceADay() {
        logIn("1001");
        open(MainActivity.class);
        // Posting a successful result directly skips the dialog; the open main screen reacts to it
        // as if a share had just finished.
        EventBus.getDefault().post(new ShareResultEvent(true));
        // The award toast is identified by its tv_toast_integral view, so the wait ignores any
        // earlier plain toast.
        assertTrue(waitUntil(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_integral) != null));
        TextView integral = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_integral);
        assertEquals("积分+3", integral.getText().toString());
        // The award is 3, so the stored total of 323 means the row held 320 before; a second award
        // would make it 326.
        assertEquals(323, server.store.find("member_points", "uid", "1001").get("integral").getAsInt());
        idle(1600); // the app drops the same request repeated within 1.5 s
        EventBus.getDefault().post(new ShareResultEvent(true));
        // The second success shows a plain TextView toast instead of the award layout.
        assertTrue(waitUntil(() -> ShadowToast.getLatestToast().getView() instanceof TextView && "分享成功".equals(lastToast())));
        assertEquals(323, server.store.find("member_points", "uid", "1001").get("integral").getAsInt());
    }

    /** Each platform's text is made from the shared item's name, and the Weibo text carries its link. */
    @Test
    public void shareTextCarriesNameAndLink() {
        BaseShareModel goods = new BaseShareModel();
        goods.type = BaseShareModel.SHARE_TYPE_GOODS;
        goods.title = "猫爬架";
        goods.shareUrl = "http://app.example/goods/301";
        // getShare derives every platform's fields from the model's type, title and shareUrl, with
        // no server call.
        ShareParamModel share = goods.getShare();
        assertEquals("猫爬架", share.getQQTitle());
        assertTrue(share.getWXSessionSummary().contains("猫爬架"));
        assertTrue(share.getWXCircleTitle().contains("猫爬架"));
        assertTrue(share.getWBSummary().contains("猫爬架"));
        assertTrue(share.getWBSummary().contains("http://app.example/goods/301"));
    }

    /** The video menu's sheet opens with its own row under the platforms: collect (a CollectButton) and report. */
    @Test
    public void videoMenuShowsCollectAndReport() {
        Activity activity = open(android.support.v4.app.FragmentActivity.class);
        DetailShareModel video = new DetailShareModel();
        video.type = 6;
        video.id = "1";
        video.uid = "1002";
        video.title = "豆豆游泳";
        video.shareUrl = "http://app.example/video/1";
        ReportShareDialog dialog = new ReportShareDialog(activity);
        dialog.setShareModel(video);
        dialog.show();
        idle(100);
        // The decor view holds the sheet's whole layout, so both the id lookup and the text checks
        // search every row.
        View sheet = dialog.getWindow().getDecorView();
        assertTrue(sheet.findViewById(R.id.share_dialog_collect) instanceof CollectButton);
        // shown also requires the view to be visible, so a row that is inflated but hidden fails
        // this check.
        assertTrue(shown(sheet, "收藏"));
        assertTrue(shown(sheet, "举报"));
    }

    /** Seed post 601, diary 801 and video 851 share their own links, not the dialog's fallback host. */
    @Test
    public void seedPostDiaryAndVideoShareTheirOwnLinks() {
        Activity post = open(PostDetailNewActivity_.class, PostDetailNewActivity_.intent(RuntimeEnvironment.getApplication()).tid("601").get());
        // The author's nickname appears only once the post has loaded, and the share dialog's link
        // comes from that loaded post.
        assertTrue(waitUntil(() -> "豆豆妈".equals(((TextView) post.findViewById(R.id.tv_nickname)).getText().toString())));
        post.findViewById(R.id.iv_share_btn).performClick();
        assertEquals("http://bbs.petclub.example/thread-601-1-1.html", sharedLink());

        MengDetailsActivity.launch(RuntimeEnvironment.getApplication(), "801");
        // launch starts the screen through the application; nextStarted takes that intent and open
        // builds the screen from it.
        BaseDetailActivity diary = open(MengDetailsActivity.class, nextStarted());
        // The share button is the first child added to the title bar's right layout after the
        // details load, so tapping earlier finds no child.
        assertTrue(waitUntil(() -> diary.mTitlebar.getRightLayout().getChildCount() > 0));
        diary.mTitlebar.getRightLayout().getChildAt(0).performClick();
        assertEquals("http://bbs.petclub.example/share/detail/diary-801.html", sharedLink());

        VideoDetailsActivity.launch(RuntimeEnvironment.getApplication(), "851");
        BaseDetailActivity video = open(VideoDetailsActivity.class, nextStarted());
        assertTrue(waitUntil(() -> video.mTitlebar.getRightLayout().getChildCount() > 0));
        video.mTitlebar.getRightLayout().getChildAt(0).performClick();
        assertEquals("http://bbs.petclub.example/share/detail/video-851.html", sharedLink());
    }

    /** The link the share dialog on screen would send. */
    private static String sharedLink() {
        idle(100);
        // The cast fails if the latest dialog is of another kind, for example a dialog opened
        // after the share dialog.
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.mShareParamModel.getTargetUrl();
    }
}
