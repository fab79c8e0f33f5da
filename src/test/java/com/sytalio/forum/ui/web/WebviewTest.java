package com.sytalio.forum.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.gm.photo.choose.bean.SelectedData;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.google.gson.JsonObject;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_mine.UserInfoActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import de.greenrobot.event.EventBus;

/** The in-app web page loads its URL and a page command (gm://baseUserinfo) runs and answers the page. */
public class WebviewTest extends AppTest {

    @Test
    public void pageCommandOpensScreenAndAnswersPage() {
        logIn("1001");
        String page = server.url() + "/h5/index.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        intent.putExtra(WebviewActivity.KEY_TITLE, "活动");
        intent.putExtra(WebviewActivity.KEY_URL, page);
        WebviewActivity activity = open(WebviewActivity.class, intent);
        WebView webView = activity.findViewById(R.id.wv_webview);
        ShadowWebView shadow = Shadows.shadowOf(webView);
        // Only the start is compared, since more may follow the page address; the loaded URL is
        // also the failure message.
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith(page));

        boolean handled = shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "gm://baseUserinfo?callback=ok");
        assertTrue(handled);
        assertEquals(UserInfoActivity_.class.getName(), nextStarted().getComponent().getClassName());
        // The success answer, code 10000 with 操作成功, goes to the callback named ok.
        assertEquals("javascript:gm['ok']({\"code\":10000,\"message\":\"操作成功\"});", shadow.getLastLoadedUrl());
    }

    /** The page's gm://toast and gm://title reach their handlers, and each answers the page; the back icon shows and leaves it. */
    @Test
    public void toastAndTitleCommandsAnswerPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        intent.putExtra(WebviewActivity.KEY_URL, server.url() + "/h5/index.html");
        WebviewActivity activity = open(WebviewActivity.class, intent);
        WebView webView = activity.findViewById(R.id.wv_webview);
        ShadowWebView shadow = Shadows.shadowOf(webView);
        String answer = "({\"code\":10000,\"message\":\"操作成功\"});";

        // The JSON param is URL-encoded in UTF-8, as it would appear inside a link.
        String toast = URLEncoder.encode("{\"message\":\"领取成功\"}", "UTF-8");
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "gm://toast?callback=t&param=" + toast));
        assertEquals("领取成功", lastToast());
        assertEquals("javascript:gm['t']" + answer, shadow.getLastLoadedUrl());

        String title = URLEncoder.encode("{\"title\":\"猫咪节\"}", "UTF-8");
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "gm://title?callback=n&param=" + title));
        // idle(0) runs pending main-thread work before the title is read.
        idle(0);
        assertEquals("猫咪节", activity.mAbTitleBar.getTitleTextButton().getText().toString());
        assertEquals("javascript:gm['n']" + answer, shadow.getLastLoadedUrl());

        // 左上角的返回图标显示着，点它离开网页
        assertTrue(activity.mAbTitleBar.getLefIcon().isShown());
        activity.mAbTitleBar.getLefIcon().performClick();
        assertTrue(activity.isFinishing());
    }

    /** The page asks for pictures, the picker opens with its limit, the picked pictures are uploaded and the page gets them. */
    @Test
    public void uploadCommandUploadsPickedPictures() throws Exception {
        logIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        intent.putExtra(WebviewActivity.KEY_URL, server.url() + "/h5/upload.html");
        WebviewActivity activity = open(WebviewActivity.class, intent);
        WebView webView = activity.findViewById(R.id.wv_webview);

        String param = URLEncoder.encode("{\"type\":1,\"maxCount\":3}", "UTF-8");
        Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "gm://upload?callback=up&param=" + param);
        Intent picker = nextStarted();
        assertEquals(SelectedPhotoActivity.class.getName(), picker.getComponent().getClassName());
        // The picker must be opened with from-type 10, and the page's maxCount of 3 must end up as
        // the picker's limit.
        assertEquals(10, picker.getIntExtra(SelectedPhotoActivity.KEY_FROM_TYPE, -1));
        assertEquals(3, SelectedData.sLimitCount);

        // 两张图一起上传，各得一个附件，页面拿到两个
        ArrayList<String> picked = new ArrayList<>();
        for (String name : new String[]{"corgi.jpg", "husky.jpg"}) {
            // The pictures are real 8 by 8 JPEG files in the app's cache directory, so they can be
            // read and uploaded.
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
            picked.add(picture.getPath());
        }
        // Posting the event with the same from-type 10 the picker was opened with stands for the
        // user's choice.
        EventBus.getDefault().post(new SelectedPhotoEvent(picked, 10));
        ShadowWebView shadow = Shadows.shadowOf(webView);
        assertTrue(waitUntil(() -> shadow.getLastLoadedUrl().startsWith("javascript:gm['up']")));
        StringBuilder sent = new StringBuilder();
        for (JsonObject uploaded : server.store.where("attachments", "uid", "1001")) {
            // The answer escapes each slash as \/, so the expected URLs are escaped the same way
            // to match.
            String url = uploaded.get("url").getAsString().replace("/", "\\/");
            // The expected array follows the order in which the store lists the attachments, with
            // a comma before each entry after the first.
            sent.append(sent.length() == 0 ? "" : ",").append("{\"id\":\"").append(uploaded.get("id").getAsString())
                    .append("\",\"url\":\"").append(url).append("\"}");
        }
        // There must be exactly two attachments, one per picked picture.
        assertEquals(2, server.store.where("attachments", "uid", "1001").size());
        assertEquals("javascript:gm['up']([" + sent + "]);", shadow.getLastLoadedUrl());
    }
}
