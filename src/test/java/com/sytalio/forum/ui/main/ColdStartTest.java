package com.sytalio.forum.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.JsonUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.entity.boot.StartChartResp;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity_;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.BootImgUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The splash leads to the main screen, to the boot ad when a boot image is stored (its link opens from the ad), and a deep link opens its target. */
public class ColdStartTest extends AppTest {

    /** GMPrefUtils keeps its preferences across tests; start with no boot image stored. */
    @Before
    public void noBootImage() {
        GMPrefUtils.getInstance().saveString("KEY_BOOTIMG_URL", "");
    }

    /** Launches the splash as the launcher does and returns the class names of the screens it starts. */
    private List<String> splash(Intent launch) {
        BootProgressActivity splash = Robolectric.buildActivity(BootProgressActivity.class, launch).setup().get();
        waitUntil(splash::isFinishing);
        List<String> started = new ArrayList<>();
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            started.add(0, next.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void splashOpensMainScreenThenBootAdWhenImageStored() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        assertEquals(list(MainActivity.class), splash(launch));

        storeBootImage();
        assertEquals(list(AdvertisementActivity_.class), splash(launch));

        // 广告页：点击跳过进入首页
        AdvertisementActivity_ ad = open(AdvertisementActivity_.class);
        ad.findViewById(com.sytalio.forum.R.id.ct_cut_down).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** 启动图已下载：与 BootImgUtil 下载成功后保存的一样，文件和信息都在 */
    private static void storeBootImage() {
        StartChartResp chart = new StartChartResp();
        chart.image = "http://img.example/boot.jpg";
        BootImgUtil.writeBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), BootImgUtil.getImageLocalPath(chart.image));
        GMPrefUtils.getInstance().saveString("KEY_BOOTIMG_URL", JsonUtil.getInstance().model2JsonStr(chart));
    }

    /** The main screen takes the store's boot image with its link; a tap on the ad opens the link over the main screen. */
    @Test
    public void bootAdFromStoreOpensItsLink() {
        JsonObject chart = new JsonObject();
        chart.addProperty("image", "http://img.example/spring-ad.jpg");
        chart.addProperty("is_link", 1);
        chart.add("pic_datas", JsonParser.parseString("{\"type\":0,\"url\":\"https://m.example/ad/deworm.html\",\"title\":\"春季驱虫\"}"));
        server.store.add("startchart", chart);
        // 图片已下载过：启动图信息直接存下
        BootImgUtil.writeBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), BootImgUtil.getImageLocalPath("http://img.example/spring-ad.jpg"));
        open(MainActivity.class);
        assertTrue(waitUntil(() -> BootImgUtil.getData() != null && BootImgUtil.getData().isLink()));
        while (nextStarted() != null) {
            // 主界面自己打开的页面不算
        }
        AdvertisementActivity_ ad = open(AdvertisementActivity_.class);
        ad.findViewById(com.sytalio.forum.R.id.iv_ad).performClick();
        Intent link = nextStarted();
        assertEquals(WebviewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://m.example/ad/deworm.html", link.getStringExtra(WebviewActivity.KEY_URL));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A first start has no boot image: the link still opens its target. */
    @Test
    public void deepLinkOpensItsTargetOverMainScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sytalio://open?param=" + Uri.encode("{\"type\":3,\"url\":\"501\"}")));
        assertEquals(list(MainActivity.class, PostDetailNewActivity_.class), splash(link));
    }

    /** Back during the splash: the user has left, so no screen opens after the delay. */
    @Test
    public void backDuringSplashOpensNothing() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<BootProgressActivity> splash = Robolectric.buildActivity(BootProgressActivity.class, launch).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        idle(1500);
        assertNull(nextStarted());
    }

    private static List<String> list(Class<?>... classes) {
        List<String> names = new ArrayList<>();
        for (Class<?> c : classes) {
            names.add(c.getName());
        }
        return names;
    }
}
