/*
 * Exercises coupons across DoleCouponActivity and MyCouponActivity. Tests take shop 1's only
 * coupon, read the texts of its row, drop it from the server store and refresh, redeem a code
 * twice, and open the goods list of an exchange coupon. MyCouponActivity is only used after its
 * three tab fragments exist; unusedTab reads the first of them. Rows are built through each
 * adapter's getView with a throwaway ListView parent, and list and text dig views out of a window
 * or a row.
 */
package com.sytalio.forum.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import android.support.design.widget.TabLayout;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.CouponResp;
import com.sytalio.forum.event.ExchangeCouponSuccessEvent;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Coupons — take one in a shop, exchange a code, see them under my coupons. */
public class CouponTest extends AppTest {


    /**
     * Takes the first fragment from the manager as the unused tab. Callers first wait for all
     * three fragments, so index 0 exists.
     */
    private MyCouponFragment unusedTab(MyCouponActivity mine) {
        return (MyCouponFragment) mine.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void takeCouponThenItIsMine() {
        logIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoleCouponActivity.class);
        intent.putExtra(DoleCouponActivity.SHOP_ID, 1);
        DoleCouponActivity dole = open(DoleCouponActivity.class, intent);
        assertTrue(waitUntil(() -> dole.receiveCouponAdapter.getCount() == 1));
        // A row built from the adapter is enough to click; its status button takes the coupon for
        // the logged-in user.
        dole.receiveCouponAdapter.getView(0, null, new ListView(dole)).findViewById(R.id.btn_coupon_status).performClick();
        // Taking the coupon changes the first item's status to 3 asynchronously, so the test polls
        // for it.
        assertTrue(waitUntil(() -> dole.receiveCouponAdapter.getItem(0).status == 3));
        assertEquals("领取成功", lastToast());

        MyCouponActivity mine = open(MyCouponActivity.class);
        // The tabs are built asynchronously, one fragment each, so the test waits for all three
        // before reading them.
        assertTrue(waitUntil(() -> mine.getSupportFragmentManager().getFragments().size() == 3));
        TabLayout tabs = mine.findViewById(R.id.tabs);
        // The first tab's title carries the count of unused coupons, which is 1 after taking the
        // coupon.
        assertEquals("未使用 1", tabs.getTabAt(0).getText().toString());
        MyCouponFragment unused = unusedTab(mine);
        assertTrue(waitUntil(() -> unused.myCouponAdapter.getCount() == 1));
        assertEquals("满99减10", unused.myCouponAdapter.getItem(0).coupon_name);
    }

    @Test
    public void couponRowShowsItsAmounts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoleCouponActivity.class);
        intent.putExtra(DoleCouponActivity.SHOP_ID, 1);
        DoleCouponActivity dole = open(DoleCouponActivity.class, intent);
        assertTrue(waitUntil(() -> dole.receiveCouponAdapter.getCount() == 1));
        android.view.View row = dole.receiveCouponAdapter.getView(0, null, new ListView(dole));
        assertEquals("满减券", text(row, R.id.tv_coupon_type));
        assertEquals("满99减10", text(row, R.id.tv_coupon_title));
        assertEquals("满99元可用", text(row, R.id.tv_coupon_describe));
        assertEquals("仅限App使用", text(row, R.id.tv_coupon_is_app));
        assertEquals("立即领取", text(row, R.id.btn_coupon_status));
    }

    @Test
    public void couponsGoneOnRefreshLeaveTheList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoleCouponActivity.class);
        intent.putExtra(DoleCouponActivity.SHOP_ID, 1);
        DoleCouponActivity dole = open(DoleCouponActivity.class, intent);
        // The list is found by walking the window's views rather than by id.
        ListView list = list(dole.getWindow().getDecorView());
        assertTrue(waitUntil(() -> coupons(list) == 1));
        // 券领完下架后刷新：列表不再显示它
        server.store.remove("shop_coupons", server.store.find("shop_coupons", "id", "601"));
        // Without this wait, the refresh would repeat the first request and be dropped, so the
        // list would keep the removed coupon.
        idle(1500); // the app drops the same request within 1.5 s (NetDealUtil.isRepeatRequest)
        // Posting this event makes the open screen reload its coupons, which now come without
        // coupon 601.
        EventBus.getDefault().post(new ExchangeCouponSuccessEvent());
        assertTrue(waitUntil(() -> coupons(list) == 0));
    }

    /** Coupon rows the list shows. */
    private static int coupons(ListView list) {
        // The adapter is null-checked on each pass of the loop, so a list that has no adapter yet
        // counts as 0 instead of throwing.
        int n = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof CouponResp) {
                n++;
            }
        }
        return n;
    }

    /**
     * Depth first, this returns the view itself if it is a ListView, otherwise the first ListView
     * among its descendants, or null when there is none.
     */
    private static ListView list(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView list = list(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static String text(android.view.View row, int id) {
        // This assumes the id names a TextView in the row; a missing id gives a
        // NullPointerException.
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void exchangeCodeOnlyOnce() {
        logIn("1001");
        MyCouponActivity mine = open(MyCouponActivity.class);
        assertTrue(waitUntil(() -> mine.getSupportFragmentManager().getFragments().size() == 3));
        MyCouponFragment unused = unusedTab(mine);
        EditText code = unused.exchange_coupon.findViewById(R.id.edit_exchange_coupon);

        code.setText("PET2026");
        unused.exchange_coupon.findViewById(R.id.btn_exchange_coupon).performClick();
        // A successful redeem shows this toast and then adds the coupon to the unused list.
        assertTrue(waitUntil(() -> "兑换成功".equals(lastToast())));
        assertTrue(waitUntil(() -> unused.myCouponAdapter.getCount() == 1));
        assertEquals("新人5元券", unused.myCouponAdapter.getItem(0).coupon_name);

        // The same code a second time must fail, and user 1001 must still hold only one coupon, so
        // a repeat adds nothing.
        code.setText("PET2026");
        unused.exchange_coupon.findViewById(R.id.btn_exchange_coupon).performClick();
        assertTrue(waitUntil(() -> "兑换失败".equals(lastToast())));
        assertEquals(1, server.store.where("user_coupons", "uid", "1001").size());
    }

    @Test
    public void aCouponOfMineListsTheGoodsItIsFor() {
        logIn("1002");
        // an exchange coupon (全场兑换券) lists its goods; the seed's 满99减10 opens the shop instead
        server.store.find("user_coupons", "id", "6101").addProperty("coupon_id", "602");
        MyCouponActivity mine = open(MyCouponActivity.class);
        assertTrue(waitUntil(() -> mine.getSupportFragmentManager().getFragments().size() == 3));
        MyCouponFragment unused = unusedTab(mine);
        assertTrue(waitUntil(() -> unused.myCouponAdapter.getCount() == 1));
        // interTime is set to 0 before the click that is expected to start the goods list.
        ActivityOnlyOneUtil.interTime = 0;
        // On an exchange coupon the status button starts the coupon goods list, not the shop.
        unused.myCouponAdapter.getView(0, null, new ListView(mine)).findViewById(R.id.btn_coupon_status).performClick();
        Intent intent = nextStarted();
        assertEquals(CouponGoodsListActivity_.class.getName(), intent.getComponent().getClassName());
        CouponGoodsListActivity_ goods = open(CouponGoodsListActivity_.class, intent);
        assertTrue(waitUntil(() -> shown(goods.getWindow().getDecorView(), "冻干鸡肉粒 宠物零食")));
    }
}
