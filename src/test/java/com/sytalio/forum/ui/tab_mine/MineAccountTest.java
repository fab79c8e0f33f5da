package com.sytalio.forum.ui.tab_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.medal.MedalListModel;
import com.sytalio.forum.ui.tab_mine.balance.MyBalanceActivity;
import com.sytalio.forum.ui.tab_mine.medal.MedalActivity_;
import com.sytalio.forum.ui.tab_mine.member.MemberActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Job 49: balance, membership points and the medal wall. */
public class MineAccountTest extends AppTest {

    @Test
    public void balanceShowsTotalAndRecords() {
        logIn("1001");
        MyBalanceActivity balance = open(MyBalanceActivity.class);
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
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return "320".equals(integral.getText().toString());
        }));

        Intent intent = MedalActivity_.intent(RuntimeEnvironment.getApplication()).uid("1001").get();
        MedalActivity_ medals = open(MedalActivity_.class, intent);
        GridView normal = medals.findViewById(R.id.nsg_normal_medal);
        assertTrue(waitUntil(() -> normal.getAdapter().getCount() == 1));
        assertEquals(1, ((MedalListModel) normal.getAdapter().getItem(0)).is_got);
        GridView special = medals.findViewById(R.id.nsg_special_medal);
        assertEquals(0, ((MedalListModel) special.getAdapter().getItem(0)).is_got);
    }
}
