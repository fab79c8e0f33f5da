package com.sytalio.forum.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_cart.CartActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 42: an order is made from the cart, to the default address with postage; Alipay answers not paid. */
public class PayCenterTest extends AppTest {

    private List<JsonObject> orders() {
        return server.store.where("shop_orders", "uid", "1001");
    }

    @Test
    public void orderFromTheCartIsMadeAndStaysUnpaid() {
        logIn("1001");
        int before = orders().size();
        JsonObject row = new JsonObject();
        row.addProperty("uid", "1001");
        row.addProperty("goods_id", "3001");
        row.addProperty("sku_id", "4001");
        row.addProperty("quantity", 2);
        server.store.add("shop_cart", row);

        // 购物车 → 结算
        CartActivity_ cart = open(CartActivity_.class);
        assertTrue(waitUntil(() -> ((android.widget.TextView) cart.findViewById(R.id.tv_price_total)).getText().toString().contains("118")));
        cart.findViewById(R.id.btn_pay).performClick();
        Intent intent = nextStarted();
        assertEquals(PayCenterActivity_.class.getName(), intent.getComponent().getClassName());

        // 确认订单: the default address and postage 8 come from the stand-in; 2 × 59 + 8
        PayCenterActivity_ payCenter = open(PayCenterActivity_.class, intent);
        assertTrue(waitUntil(() -> payCenter.addressResp != null && payCenter.tv_order_price.getText().toString().contains("126")));
        idle(1000); // the app opens no second screen within a second of the last (ActivityOnlyOneUtil)
        payCenter.findViewById(R.id.btn_order_submit).performClick();
        assertTrue(waitUntil(() -> orders().size() == before + 1));
        JsonObject order = orders().get(orders().size() - 1);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(126f, order.get("total_price").getAsFloat(), 0.01f);
        assertEquals("文三路 88 号", order.get("address").getAsString());
        assertTrue(server.store.where("shop_cart", "uid", "1001").isEmpty());

        // 支付: Alipay's stand-in answers not paid, so the pay screen stays and the order is unpaid
        intent = nextStarted();
        assertEquals(OrderSubmitSuccessActivity_.class.getName(), intent.getComponent().getClassName());
        OrderSubmitSuccessActivity_ pay = open(OrderSubmitSuccessActivity_.class, intent);
        assertTrue(waitUntil(() -> pay.tv_order_money.getText().toString().contains("126")));
        pay.ll_pay_method_view.findViewWithTag("alipaydirect").performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(waitUntil(() -> order.has("pay_method")));
        assertEquals("alipaydirect", order.get("pay_method").getAsString());
        idle(300);
        assertTrue(nextStarted() == null && !pay.isFinishing());
        assertEquals(1, order.get("status").getAsInt());
    }

    @Test
    public void balancePaymentRefusesAWrongPayPassword() {
        logIn("1001");
        server.store.find("users", "uid", "1001").addProperty("pay_password", "246810");
        JsonObject balance = server.store.find("balances", "uid", "1001");
        balance.addProperty("my_balance", 20000);
        JsonObject order = new JsonObject();
        order.addProperty("uid", "1001");
        order.addProperty("status", 1);
        order.addProperty("created", 1765300000);
        order.addProperty("total_price", 126f);
        order.addProperty("paid_price", 0f);
        server.store.add("shop_orders", order);

        Intent intent = OrderSubmitSuccessActivity_.intent(RuntimeEnvironment.getApplication()).mOrderId(order.get("id").getAsString()).get();
        OrderSubmitSuccessActivity_ pay = open(OrderSubmitSuccessActivity_.class, intent);
        assertTrue(waitUntil(() -> pay.ll_pay_sytalio.getVisibility() == View.VISIBLE && pay.tv_order_money.getText().toString().contains("126")));
        pay.et_gm_money_password.setText("111111");
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(waitUntil(() -> "支付密码错误".equals(lastToast())));
        assertEquals(20000, balance.get("my_balance").getAsInt());
        assertEquals(1, order.get("status").getAsInt());
    }
}
