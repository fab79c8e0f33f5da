package com.sytalio.forum.ui.offline_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.offline_activity.OfflineActivityOrderListResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 48: offline events — sign up, pay (the Alipay stand-in does not pay), see it under my registrations. */
public class OfflineActivityTest extends AppTest {

    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.lvContent)).getRefreshableView();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void signUpAndPayNotPaid() {
        logIn("1001");
        OfflineActivitiesHomeActivity home = open(OfflineActivitiesHomeActivity.class);
        assertTrue(waitUntil(() -> list(home).getCount() - list(home).getHeaderViewsCount() - list(home).getFooterViewsCount() == 1));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineActivitiesDetailsActivity_.class);
        intent.putExtra(OfflineActivitiesDetailsActivity.KEY_ID, 1201);
        OfflineActivitiesDetailsActivity detail = open(OfflineActivitiesDetailsActivity_.class, intent);
        detail.findViewById(R.id.bt_join).performClick();
        assertTrue(waitUntil(() -> {
            Intent next = nextStarted();
            if (next != null) {
                apply = open(ApplyOfflineActivitiesActivity_.class, next);
            }
            return apply != null;
        }));

        type(apply, R.id.et_people_name, "豆豆妈");
        type(apply, R.id.et_people_id, "330106199001011234");
        type(apply, R.id.et_people_phone, "13800000001");
        type(apply, R.id.et_pet_name, "豆豆");
        type(apply, R.id.tv_pet_type, "柯基");
        // 同样的请求 1.5 秒内只发一次（NetDealUtil）；填表总要这么久
        idle(1600);
        apply.findViewById(R.id.btn_pay).performClick();
        assertTrue(waitUntil(() -> apply.payPopView.isShowing()));
        apply.payPopView.findViewById(R.id.ll_ali_pay).performClick();

        // 支付替身未付款：订单待付款，打开我的报名
        assertTrue(waitUntil(() -> {
            Intent next = nextStarted();
            if (next != null && OfflineActivitiesOrderListActivity.class.getName().equals(next.getComponent().getClassName())) {
                orders = open(OfflineActivitiesOrderListActivity.class, next);
            }
            return orders != null;
        }));
        JsonObject order = server.store.where("offline_orders", "uid", "1001").get(0);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("豆豆妈", order.getAsJsonObject("joiner_info").getAsJsonArray("people").get(0).getAsJsonObject().get("name").getAsString());
        ListView rows = list(orders);
        assertTrue(waitUntil(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1));
        assertEquals("周末萌宠草坪派对", ((OfflineActivityOrderListResp) rows.getItemAtPosition(rows.getHeaderViewsCount())).title);
    }

    private ApplyOfflineActivitiesActivity apply;
    private OfflineActivitiesOrderListActivity orders;
}
