package com.sytalio.forum.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 39: a merchant's shop page shows the shop and its goods from the stand-in. */
public class ShopActivityTest extends AppTest {

    @Test
    public void shopPageShowsTheShopAndItsGoods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity_.class);
        intent.putExtra(ShopActivity.KEY_SHOPID, 201);
        ShopActivity_ shop = open(ShopActivity_.class, intent);
        assertTrue(waitUntil(() -> "汪汪厨房旗舰店".equals(shop.tv_shop_name.getText().toString())));
        assertEquals("自有工厂，低温冻干", shop.tv_shop_des.getText().toString());
        // 热销商品
        assertTrue(waitUntil(() -> shop.recyclerView_goods.getChildCount() > 0));
        TextView name = shop.recyclerView_goods.getChildAt(0).findViewById(R.id.tv_goods_name);
        assertEquals("冻干鸡肉粒 宠物零食", name.getText().toString());
    }
}
