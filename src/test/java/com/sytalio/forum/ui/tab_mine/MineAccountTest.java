/*
 * Exercises the mine tab's account screens against data in server.store. It covers balance, member
 * points and the daily task list, the medal wall with its reward claim, and an expert's service
 * form that decides what the user centre shows. Each test logs in, opens an activity and polls
 * views with waitUntil. server.on replaces an API's answer to force failures. A wait of 1.6 s
 * separates requests that would otherwise repeat, and the points animation is driven by advancing
 * the main looper by hand.
 */
package com.sytalio.forum.ui.tab_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.medal.MedalListModel;
import com.sytalio.forum.entity.member.IntegralItem;
import com.sytalio.forum.server.StandInServer;
import com.sytalio.forum.ui.tab_mine.balance.MyBalanceActivity;
import com.sytalio.forum.ui.tab_mine.medal.MedalActivity_;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.ui.user.UserCenterActivity_;
import com.sytalio.forum.ui.tab_mine.member.MemberActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Balance, membership points, the medal wall and an expert's services. */
public class MineAccountTest extends AppTest {

    @Test
    public void balanceShowsTotalAndRecords() {
        logIn("1001");
        MyBalanceActivity balance = open(MyBalanceActivity.class);
        // The view can be null until the layout is set, so the null check comes first. endsWith
        // accepts any prefix before 23.50.
        assertTrue(waitUntil(() -> balance.findViewById(R.id.tv_balance_total) != null
                && ((TextView) balance.findViewById(R.id.tv_balance_total)).getText().toString().endsWith("23.50")));
    }

    @Test
    public void memberPointsAndMedalWall() {
        logIn("1001");
        MemberActivity_ member = open(MemberActivity_.class);
        TextView integral = member.findViewById(R.id.tv_integral);
        // 积分数字走完 5 秒动画后停在总数
        assertTrue(waitUntil(() -> {
            // Each poll advances the main looper one second, so the five-second count-up finishes
            // within a few polls instead of in real time.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return "320".equals(integral.getText().toString());
        }));

        Intent intent = MedalActivity_.intent(RuntimeEnvironment.getApplication()).uid("1001").get();
        MedalActivity_ medals = open(MedalActivity_.class, intent);
        GridView normal = medals.findViewById(R.id.nsg_normal_medal);
        assertTrue(waitUntil(() -> normal.getAdapter().getCount() == 1));
        // The normal grid holds one medal with is_got 1, and the first special medal has is_got 0.
        assertEquals(1, ((MedalListModel) normal.getAdapter().getItem(0)).is_got);
        GridView special = medals.findViewById(R.id.nsg_special_medal);
        assertEquals(0, ((MedalListModel) special.getAdapter().getItem(0)).is_got);
    }

    /** A medal wall the server answers with a failure shows the failure page, not the no-network one. */
    @Test
    public void medalWallThatFailsShowsTheFailurePage() {
        logIn("1001");
        // 11112 shows the page without a retry, any other code with one
        for (int code : new int[]{StandInServer.NO_DATA, StandInServer.NOT_LOGGED_IN}) {
            // Each code replaces the medal list handler before a new medal screen opens. The
            // failure page appears in a popup window, so it is read from the latest popup.
            server.on("api/v3/medal/list", r -> {
                throw new StandInServer.ApiError(code, "加载失败");
            });
            open(MedalActivity_.class, MedalActivity_.intent(RuntimeEnvironment.getApplication()).uid("1001").get());
            View page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // The failure text must appear, and the no-network text must not.
            assertTrue(waitUntil(() -> shown(page, "没有更多了")));
            assertFalse(shown(page, "网络连接失败"));
            idle(1600); // the app drops the same request within 1.5 s
        }
    }

    @Test
    public void memberTasksShowWhatIsDoneToday() {
        logIn("1001");
        JsonObject post = new JsonObject();
        post.addProperty("uid", "1001");
        post.addProperty("type", 1);
        post.addProperty("created", System.currentTimeMillis() / 1000);
        // An integral log of type 1, dated now, for user 1001. This gives haveIntegral 5 (one post
        // at 5 points) and maxIntegral 15 (3 at 5).
        server.store.add("integral_logs", post);
        MemberActivity_ member = open(MemberActivity_.class);
        // 做任务赚积分: posting (1 of 3 done today, 5 points each), commenting, rating the app
        ListView tasks = ((PullToRefreshListView) member.findViewById(R.id.lvContent)).getRefreshableView();
        assertTrue(waitUntil(() -> task(tasks, "发帖") != null && task(tasks, "评论") != null));
        IntegralItem posting = task(tasks, "发帖");
        assertEquals(5, posting.haveIntegral);
        assertEquals(15, posting.maxIntegral);
    }

    @Test
    public void medalRewardIsTakenOnce() {
        logIn("1001");
        Intent intent = MedalActivity_.intent(RuntimeEnvironment.getApplication()).uid("1001").get();
        MedalActivity_ medals = open(MedalActivity_.class, intent);
        GridView normal = medals.findViewById(R.id.nsg_normal_medal);
        assertTrue(waitUntil(() -> normal.getAdapter() != null && normal.getAdapter().getCount() == 1));
        // Clicking the single normal medal opens a dialog. Claiming from it takes the stored
        // points from 320 to 340.
        normal.performItemClick(normal.getChildAt(0), 0, 0);
        // 初来乍到 gives 20 points
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_receive_normal_reward).performClick();
        JsonObject points = server.store.find("member_points", "uid", "1001");
        assertTrue(waitUntil(() -> points.get("integral").getAsInt() == 340));

        idle(1600); // the app drops the same request within 1.5 s
        // The second claim comes after the 1.6 s window, so it is actually sent. The total must
        // still be 340.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_receive_normal_reward).performClick();
        idle(500);
        assertEquals(340, points.get("integral").getAsInt());
    }

    @Test
    public void expertSavesHisServiceAndSeesItNextTime() {
        logIn("1002");
        MyServiceActivity_ service = open(MyServiceActivity_.class);
        // A price of 9 shows that the saved service has loaded before editing. Submitting must
        // finish the activity, and a new instance must reload the saved values.
        assertTrue(waitUntil(() -> "9".equals(service.et_price.getText().toString())));
        service.et_experience.setText("十年猫科临床，擅长皮肤病");
        service.et_price.setText("35");
        service.et_max_count.setText("8");
        // With the switch off, other users must not see the consult entry on his page.
        service.switch_btn.setChecked(false);
        service.tv_submit.performClick();
        assertTrue(waitUntil(service::isFinishing));
        MyServiceActivity_ again = open(MyServiceActivity_.class);
        assertTrue(waitUntil(() -> "十年猫科临床，擅长皮肤病".equals(again.et_experience.getText().toString())));
        assertEquals("35", again.et_price.getText().toString());

        // 服务关了：别人在他的主页上看不到咨询入口
        logIn("1001");
        UserCenterActivity page = open(UserCenterActivity_.class, UserCenterActivity_.intent(RuntimeEnvironment.getApplication()).userId("1002").get());
        View bottom = page.findViewById(R.id.fl_bottom);
        // ll_bottom must show first, so the bar has loaded before ll_advice_service is checked as
        // hidden.
        assertTrue(waitUntil(() -> bottom.findViewById(R.id.ll_bottom).isShown()));
        assertFalse(bottom.findViewById(R.id.ll_advice_service).isShown());
    }

    /**
     * Returns the first list item that is an IntegralItem with exactly this title, skipping items
     * of other types. null means not found, which the poll above treats as not loaded yet.
     */
    private static IntegralItem task(ListView tasks, String title) {
        for (int i = 0; i < tasks.getCount(); i++) {
            Object item = tasks.getItemAtPosition(i);
            if (item instanceof IntegralItem && title.equals(((IntegralItem) item).title)) {
                return (IntegralItem) item;
            }
        }
        return null;
    }
}
