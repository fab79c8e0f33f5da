/*
 * Tests MainActivity as a whole: tab switching, the publish popup, the frame's reaction to login
 * and logoff events posted on EventBus, and what starts with the screen. The start-up checks
 * covered are the version dialog, auto sign-in, the red dot, the medal dialog and the downtime
 * service. The @Before logs off and resets the last-sign day of 1001 and 1002 in preferences.
 * Results are polled from server.store, ShadowDialog and the view tree with waitUntil.
 */
package com.sytalio.forum.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.gm.lib.utils.GMPrefUtils;
import com.gm.login.event.LoginEvent;
import com.gm.login.utils.LoginUtil;
import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.main.util.AutoSignUtil;
import com.sytalio.forum.ui.tab_mine.medal.view.MedalDialog;
import com.sytalio.forum.views.AppVersionUpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The main frame's tabs, publish button, log-in/out events, and its start-up checks. */
public class MainFrameTest extends AppTest {

    /** Login state and the day of the last sign-in stay in preferences across tests; start logged out and unsigned. */
    @Before
    public void loggedOut() {
        // Zeroing LAST_SIGN_TIME + uid means neither test user counts as signed in for today,
        // which is what lets the tests below expect a new record in signs.
        LoginUtil.logOff();
        GMPrefUtils.getInstance().saveLong(AutoSignUtil.LAST_SIGN_TIME + "1001", 0);
        GMPrefUtils.getInstance().saveLong(AutoSignUtil.LAST_SIGN_TIME + "1002", 0);
    }

    @Test
    public void tabsSwitchPublishPopsUpAndLoginEventsReachTheFrame() {
        MainActivity main = open(MainActivity.class);
        TabHost host = main.findViewById(android.R.id.tabhost);
        String[] tags = {MainActivity.TAB_HOME, MainActivity.TAB_PLAY, MainActivity.TAB_PUBLISH, MainActivity.TAB_MESSAGE, MainActivity.TAB_MINE};
        // Indices 1, 3, 4, 0 skip 2, the TAB_PUBLISH tag, since publishing is reached through
        // fl_bottom_shooting below; ending on 0 brings the frame back to the first tab.
        for (int i : new int[]{1, 3, 4, 0}) {
            host.getTabWidget().getChildAt(i).performClick();
            // The looper runs 100 ms after each click so the switch and its fragment are in place
            // before the tag and the fragment found by that tag are checked.
            idle(100);
            assertEquals(tags[i], host.getCurrentTabTag());
            assertNotNull(main.getSupportFragmentManager().findFragmentByTag(tags[i]));
        }

        main.findViewById(R.id.fl_bottom_shooting).performClick();
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // 登录成功：主框架自动签到
        logIn("1002");
        // The frame learns of the login through the posted LoginSuccess; the sign record for 1002
        // and the signed-in toast are then awaited.
        EventBus.getDefault().post(new LoginEvent.LoginSuccess());
        assertTrue(waitUntil(() -> !server.store.where("signs", "uid", "1002").isEmpty()));
        assertTrue(waitUntil(() -> "今日已签到！".equals(lastToast())));

        // 退出登录：还没弹出的对话框不再弹出
        main.mainActivityStateUtil.dialogs.offer(new Dialog(main));
        LoginUtil.logOff();
        EventBus.getDefault().post(new LoginEvent.Logoff());
        // A dialog queued before Logoff is gone after it, checked at once with no wait.
        assertTrue(main.mainActivityStateUtil.dialogs.isEmpty());
    }

    /** The app's toasts carry their text in their own view. */
    @Test
    public void startUpChecksSignInAndShowRedDotForLoggedInUser() {
        // A version record 9.0.0 with status 0 is added before the frame opens, so its start-up
        // check has a version to offer and shows AppVersionUpdateDialog.
        JsonObject version = new JsonObject();
        version.addProperty("version", "9.0.0");
        version.addProperty("downloadaddress", "https://download.example/forum-9.apk");
        version.addProperty("message", "新版本上线");
        version.addProperty("status", 0);
        server.store.add("versions", version);
        logIn("1001");

        MainActivity main = open(MainActivity.class);
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppVersionUpdateDialog));
        assertTrue(waitUntil(() -> !server.store.where("signs", "uid", "1001").isEmpty()));
        TabHost host = main.findViewById(android.R.id.tabhost);
        // Child 3 of the tab widget matches TAB_MESSAGE in the tag order of the first test; its
        // dot must become visible and read 1.
        TextView dot = host.getTabWidget().getChildAt(3).findViewById(R.id.iv_mine_dot);
        assertTrue(waitUntil(() -> dot.getVisibility() == View.VISIBLE));
        assertEquals("1", dot.getText().toString());
    }

    @Test
    public void refreshBuildsTheFrameAgain() {
        MainActivity main = open(MainActivity.class);
        // refresh() replaces the frame: after 300 ms sInstance points to an instance other than
        // main, and that frame again has all 5 tabs.
        main.refresh();
        idle(300);
        assertTrue(MainActivity.sInstance != null && MainActivity.sInstance != main);
        TabHost host = MainActivity.sInstance.findViewById(android.R.id.tabhost);
        assertEquals(5, host.getTabWidget().getChildCount());
    }

    @Test
    public void downtimeNoticeShowsItsDialog() {
        server.store.list("downtime").get(0).addProperty("title", "服务器维护中，请稍后再来");
        open(MainActivity.class);
        // 系统按主框架的请求启动停服检查服务
        Intent check = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Started services are drained until the CheckStatusService intent; if none was started,
        // check ends null and the service is built without an intent.
        while (check != null && !CheckStatusService.class.getName().equals(check.getComponent().getClassName())) {
            check = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(CheckStatusService.class, check).create().startCommand(0, 1);
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("服务器维护中，请稍后再来", title.getText().toString());
    }

    @Test
    public void newlyGotMedalPopsUpOnce() {
        logIn("1001");
        // Medal 2 granted to 1001 before MainActivity opens is what the start-up medal check picks
        // up and shows.
        JsonObject got = new JsonObject();
        got.addProperty("uid", "1001");
        got.addProperty("medal_id", "2");
        got.addProperty("number", 10);
        server.store.add("user_medals", got);

        open(MainActivity.class);
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MedalDialog && ShadowDialog.getLatestDialog().isShowing()));
        TextView desc = ShadowDialog.getLatestDialog().findViewById(R.id.tv_medal_desc);
        assertEquals("达成目标", desc.getText().toString());
        assertEquals(2, server.store.where("medal_notices", "uid", "1001").size());
    }
}
