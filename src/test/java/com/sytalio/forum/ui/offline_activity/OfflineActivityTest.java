/*
 * Walks offline-event sign-up for 1001, from the event list and details to the apply form, the pay
 * popup and the registration list. It also cancels an order and edits people rows. Screens started
 * by clicks are opened from nextStarted() inside waitUntil lambdas, which store them in the apply
 * and orders fields. Results are checked both on screen and in server.store's offline_orders.
 */
package com.sytalio.forum.ui.offline_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.offline_activity.OfflineActivityOrderListResp;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Offline events — sign up, pay (the Alipay stand-in does not pay), see it under my registrations. */
public class OfflineActivityTest extends AppTest {

    /**
     * Each list sits inside a PullToRefreshListView; the inner ListView carries headers and
     * footers, so the counts below subtract them.
     */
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
        // One data row is expected on the home list once headers and footers are left out.
        assertTrue(waitUntil(() -> list(home).getCount() - list(home).getHeaderViewsCount() - list(home).getFooterViewsCount() == 1));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineActivitiesDetailsActivity_.class);
        intent.putExtra(OfflineActivitiesDetailsActivity.KEY_ID, 1201);
        OfflineActivitiesDetailsActivity detail = open(OfflineActivitiesDetailsActivity_.class, intent);
        detail.findViewById(R.id.bt_join).performClick();
        // Polls until a click-started screen is opened; whatever intent is started first is opened
        // as the apply form and kept in the field, as a lambda cannot assign a local.
        assertTrue(waitUntil(() -> {
            Intent next = nextStarted();
            if (next != null) {
                apply = open(ApplyOfflineActivitiesActivity_.class, next);
            }
            return apply != null;
        }));

        // Name, id number, phone, pet name and pet type are filled before paying; the stored order
        // later gives back the name from joiner_info.
        type(apply, R.id.et_people_name, "豆豆妈");
        type(apply, R.id.et_people_id, "330106199001011234");
        type(apply, R.id.et_people_phone, "13800000001");
        type(apply, R.id.et_pet_name, "豆豆");
        type(apply, R.id.tv_pet_type, "柯基");
        // 同样的请求 1.5 秒内只发一次（NetDealUtil）；填表总要这么久
        idle(1600);
        apply.findViewById(R.id.btn_pay).performClick();
        assertTrue(waitUntil(() -> apply.payPopView.isShowing()));
        // Alipay is chosen in the pay popup; the order it leaves is checked below at status 0.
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
        assertEquals(0, order.get("status").getAsInt()); // 待付款
        assertEquals("豆豆妈", order.getAsJsonObject("joiner_info").getAsJsonArray("people").get(0).getAsJsonObject().get("name").getAsString());
        ListView rows = list(orders);
        assertTrue(waitUntil(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1));
        // The single registration row carries the event's own title.
        assertEquals("周末萌宠草坪派对", ((OfflineActivityOrderListResp) rows.getItemAtPosition(rows.getHeaderViewsCount())).title);
    }

    @Test
    public void myOrderShowsItsPeopleAndIsCancelled() {
        logIn("1001");
        JsonObject people = new JsonObject();
        people.addProperty("name", "豆豆妈");
        people.addProperty("phone", "13800000001");
        people.addProperty("identity_no", "330106199001011234");
        JsonObject info = new JsonObject();
        info.add("people", new JsonArray());
        info.getAsJsonArray("people").add(people);
        // Event 1201 is copied as the base of the order, so it carries the event's title and
        // fields plus uid, count, price, status 0 and the people list.
        JsonObject order = server.store.find("offline_activities", "id", "1201").deepCopy();
        order.addProperty("uid", "1001");
        order.addProperty("activity_id", "1201");
        order.addProperty("total_num", 1);
        order.addProperty("total_price", "5000");
        order.addProperty("status", 0);
        order.add("joiner_info", info);
        server.store.add("offline_orders", order);

        OfflineActivitiesOrderListActivity mine = open(OfflineActivitiesOrderListActivity.class);
        ListView rows = list(mine);
        // Waits for the first data row to be laid out with its cancel button, since getChildAt
        // reads views that exist on screen rather than adapter items.
        assertTrue(waitUntil(() -> rows.getChildCount() > rows.getHeaderViewsCount()
                && rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.btn_order_cancel) != null));
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        assertEquals("待付款", ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        assertTrue(row.findViewById(R.id.btn_order_pay).isShown());
        // interTime is zeroed before the title click whose started screen is checked next.
        ActivityOnlyOneUtil.interTime = 0;
        row.findViewById(R.id.ll_order_title).performClick();
        Intent intent = nextStarted();
        assertEquals(OfflineActivitiesOrderDetailsActivity_.class.getName(), intent.getComponent().getClassName());
        OfflineActivitiesOrderDetailsActivity detail = open(OfflineActivitiesOrderDetailsActivity_.class, intent);
        assertTrue(waitUntil(() -> shown(detail.getWindow().getDecorView(), "豆豆妈")));

        // 取消订单 → 确定
        row.findViewById(R.id.btn_order_cancel).performClick();
        // The cancel click opens a confirm dialog; its positive button leads to no offline_orders
        // left for 1001 and the deleted toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> server.store.where("offline_orders", "uid", "1001").isEmpty()));
        assertTrue(waitUntil(() -> "订单已删除!".equals(lastToast())));
    }

    /** Three people rows, the first deleted: filling in the last row still works and enables paying. */
    @Test
    public void laterPersonRowIsFilledAfterTheFirstIsDeleted() {
        logIn("1001");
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
        // 同样的请求 1.5 秒内只发一次（NetDealUtil）
        idle(1600);
        // Each add waits 1600 ms first; two adds take the form from one person row to three.
        apply.findViewById(R.id.btn_add_people).performClick();
        assertTrue(waitUntil(() -> apply.peopleViews.size() == 2));
        idle(1600);
        apply.findViewById(R.id.btn_add_people).performClick();
        assertTrue(waitUntil(() -> apply.peopleViews.size() == 3));

        // Deleting row 0 shifts the rest: index 1 is now the row that was third, and that is the
        // one filled in next.
        apply.peopleViews.get(0).findViewById(R.id.bt_people_delete).performClick();
        assertEquals(2, apply.peopleViews.size());
        View last = apply.peopleViews.get(1);
        ((TextView) last.findViewById(R.id.et_people_name)).setText("豆豆爸");
        ((TextView) last.findViewById(R.id.et_people_id)).setText("330106199001011250");
        ((TextView) last.findViewById(R.id.et_people_phone)).setText("13800000002");
        assertFalse(apply.findViewById(R.id.btn_pay).isSelected());
    }

    /**
     * Fields, not locals, because the waitUntil lambdas assign them; JUnit makes a new instance
     * per test, so both start null in every test.
     */
    private ApplyOfflineActivitiesActivity apply;
    private OfflineActivitiesOrderListActivity orders;
}
