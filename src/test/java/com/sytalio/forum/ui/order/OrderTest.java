/*
 * Drives the order screens as user 1001: the order list and its tabs, an order's detail,
 * confirming receipt, cancelling an unpaid order with a reason, and copying the order id. Each
 * test opens activities through the AppTest helpers and acts on their views. Because screens load
 * and post asynchronously, each test then polls with waitUntil until the server's store shows the
 * result. Orders 80001 and 80003 are rows the store already holds, and the tests judge success by
 * the status fields of those rows rather than by what the screen shows.
 */
package com.sytalio.forum.ui.order;

import com.sytalio.forum.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.order.OrderListResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders, logistics and confirming receipt. */
public class OrderTest extends AppTest {

    /**
     * Reads the text of the view with that id; the cast throws ClassCastException if the id names
     * a view that is not a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Starts the generated OrderDetailActivity_ with the order id under KEY_ORDER_ID, so a test
     * can open any stored order's detail without going through the list.
     */
    private OrderDetailActivity openDetail(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity_.class);
        intent.putExtra(OrderDetailActivity.KEY_ORDER_ID, orderId);
        return open(OrderDetailActivity_.class, intent);
    }

    @Test
    public void orderListDetailExpressAndReceipt() {
        logIn("1001");
        OrderListActivity list = open(OrderListActivity.class);
        OrderListFragment all = (OrderListFragment) list.getSupportFragmentManager().getFragments().get(0);
        // The list loads asynchronously, so this waits until the adapter exists and holds the
        // three orders user 1001 has in the store.
        assertTrue(waitUntil(() -> all.orderListAdapter != null && all.orderListAdapter.getCount() == 3));
        OrderListResp first = all.orderListAdapter.getItem(0);
        assertEquals("80001", first.id);

        // 点订单进入详情：状态、物流最新一条
        all.listView.performItemClick(null, all.listView.getHeaderViewsCount(), 0);
        // performItemClick counts list headers in its position, so passing getHeaderViewsCount()
        // clicks the first order row; the click only records a started intent, which is checked
        // here and then opened by hand.
        Intent next = nextStarted();
        assertEquals(OrderDetailActivity_.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity detail = open(OrderDetailActivity_.class, next);
        // The detail fills in asynchronously, so the wait is on the latest logistics line; the
        // order id is read only after that line has appeared.
        assertTrue(waitUntil(() -> "快件已到达杭州西湖营业点".equals(text(detail, R.id.tv_order_latest_express_info))));
        assertEquals("80001", text(detail, R.id.tv_order_id));

        // 确认收货
        detail.findViewById(R.id.btn_order_confirm_receive).performClick();
        // Tapping confirm receive opens an AlertDialog, and its positive button sends the
        // confirmation.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success is judged on the stored order, whose status must become 5.
        assertTrue(waitUntil(() -> server.store.find("shop_orders", "id", "80001").get("status").getAsInt() == 5));
    }

    @Test
    public void tabsAndRowsShowTheOrderStatuses() {
        logIn("1001");
        OrderListActivity list = open(OrderListActivity.class);
        // Five tabs, checked in order by their titles.
        android.support.design.widget.TabLayout tabs = list.findViewById(R.id.tabs);
        String[] expected = {"全部", "待付款", "待发货", "待收货", "待评价"};
        assertEquals(expected.length, tabs.getTabCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], tabs.getTabAt(i).getText().toString());
        }
        OrderListFragment all = (OrderListFragment) list.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitUntil(() -> all.orderListAdapter != null && all.orderListAdapter.getCount() == 3));
        // Builds the first row's view straight from the adapter, so no layout pass of the ListView
        // is needed; order 80001 is in the state whose row shows the confirm-receipt button and
        // the bottom bar.
        android.view.View row = all.orderListAdapter.getView(0, null, all.listView);
        assertEquals("待收货", ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("确认收货", ((TextView) row.findViewById(R.id.btn_order_confirm_receive_goods)).getText().toString());
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.btn_order_confirm_receive_goods).getVisibility());
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.ll_bottom_order_handle).getVisibility());
    }

    @Test
    public void cancelUnpaidOrder() {
        logIn("1001");
        OrderDetailActivity detail = openDetail("80003");
        // rightBtn is waited on until it exists and is enabled, since the detail loads
        // asynchronously and a click before then would not be tested.
        assertTrue(waitUntil(() -> detail.rightBtn != null && detail.rightBtn.isEnabled()));
        detail.rightBtn.performClick();
        // 两个按钮有字；取消：对话框关掉，订单还是待付款
        Dialog reasons = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) reasons.findViewById(R.id.btn_cancle)).getText().toString());
        assertEquals("确定", ((TextView) reasons.findViewById(R.id.btn_confirm)).getText().toString());
        reasons.findViewById(R.id.btn_cancle).performClick();
        assertFalse(reasons.isShowing());
        // Here nothing should change, and waitUntil cannot wait for an absence, so a fixed idle
        // gives any request time to land before the status is read as still 1.
        idle(300);
        assertEquals(1, server.store.find("shop_orders", "id", "80003").get("status").getAsInt());
        // 再点取消订单：取消原因默认选第一条，确定
        detail.rightBtn.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("确定", ((TextView) again.findViewById(R.id.btn_confirm)).getText().toString());
        // Confirming without touching a reason sends the first one, which is selected by default;
        // status 6 is what the store shows after the cancel.
        again.findViewById(R.id.btn_confirm).performClick();
        assertFalse(again.isShowing());
        assertTrue(waitUntil(() -> server.store.find("shop_orders", "id", "80003").get("status").getAsInt() == 6));
    }

    @Test
    public void cancelSendsTheReasonWhoseIconIsTapped() {
        logIn("1001");
        OrderDetailActivity detail = openDetail("80003");
        assertTrue(waitUntil(() -> detail.rightBtn != null && detail.rightBtn.isEnabled()));
        detail.rightBtn.performClick();
        // 第一条默认选中；点第三条的勾选图标再确定，报的是第三条
        Dialog reasons = ShadowDialog.getLatestDialog();
        ViewGroup rows = reasons.findViewById(R.id.ll_cancle_reason_view);
        // Child index 2 is the third reason row; the tap goes to its check icon, not to the row
        // itself, and must move the selection away from the default first row.
        rows.getChildAt(2).findViewById(R.id.civ_cancle_reason).performClick();
        reasons.findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitUntil(() -> server.store.find("shop_orders", "id", "80003").get("status").getAsInt() == 6));
        assertEquals("其他原因", server.store.find("shop_orders", "id", "80003").get("cancel_reason").getAsString());
    }

    @Test
    public void eachCopyOfTheOrderIdToastsOnce() {
        logIn("1001");
        OrderDetailActivity detail = openDetail("80001");
        assertTrue(waitUntil(() -> "80001".equals(text(detail, R.id.tv_order_id))));
        // Counts from the current toast total so that toasts shown while the screen loaded are not
        // counted; two taps must add exactly two.
        int before = ShadowToast.shownToastCount();
        detail.findViewById(R.id.tv_order_id_copy).performClick();
        detail.findViewById(R.id.tv_order_id_copy).performClick();
        assertEquals(before + 2, ShadowToast.shownToastCount());
    }
}
