/*
 * Exercises checkout as user 1001 from start to finish: goods go into the cart, the cart opens the
 * pay centre, submitting creates one shop_orders row per shop, and the pay screen
 * (OrderSubmitSuccessActivity_) charges through Alipay or the balance, or through nothing at all
 * when a coupon covers everything. Helpers set up a scenario in the server's store, such as a
 * second shop's goods or a held coupon, then walk the same screens a user would, opening each
 * started intent by hand. Assertions read the stored order rows, and a test holds such a row and
 * polls its fields while the app pays. Prices are in yuan, while the balance is kept in
 * hundredths: paying 63.50 takes 6350 off 20000.
 */
package com.sytalio.forum.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.coupon.UseCouponActivity;
import com.sytalio.forum.ui.coupon.ValidCouponFragment;
import com.sytalio.forum.ui.tab_cart.CartActivity_;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** An order is made from the cart, to the default address with postage; Alipay answers not paid. */
public class PayCenterTest extends AppTest {

    /**
     * All shop_orders rows of user 1001 in store order; tests pick new orders from the end, or by
     * index from a count taken before submitting.
     */
    private List<JsonObject> orders() {
        return server.store.where("shop_orders", "uid", "1001");
    }

    @Test
    public void orderFromTheCartIsMadeAndStaysUnpaid() {
        logIn("1001");
        int before = orders().size();
        // Two of goods 3001 with sku 4001, so the cart total is 2 × 59 = 118.
        inCart("3001", "4001", 2);

        // 购物车 → 结算
        CartActivity_ cart = open(CartActivity_.class);
        assertTrue(waitUntil(() -> ((android.widget.TextView) cart.findViewById(R.id.tv_price_total)).getText().toString().contains("118")));
        cart.findViewById(R.id.btn_pay).performClick();
        // Tapping pay only records the started intent; nextStarted hands it over so the test can
        // check it and open it.
        Intent intent = nextStarted();
        assertEquals(PayCenterActivity_.class.getName(), intent.getComponent().getClassName());

        // 确认订单: the default address and postage 8 come from the stand-in; 2 × 59 + 8
        PayCenterActivity_ payCenter = open(PayCenterActivity_.class, intent);
        // Waits for both the default address and the price, which is 118 + postage 8 = 126.
        assertTrue(waitUntil(() -> payCenter.addressResp != null && payCenter.tv_order_price.getText().toString().contains("126")));
        idle(1000); // the app opens no second screen within a second of the last (ActivityOnlyOneUtil)
        payCenter.findViewById(R.id.btn_order_submit).performClick();
        // The count taken before filling the cart lets exactly one new row for the user be
        // expected.
        assertTrue(waitUntil(() -> orders().size() == before + 1));
        // The last row is the new order, and the checks below poll this same row object while the
        // server updates it.
        JsonObject order = orders().get(orders().size() - 1);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(118f, order.get("total_price").getAsFloat(), 0.01f); // the goods; postage 8 is ship_price
        assertEquals("文三路 88 号", order.get("address").getAsString());
        // Submitting removes the user's cart rows.
        assertTrue(server.store.where("shop_cart", "uid", "1001").isEmpty());

        // 支付: Alipay's stand-in answers not paid, so the pay screen stays and the order is unpaid
        intent = nextStarted();
        assertEquals(OrderSubmitSuccessActivity_.class.getName(), intent.getComponent().getClassName());
        OrderSubmitSuccessActivity_ pay = open(OrderSubmitSuccessActivity_.class, intent);
        assertTrue(waitUntil(() -> pay.tv_order_money.getText().toString().contains("126")));
        // Pay methods are views tagged with their channel name, and the alipaydirect one is
        // selected before the pay button is tapped.
        pay.ll_pay_method_view.findViewWithTag("alipaydirect").performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(waitUntil(() -> order.has("pay_method")));
        assertEquals("alipaydirect", order.get("pay_method").getAsString());
        idle(300);
        // The idle gives any next screen time to start; none does, the pay screen stays open and
        // the order stays at status 1.
        assertTrue(nextStarted() == null && !pay.isFinishing());
        assertEquals(1, order.get("status").getAsInt());
    }

    /** Puts goods into the user's cart and opens the pay centre from the cart, as the user does. */
    private PayCenterActivity_ checkout(String goodsId, String skuId, int quantity, String cartShown, String priceShown) {
        // cartShown and priceShown are substrings that the cart total and the pay centre's order
        // price must contain, such as "118" and "126" for two of 3001; the second wait also needs
        // the address to have loaded.
        inCart(goodsId, skuId, quantity);
        CartActivity_ cart = open(CartActivity_.class);
        assertTrue(waitUntil(() -> ((TextView) cart.findViewById(R.id.tv_price_total)).getText().toString().contains(cartShown)));
        cart.findViewById(R.id.btn_pay).performClick();
        PayCenterActivity_ payCenter = open(PayCenterActivity_.class, nextStarted());
        assertTrue(waitUntil(() -> payCenter.addressResp != null && payCenter.tv_order_price.getText().toString().contains(priceShown)));
        return payCenter;
    }

    /** Goods 3002 of another shop (喵小铺, 202) at that price and postage, one of them in the user's cart. */
    private void otherShopGoodsInCart(String price, int postage) {
        // deepCopy leaves goods 3001 as it is; the copy gets shop 202, its own postage, and a
        // first sku renumbered 4002 with the given price string, and is stored as goods 3002.
        JsonObject other = server.store.find("shop_goods", "goods_id", "3001").deepCopy();
        other.addProperty("shop_id", 202);
        other.addProperty("shop_name", "喵小铺");
        other.addProperty("postage", postage);
        JsonObject sku = other.getAsJsonArray("goods_sku").get(0).getAsJsonObject();
        sku.addProperty("id", 4002);
        sku.addProperty("price", price);
        server.store.add("shop_goods", other).addProperty("goods_id", "3002");
        // One unit, so this adds exactly its price to whatever checkout puts in the cart
        // afterwards.
        inCart("3002", "4002", 1);
    }

    /** A coupon the user holds (user_coupons), of a new shop_coupons row. */
    private JsonObject holdCoupon(String name, int type, int overall, String shopId, float threshold, float price) {
        // Starts from a copy of coupon 601, so every field it has is present, then overrides name,
        // type, overall, shop, threshold and price; the platform-coupon tests pass shopId "0" and
        // overall 1.
        JsonObject c = server.store.find("shop_coupons", "id", "601").deepCopy();
        c.addProperty("coupon_name", name);
        c.addProperty("type", type);
        c.addProperty("overall", overall);
        c.addProperty("shop_id", shopId);
        c.addProperty("threshold", threshold);
        c.addProperty("price", price);
        server.store.add("shop_coupons", c);
        // The user's holding row starts at status 0 and is returned as stored, so a test can check
        // its status after the coupon is used.
        JsonObject mine = new JsonObject();
        mine.addProperty("uid", "1001");
        mine.addProperty("coupon_id", c.get("id").getAsString());
        mine.addProperty("status", 0);
        return server.store.add("user_coupons", mine);
    }

    /** 提交订单: taps submit and waits for the new orders (one per shop); answers how many orders there were before. */
    private int submit(PayCenterActivity_ payCenter, int made) {
        // Zeroing interTime keeps ActivityOnlyOneUtil's gap between screens from blocking the
        // submit, a gap the first test waits out with idle(1000) instead.
        ActivityOnlyOneUtil.interTime = 0;
        int before = orders().size();
        payCenter.findViewById(R.id.btn_order_submit).performClick();
        // made is the number of orders expected, one for each shop in the cart.
        assertTrue(waitUntil(() -> orders().size() == before + made));
        return before;
    }

    /** 优惠券 → 选择可用券: picks the first usable platform coupon; the stand-in prices it for these goods (coupon/price). */
    private void choosePlatformCoupon(PayCenterActivity_ payCenter) {
        View coupon = payCenter.payCenterFooterView.getCouponView().findViewById(R.id.rl_coupon);
        // Waits for the footer's coupon row to become visible before tapping it, and zeroes
        // interTime so the coupon screen can open at once.
        assertTrue(waitUntil(() -> coupon.getVisibility() == View.VISIBLE));
        ActivityOnlyOneUtil.interTime = 0;
        coupon.performClick();
        Intent intent = nextStarted();
        assertEquals(UseCouponActivity.class.getName(), intent.getComponent().getClassName());
        UseCouponActivity use = open(UseCouponActivity.class, intent);
        ListView valid = null;
        // The valid-coupon list is in whichever ValidCouponFragment has a view; its
        // PullToRefreshListView wraps the ListView that holds the rows.
        for (Fragment f : use.getSupportFragmentManager().getFragments()) {
            if (f instanceof ValidCouponFragment && f.getView() != null) {
                valid = ((PullToRefreshListView) f.getView().findViewById(R.id.lvContent)).getRefreshableView();
            }
        }
        // valid is reassigned in the loop, so it is copied into a variable that never changes,
        // which the lambda below can capture.
        ListView list = valid;
        assertTrue(waitUntil(() -> list != null && list.getCount() > list.getHeaderViewsCount()));
        // Clicks the first coupon row, with the position counting the headers; the caller then
        // waits for the pay centre's price to drop.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
    }

    @Test
    public void platformCouponChosenAtCheckoutLowersTheOrderAsShown() {
        logIn("1001");
        // A coupon worth 20 off, with no threshold, of type 1 and for the whole platform.
        JsonObject mine = holdCoupon("全场20元券", 1, 1, "0", 0f, 20f);
        PayCenterActivity_ payCenter = checkout("3001", "4001", 2, "118", "126");
        choosePlatformCoupon(payCenter);
        // 2 × 59 + 8 - 20
        assertTrue(waitUntil(() -> payCenter.tv_order_price.getText().toString().contains("106")));

        submit(payCenter, 1);
        JsonObject order = orders().get(orders().size() - 1);
        // coupon_price records the 20 taken off, the held coupon's status becomes 1, and the goods
        // line carries refund_status -1.
        assertEquals(20f, order.get("coupon_price").getAsFloat(), 0.01f);
        assertEquals(1, mine.get("status").getAsInt());
        assertEquals(-1, order.getAsJsonArray("goods_info").get(0).getAsJsonObject().get("refund_status").getAsInt());
        // 支付页 asks 106; the order's page shows the goods 118 and, with postage and coupon, 106 paid
        OrderSubmitSuccessActivity_ pay = open(OrderSubmitSuccessActivity_.class, nextStarted());
        assertTrue(waitUntil(() -> pay.tv_order_money.getText().toString().contains("106")));
        OrderDetailActivity detail = open(OrderDetailActivity_.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity_.class)
                .putExtra(OrderDetailActivity.KEY_ORDER_ID, order.get("id").getAsString()));
        assertTrue(waitUntil(() -> "¥118.00".equals(((TextView) detail.findViewById(R.id.tv_goods_total_price)).getText().toString())));
        assertEquals("¥106.00", ((TextView) detail.findViewById(R.id.tv_money_all)).getText().toString());
    }

    @Test
    public void couponCoveringTheGoodsSettlesTheOrderWithNothingToPay() {
        logIn("1001");
        // Goods 3005 is a copy of 3001 with no postage and one sku, 4005, at 3.00; together with
        // 3002 at 2.50 the cart comes to 5.50.
        JsonObject cheap = server.store.find("shop_goods", "goods_id", "3001").deepCopy();
        cheap.addProperty("postage", 0);
        JsonObject sku = cheap.getAsJsonArray("goods_sku").get(0).getAsJsonObject();
        sku.addProperty("id", 4005);
        sku.addProperty("price", "3.00");
        server.store.add("shop_goods", cheap).addProperty("goods_id", "3005");
        otherShopGoodsInCart("2.50", 0);
        holdCoupon("全场抵6元", 0, 1, "0", 0f, 6f); // more than either shop's goods, so it counts on their sum
        // The cart and the pay centre both show 5.5, since neither shop charges postage.
        PayCenterActivity_ payCenter = checkout("3005", "4005", 1, "5.5", "5.5");
        choosePlatformCoupon(payCenter);
        // The 6 coupon is more than the 5.50 due, and the price shown is 0.00.
        assertTrue(waitUntil(() -> payCenter.tv_order_price.getText().toString().contains("0.00")));

        int before = submit(payCenter, 2);
        // 支付页: nothing is due, so both shops' orders are settled without a pay channel and the success page follows
        open(OrderSubmitSuccessActivity_.class, nextStarted());
        // Both new orders reach status 2 with a pay_time set, although no pay method was chosen.
        for (JsonObject order : orders().subList(before, before + 2)) {
            assertTrue(waitUntil(() -> order.get("status").getAsInt() == 2));
            assertTrue(order.get("pay_time").getAsLong() > 0);
        }
        // After settling, the pay screen starts PaySuccessActivity_.
        assertEquals(PaySuccessActivity_.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void goodsOfTwoShopsPayEachShopsPostage() {
        logIn("1001");
        // Goods 3002 costs 100 with postage 6 in shop 202, while 3001 keeps its own shop and
        // postage 8.
        otherShopGoodsInCart("100.00", 6);
        // 59 + 100 + postage 8 (汪汪厨房) + 6 (喵小铺)
        PayCenterActivity_ payCenter = checkout("3001", "4001", 1, "159", "173");
        // the note to the seller is each shop's; the footer's platform coupon has none
        assertEquals(View.GONE, payCenter.payCenterFooterView.getCouponView().findViewById(R.id.et_order_comments).getVisibility());
        // Each adapter row is one shop and shows its own note field; getItem(i).brands.name
        // supplies the shop name that the note includes.
        for (int i = 0; i < payCenter.adapter.getCount(); i++) {
            View shop = payCenter.adapter.getView(i, null, payCenter.lv_goods);
            assertEquals(View.VISIBLE, shop.findViewById(R.id.et_order_comments).getVisibility());
            ((EditText) shop.findViewById(R.id.et_order_comments)).setText("请" + payCenter.adapter.getItem(i).brands.name + "周末送");
        }

        // one order per shop, with its own goods, postage and note
        int before = submit(payCenter, 2);
        // Of the two new orders, 喵小铺's has goods 3002, 100 and postage 6, and the other has 3001,
        // 59 and 8; each holds one goods line, and its memo carries that shop's note.
        for (JsonObject order : orders().subList(before, before + 2)) {
            boolean cat = order.get("shop_name").getAsString().equals("喵小铺");
            assertEquals(cat ? 100f : 59f, order.get("total_price").getAsFloat(), 0.01f);
            assertEquals(cat ? 6f : 8f, order.get("ship_price").getAsFloat(), 0.01f);
            assertEquals(cat ? 3002 : 3001, order.getAsJsonArray("goods_info").get(0).getAsJsonObject().get("goods_id").getAsInt());
            assertEquals(1, order.getAsJsonArray("goods_info").size());
            assertEquals("请" + order.get("shop_name").getAsString() + "周末送", order.get("memo").getAsString());
        }
        OrderSubmitSuccessActivity_ pay = open(OrderSubmitSuccessActivity_.class, nextStarted());
        assertTrue(waitUntil(() -> pay.tv_order_money.getText().toString().contains("173"))); // both shops' orders are paid together
        // orders().get(before) is the first of the new rows; its detail must show the 喵小铺 note, so
        // that row belongs to 喵小铺.
        OrderDetailActivity detail = open(OrderDetailActivity_.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity_.class)
                .putExtra(OrderDetailActivity.KEY_ORDER_ID, orders().get(before).get("id").getAsString()));
        assertTrue(waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_words)).getText().toString().equals("请喵小铺周末送")));
    }

    @Test
    public void platformCouponOverTwoShopsIsPaidAsThePayCentreShows() {
        logIn("1001");
        // Gives the user a pay password and a balance of 20000 hundredths, so the balance can pay.
        server.store.find("users", "uid", "1001").addProperty("pay_password", "246810");
        JsonObject balance = server.store.find("balances", "uid", "1001");
        balance.addProperty("my_balance", 20000);
        otherShopGoodsInCart("2.50", 0);
        holdCoupon("全场抵6元", 0, 1, "0", 0f, 6f);
        // The cart shows 59 + 2.50 = 61.50, and the pay centre adds 3001's postage 8 to reach
        // 69.50.
        PayCenterActivity_ payCenter = checkout("3001", "4001", 1, "61.5", "69.5");
        choosePlatformCoupon(payCenter);
        // 2.50 + 59 + postage 8 - 6
        assertTrue(waitUntil(() -> payCenter.tv_order_price.getText().toString().contains("63.50")));

        int before = submit(payCenter, 2);
        // 支付页 asks what the pay centre showed; the balance pays both shops' orders
        OrderSubmitSuccessActivity_ pay = open(OrderSubmitSuccessActivity_.class, nextStarted());
        // The balance option must be visible, and the amount asked must be the 63.50 the pay
        // centre showed.
        assertTrue(waitUntil(() -> pay.ll_pay_sytalio.getVisibility() == View.VISIBLE && pay.tv_order_money.getText().toString().contains("63.50")));
        pay.et_gm_money_password.setText("246810");
        pay.findViewById(R.id.btn_pay).performClick();
        // One payment covers both orders: 20000 - 6350 leaves 13650, and both orders reach status
        // 2.
        assertTrue(waitUntil(() -> balance.get("my_balance").getAsInt() == 20000 - 6350));
        for (JsonObject order : orders().subList(before, before + 2)) {
            assertTrue(waitUntil(() -> order.get("status").getAsInt() == 2));
        }
    }

    @Test
    public void goingToPayAnyOrderOfACheckoutAsksTheCheckoutsRest() {
        logIn("1001");
        server.store.find("users", "uid", "1001").addProperty("pay_password", "246810");
        JsonObject balance = server.store.find("balances", "uid", "1001");
        // Only 2350, that is 23.50, is in the balance, which is less than the 64.00 due.
        balance.addProperty("my_balance", 2350);
        otherShopGoodsInCart("4.00", 0);
        holdCoupon("全场抵7元", 0, 1, "0", 0f, 7f);
        // The cart shows 59 + 4 = 63, and the pay centre shows 63 + 8 = 71.
        PayCenterActivity_ payCenter = checkout("3001", "4001", 1, "63", "71");
        choosePlatformCoupon(payCenter);
        // 4 + 59 + postage 8 - 7
        assertTrue(waitUntil(() -> payCenter.tv_order_price.getText().toString().contains("64.00")));
        int before = submit(payCenter, 2);

        // 支付页: the balance pays 23.50 of 64.00 and Alipay is cancelled
        OrderSubmitSuccessActivity_ pay = open(OrderSubmitSuccessActivity_.class, nextStarted());
        assertTrue(waitUntil(() -> pay.ll_pay_sytalio.getVisibility() == View.VISIBLE && pay.tv_order_money.getText().toString().contains("64.00")));
        // With both Alipay and the balance chosen, the wait below needs the order on screen to get
        // a pay_method and the balance to drop to 0.
        pay.ll_pay_method_view.findViewWithTag("alipaydirect").performClick();
        pay.et_gm_money_password.setText("246810");
        pay.findViewById(R.id.btn_pay).performClick();
        JsonObject first = server.store.find("shop_orders", "id", pay.mOrderId); // the one the coupon is on
        assertTrue(waitUntil(() -> first.has("pay_method") && balance.get("my_balance").getAsInt() == 0));
        // The other of the two new orders, picked by comparing row references with the row of the
        // order on the pay screen.
        JsonObject unpaid = orders().get(first == orders().get(before) ? before + 1 : before);

        // 我的订单 → 去付款 on that order asks the checkout's rest, 64.00 - 23.50, and the balance pays both orders
        balance.addProperty("my_balance", 10000);
        OrderListActivity list = open(OrderListActivity.class);
        OrderListFragment all = (OrderListFragment) list.getSupportFragmentManager().getFragments().get(0);
        // The list holds every order of the user, so it shows before + 2 rows once loaded.
        assertTrue(waitUntil(() -> all.orderListAdapter != null && all.orderListAdapter.getCount() == before + 2));
        int row = 0;
        // Walks the rows until one's id matches the unpaid order.
        while (!unpaid.get("id").getAsString().equals(all.orderListAdapter.getItem(row).id)) {
            row++;
        }
        ActivityOnlyOneUtil.interTime = 0;
        // Builds that row's view and taps its go-pay button; interTime is zeroed first so the pay
        // screen can open at once.
        all.orderListAdapter.getView(row, null, all.listView).findViewById(R.id.btn_order_go_pay).performClick();
        OrderSubmitSuccessActivity_ again = open(OrderSubmitSuccessActivity_.class, nextStarted());
        // The amount asked is what the checkout still owes, 64.00 - 23.50 = 40.50.
        assertTrue(waitUntil(() -> again.ll_pay_sytalio.getVisibility() == View.VISIBLE && again.tv_order_money.getText().toString().contains("40.50")));
        again.et_gm_money_password.setText("246810");
        again.findViewById(R.id.btn_pay).performClick();
        // 10000 - 4050 leaves 5950, and both orders end at status 2.
        assertTrue(waitUntil(() -> balance.get("my_balance").getAsInt() == 10000 - 4050));
        for (JsonObject order : orders().subList(before, before + 2)) {
            assertTrue(waitUntil(() -> order.get("status").getAsInt() == 2));
        }
    }

    @Test
    public void balancePaymentRefusesAWrongPayPassword() {
        logIn("1001");
        server.store.find("users", "uid", "1001").addProperty("pay_password", "246810");
        JsonObject balance = server.store.find("balances", "uid", "1001");
        balance.addProperty("my_balance", 20000);
        // An unpaid order made directly in the store, with total 126 and nothing paid; its id is
        // read from the stored row to open the pay screen.
        JsonObject order = new JsonObject();
        order.addProperty("uid", "1001");
        order.addProperty("status", 1);
        order.addProperty("created", 1765300000);
        order.addProperty("total_price", 126f);
        order.addProperty("paid_price", 0f);
        server.store.add("shop_orders", order);

        // The generated intent builder puts the order id into mOrderId.
        Intent intent = OrderSubmitSuccessActivity_.intent(RuntimeEnvironment.getApplication()).mOrderId(order.get("id").getAsString()).get();
        OrderSubmitSuccessActivity_ pay = open(OrderSubmitSuccessActivity_.class, intent);
        assertTrue(waitUntil(() -> pay.ll_pay_sytalio.getVisibility() == View.VISIBLE && pay.tv_order_money.getText().toString().contains("126")));
        // A password other than the one set, so the payment must be refused with a toast, and
        // neither the balance nor the order's status may change.
        pay.et_gm_money_password.setText("111111");
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(waitUntil(() -> "支付密码错误".equals(lastToast())));
        assertEquals(20000, balance.get("my_balance").getAsInt());
        assertEquals(1, order.get("status").getAsInt());
    }
}
