package com.sytalio.forum.ui.tab_cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The cart shows what was added; its count goes up with + and down with −, and it is removed; the total follows. */
public class CartTest extends AppTest {

    private List<JsonObject> cart() {
        return server.store.where("shop_cart", "uid", "1001");
    }

    /** The first goods row of the first shop (the adapter puts a divider, then the goods, in ll_container). */
    private static View goodsRow(CartFragment cart) {
        ViewGroup shop = cart.lv_cart.getRefreshableView().getChildAt(0).findViewById(R.id.ll_container);
        return shop.getChildAt(1);
    }

    /** 编辑, one tap on the row's + or −, then 完成: the field, the total and the stored quantity follow */
    private void changeCount(CartFragment cart, int button, int from, int to, String total) {
        cart.tv_right_edit.performClick();
        assertTrue(waitUntil(() -> goodsRow(cart).findViewById(R.id.rl_goods_layout_in_edit).isShown()));
        View stepper = goodsRow(cart).findViewById(R.id.ar_goods_count);
        assertTrue(shown(stepper, "+"));
        assertTrue(shown(stepper, "−"));
        assertTrue(shown(stepper, String.valueOf(from)));
        stepper.findViewById(button).performClick();
        assertEquals(String.valueOf(to), ((TextView) stepper.findViewById(R.id.et_num)).getText().toString());
        cart.tv_right_edit.performClick();
        assertTrue(cart.tv_price_total.getText().toString().contains(total));
        assertTrue(waitUntil(() -> cart().get(0).get("quantity").getAsInt() == to));
        settle(); // the cart reloads after the change; selecting before that would be undone
    }

    @Test
    public void cartShowsChangesAndRemovesWhatWasAdded() {
        logIn("1001");
        inCart("3001", "4001", 2);

        CartActivity_ activity = open(CartActivity_.class);
        CartFragment cart = (CartFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(waitUntil(() -> cart.tv_price_total.getText().toString().contains("118")));

        // 编辑: the row shows − and + beside its count; + makes one more, − one fewer, and each 完成 sends the change
        changeCount(cart, R.id.btn_add, 2, 3, "177");
        changeCount(cart, R.id.btn_reduce, 3, 2, "118");

        // 编辑, select all, delete and confirm
        cart.tv_right_edit.performClick();
        cart.cb_cart.performClick();
        cart.btn_delete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> cart().isEmpty()));
        assertTrue(waitUntil(() -> cart.cartAdapter.getCount() == 0));
    }

    /** A shop's row that showed an out-of-stock goods, reused for another shop's goods in stock, shows that one as usual. */
    @Test
    public void reusedRowShowsGoodsInStockAsUsual() {
        logIn("1001");
        JsonObject goods = server.store.find("shop_goods", "goods_id", "3003").deepCopy();
        goods.addProperty("goods_id", "3009");
        goods.addProperty("shop_id", 202);
        goods.addProperty("shop_name", "喵喵小铺");
        goods.getAsJsonArray("goods_sku").get(0).getAsJsonObject().addProperty("stock", 0);
        server.store.add("shop_goods", goods);
        inCart("3009", "4003", 1);
        inCart("3001", "4001", 1);

        CartActivity_ activity = open(CartActivity_.class);
        CartFragment cart = (CartFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(waitUntil(() -> cart.cartAdapter != null && cart.cartAdapter.getCount() == 2));
        ListView list = cart.lv_cart.getRefreshableView();
        View row = cart.cartAdapter.getView(0, null, list);
        View goodsRow = ((ViewGroup) row.findViewById(R.id.ll_container)).getChildAt(1);
        assertTrue(goodsRow.getBackground() != null);
        assertTrue(row == cart.cartAdapter.getView(1, row, list));
        assertNull(goodsRow.getBackground());
        assertEquals(ResUtil.getColor(R.color.shop_pink), ((TextView) goodsRow.findViewById(R.id.tv_price)).getCurrentTextColor());
    }
}
