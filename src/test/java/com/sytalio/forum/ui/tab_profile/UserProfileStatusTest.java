/*
 * Opens MainActivity and selects the fifth tab of its TabHost, first logged out and then logged in
 * as 1001, and checks the profile tab's header and grid. The first test clicks each grid entry in
 * order and compares the started intent with an expected class, also checking that the package
 * manager resolves it. The last started intent is then opened as the agent centre. The second test
 * checks the header's name, counts, pet and settings icon.
 */
package com.sytalio.forum.ui.tab_profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.coupon.MyCouponActivity;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.invite.AgentInviteActivity_;
import com.sytalio.forum.ui.invite.InviteHomeActivity_;
import com.sytalio.forum.ui.main.MainActivity;
import com.sytalio.forum.ui.order.OrderListActivity;
import com.sytalio.forum.ui.tab_cart.CartActivity;
import com.sytalio.forum.ui.tab_cart.CartActivity_;
import com.sytalio.forum.ui.tab_mine.balance.MyBalanceActivity;
import com.sytalio.forum.ui.tab_mine.draft.DraftsActivity;
import com.sytalio.forum.ui.setting.SettingActivity_;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The profile tab's grid of entries (an agent's with 推广返现), each opening its (declared) screen. */
public class UserProfileStatusTest extends AppTest {

    @Test
    public void loggedInProfileTabShowsGridWhoseEntriesOpenTheirScreens() {
        MainActivity main = open(MainActivity.class);
        TabHost host = main.findViewById(android.R.id.tabhost);
        // Child 4 of the tab widget is the profile tab; while logged out its header must be hidden
        // and the logged-out panel must show the login text.
        host.getTabWidget().getChildAt(4).performClick();
        idle(100);
        LinearLayout head = main.findViewById(R.id.ll_head);
        assertFalse(head.isShown());
        assertTrue(shown(main.findViewById(R.id.fl_unlogin), "登录 / 注册"));

        logIn("1001");
        // A new MainActivity is opened after logIn, so the tab is built for the logged-in user.
        MainActivity again = open(MainActivity.class);
        host = again.findViewById(android.R.id.tabhost);
        host.getTabWidget().getChildAt(4).performClick();
        idle(300);
        head = again.findViewById(R.id.ll_head);
        assertTrue(shown(head, "我的草稿"));
        assertTrue(shown(head, "我的砍价"));
        assertTrue(waitUntil(() -> shown(again.findViewById(R.id.ll_head), "推广返现"))); // 1001 is an agent

        // Order matters: entry i must start screens[i], and the count must equal the adapter's
        // item count, so adding or moving an entry means editing this array. flutter_activity
        // appears three times because three entries open it.
        Class<?>[] screens = {DraftsActivity.class, MyBalanceActivity.class, CartActivity_.class, OrderListActivity.class,
                flutter_activity.class, MyCouponActivity.class, flutter_activity.class, flutter_activity.class,
                InviteHomeActivity_.class, WebviewActivity.class, AgentInviteActivity_.class};
        RecyclerView grid = (RecyclerView) head.getChildAt(0);
        assertEquals(screens.length, grid.getAdapter().getItemCount());
        Intent started = null;
        for (int i = 0; i < screens.length; i++) {
            // Both throttles are reset before each click, so consecutive entries can each start a
            // screen.
            ActivityOnlyOneUtil.interTime = 0;
            CartActivity.interTime = 0;
            // findViewByPosition returns only rows that are laid out; a row off screen gives null,
            // and the isShown check then fails with a NullPointerException.
            View entry = grid.getLayoutManager().findViewByPosition(i);
            assertTrue(entry.isShown());
            entry.performClick();
            started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // A non-null resolveActivity shows the started screen is declared for the app.
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0));
        }
        // 推广返现 opens the agent centre with the agent info the tab fetched
        AgentInviteActivity_ centre = open(AgentInviteActivity_.class, started);
        assertFalse(centre.isFinishing());
        assertEquals("A1001", ((TextView) centre.findViewById(R.id.tv_code)).getText().toString());
    }

    /** The header shows my name, my counts with their words and the edit button; settings opens from its icon. */
    @Test
    public void loggedInProfileTabShowsMyHeader() {
        logIn("1001");
        MainActivity main = open(MainActivity.class);
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(4).performClick();
        // getRootView climbs from the container to the window root, so text anywhere in the window
        // is searched.
        View tab = main.findViewById(R.id.fl_container).getRootView();
        assertTrue(waitUntil(() -> shown(tab, "豆豆妈")));
        assertTrue(shown(tab, "编辑资料"));
        assertTrue(shown(tab, "粉丝"));
        assertTrue(main.findViewById(R.id.tv_fans_count).isShown());
        assertTrue(waitUntil(() -> main.findViewById(R.id.ll_have_pet).isShown()));
        assertEquals("豆豆", ((TextView) main.findViewById(R.id.tv_pet_name)).getText().toString()); // my pet
        ActivityOnlyOneUtil.interTime = 0;
        main.findViewById(R.id.iv_set_ic).performClick();
        assertEquals(SettingActivity_.class.getName(), nextStarted().getComponent().getClassName());
    }
}
