/*
 * Drives the invite and agent screens for user 1001 against records in server.store and checks
 * what they show. Each test logs in, adds or copies store records where it needs more data, and
 * opens a screen with open(). It reaches each later screen by handing the intent a click started,
 * taken from nextStarted(), back to open(). Values that load are awaited with waitUntil, while
 * values checked right after are read directly.
 */
package com.sytalio.forum.ui.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalio.forum.AppTest;
import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.sytalio.forum.R;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.invite.AgentInfoReq;
import com.sytalio.forum.entity.invite.AgentInfoResp;
import com.sytalio.forum.entity.invite.InviteCouponInfoModel;
import com.sytalio.forum.ui.invite.util.AgentInfoAPI;
import com.sytalio.forum.utils.DateUtil;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Invites — my code, how many joined and what they earned, who they are. */
public class InviteTest extends AppTest {

    @Test
    public void inviteHomeAndInvitedUsers() {
        logIn("1001");
        // InviteHomeActivity_ is opened but held as InviteHomeActivity; only the code view is
        // awaited, and the count and profit read right after rely on being filled by then.
        InviteHomeActivity home = open(InviteHomeActivity_.class);
        TextView code = home.findViewById(R.id.tv_invite_code);
        assertTrue(waitUntil(() -> "DOU1001".equals(code.getText().toString())));
        assertEquals("1人", ((TextView) home.findViewById(R.id.tv_invite_count)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.tv_profit)).getText().toString().contains("5.00"));

        // The click starts InviteUserListActivity, and nextStarted() hands that intent to open(),
        // so the list is built from what the home screen sent.
        home.findViewById(R.id.ll_invite_count).performClick();
        InviteUserListActivity users = open(InviteUserListActivity.class, nextStarted());
        assertTrue(waitUntil(() -> users.adapter.getCount() == 1));
        assertEquals("喵星人", users.adapter.getItem(0).nickname);
        assertTrue(shown(users.getWindow().getDecorView(), "13800000002"));
    }

    @Test
    public void profitsOfMyInvitesAreListed() {
        logIn("1001");
        InviteHomeActivity home = open(InviteHomeActivity_.class);
        assertTrue(waitUntil(() -> ((TextView) home.findViewById(R.id.tv_profit)).getText().toString().contains("5.00")));
        // deepCopy leaves 1001's stored record as it is; the copy, with profit 1250, is added as a
        // second record, so the profit list below counts 2 rows once headers and footers are left
        // out.
        JsonObject reward = server.store.where("invite_records", "inviter_uid", "1001").get(0).deepCopy();
        reward.addProperty("profit", 1250);
        server.store.add("invite_records", reward);
        // interTime is zeroed right before the click whose started screen is opened next; the
        // offline order test does the same before its title click.
        ActivityOnlyOneUtil.interTime = 0;
        home.findViewById(R.id.ll_profit).performClick();
        InviteProfitListActivity profits = open(InviteProfitListActivity.class, nextStarted());
        // 标题栏在最上面
        assertEquals(profits.findViewById(R.id.title_bar), ((ViewGroup) profits.findViewById(R.id.lvContent).getParent()).getChildAt(0));
        ListView list = ((PullToRefreshListView) profits.findViewById(R.id.lvContent)).getRefreshableView();
        assertTrue(waitUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2));
        InviteCouponInfoModel profit = (InviteCouponInfoModel) list.getItemAtPosition(list.getHeaderViewsCount());
        // The first data row is the copy: price holds the raw 1250, and the row text shows it as
        // 12.5 yuan, that is 1250 / 100.
        assertEquals(1250f, profit.price, 0.01f);
        // 每行写出它可抵的钱数
        assertTrue(shown(list, "全场商品可抵12.5元"));
        assertEquals(1765050000L, profit.start_date);
    }

    /**
     * Adds an agent record and returns what store.add returns; name and code come from uid, so
     * agent("1002", 3, "1001", 0) gives named 1002 and code A1002 under parent 1001.
     */
    private JsonObject agent(String uid, int type, String parent, int rate) {
        JsonObject a = new JsonObject();
        a.addProperty("uid", uid);
        a.addProperty("type", type);
        a.addProperty("parent_uid", parent);
        a.addProperty("percent_rate", rate);
        a.addProperty("named", uid);
        a.addProperty("code", "A" + uid);
        a.addProperty("is_show_share", 1);
        a.addProperty("created", 1765000000);
        return server.store.add("agents", a);
    }

    @Test
    public void agentSeesTheirUsersAndWhatTheirOrdersEarn() {
        logIn("1001"); // an agent at 10% (percent_rate 10000, as the app reads it)
        agent("1002", 3, "1001", 0);
        // Order 80002 is copied as a new order of 1002, and each later copy is made from the one
        // before, so paid and due keep uid 1002 and due keeps paid's other fields.
        JsonObject order = server.store.find("shop_orders", "id", "80002").deepCopy();
        order.addProperty("uid", "1002");
        order.addProperty("total_price", 59f);
        server.store.add("shop_orders", order); // 已完成: 10% of 59 is 5.90
        JsonObject paid = order.deepCopy();
        paid.addProperty("status", 2);
        paid.addProperty("pay_time", System.currentTimeMillis() / 1000 - 86400);
        server.store.add("shop_orders", paid); // 昨天付款、待发货：付款满 15 天结算
        JsonObject due = paid.deepCopy();
        due.addProperty("status", 3);
        due.addProperty("total_price", 10f);
        // due was created and paid 16 × 86400 s ago, past 15 days, while paid was paid only 86400
        // s ago.
        due.addProperty("created", System.currentTimeMillis() / 1000 - 16 * 86400);
        due.addProperty("pay_time", due.get("created").getAsLong());
        server.store.add("shop_orders", due); // 付款满 15 天的待收货已结算: 10% of 10 is 1.00

        AgentOrderListActivity_ orders = open(AgentOrderListActivity_.class,
                AgentOrderListActivity_.intent(RuntimeEnvironment.getApplication()).type(1).total("0").get());
        TextView settled = orders.findViewById(R.id.tv_total_order);
        // Settled total: 5.90 from the completed order plus 1.00 from due gives 6.90; the 59 paid
        // yesterday adds nothing yet.
        assertTrue(waitUntil(() -> settled.getText().toString().contains("6.90")));
        // 每行写出订单自己的状态；未结算的写出返利结算的那天
        ViewPager pager = orders.findViewById(R.id.view_pager);
        assertTrue(waitUntil(() -> shown(pager, "订单状态 待收货"))); // 最新的一行
        // Page 1 holds the unsettled order; its expected date is pay_time plus 15 × 86400 =
        // 1296000 s, formatted with DateUtil.getSampleStr.
        pager.setCurrentItem(1);
        assertTrue(waitUntil(() -> shown(pager, "订单状态 待发货")));
        assertTrue(shown(pager, "预计到账时间 " + DateUtil.getSampleStr(paid.get("pay_time").getAsLong() + 15 * 86400)));

        // 全部：my users of every kind
        AgentChildListActivity_ users = open(AgentChildListActivity_.class,
                AgentChildListActivity_.intent(RuntimeEnvironment.getApplication()).type(AgentChildListActivity.TYPE_FIRST_AGENT).get());
        // 1002 is the only child agent under 1001, so the adapter holds one row, matched by phone.
        assertTrue(waitUntil(() -> users.agentChildListFragment.adapter.getCount() == 1));
        assertEquals("13800000002", users.agentChildListFragment.adapter.getItem(0).phone);
        assertTrue(shown(users.getWindow().getDecorView(), "已消费")); // 三笔付过款的订单
    }

    @Test
    public void childAgentRateIsCappedAtMyRate() {
        logIn("1001");
        new AgentInfoReq().httpData(RuntimeEnvironment.getApplication(), new GMApiHandler<AgentInfoResp>() {
            @Override
            public void onGMSuccess(AgentInfoResp resp) {
                AgentInfoAPI.saveAgentInfo(resp);
            }
        });
        // The invite screen below is opened only once the agent info fetched for 1001 has been
        // saved.
        assertTrue(waitUntil(() -> AgentInfoAPI.getAgentInfo() != null));
        AgentInviteActivity_ centre = open(AgentInviteActivity_.class);
        centre.findViewById(R.id.tv_invite_more).performClick();
        ChildAgentInviteActivity_ invite = open(ChildAgentInviteActivity_.class, nextStarted());
        EditText rate = invite.findViewById(R.id.et_rate);
        assertEquals("请输入分佣比例（不超过10.00%）", rate.getHint().toString());
        ((EditText) invite.findViewById(R.id.et_name)).setText("小代理");
        // 12 is above the 10.00% cap shown in the hint, so pressing invite ends with the cap
        // toast.
        rate.setText("12");
        invite.findViewById(R.id.bt_invite_msg).performClick();
        assertEquals("分佣比例不能超过10.00%", lastToast());
    }
}
