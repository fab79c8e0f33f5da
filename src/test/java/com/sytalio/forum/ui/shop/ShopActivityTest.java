/*
 * Opens ShopActivity_ for shop 201 and checks what the page loads: the shop's name and
 * description, the first hot goods, the banner and the bottom buttons. The second test follows the
 * first bottom button into a category list and then a category row into its goods list. Each
 * screen started by a click is taken from nextStarted and opened by its class name through
 * openNext, and content that arrives by request is awaited with waitUntil.
 */
package com.sytalio.forum.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A merchant's shop page shows the shop and its goods from the stand-in. */
public class ShopActivityTest extends AppTest {

    @Test
    public void shopPageShowsTheShopAndItsGoods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity_.class);
        // The shop id is passed as an int under KEY_SHOPID.
        intent.putExtra(ShopActivity.KEY_SHOPID, 201);
        ShopActivity_ shop = open(ShopActivity_.class, intent);
        // The header fills only after the shop request answers, so the name is awaited before the
        // description is read directly.
        assertTrue(waitUntil(() -> "汪汪厨房旗舰店".equals(shop.tv_shop_name.getText().toString())));
        assertEquals("自有工厂，低温冻干", shop.tv_shop_des.getText().toString());
        // 热销商品
        assertTrue(waitUntil(() -> shop.recyclerView_goods.getChildCount() > 0));
        TextView name = shop.recyclerView_goods.getChildAt(0).findViewById(R.id.tv_goods_name);
        assertEquals("冻干鸡肉粒 宠物零食", name.getText().toString());
    }

    @Test
    public void shopCategoriesListTheirGoods() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity_.class);
        intent.putExtra(ShopActivity.KEY_SHOPID, 201);
        ShopActivity_ shop = open(ShopActivity_.class, intent);
        // the shop's banner (shop-focus) and its bottom buttons (shop-config)
        assertTrue(waitUntil(() -> shop.ll_bottom_container.getChildCount() == 2 && shop.ll_banner.getVisibility() == View.VISIBLE));
        idle(1600); // the shop page asked for the same categories; the app drops a repeat within 1.5 s
        ActivityOnlyOneUtil.interTime = 0;
        shop.ll_bottom_container.getChildAt(0).performClick(); // 商品分类
        Activity categories = openNext();
        ListView list = ((PullToRefreshListView) categories.findViewById(R.id.lvContent)).getRefreshableView();
        // The categories load after the screen opens, so the test waits until a view showing
        // "冻干零食" appears in its window.
        assertTrue(waitUntil(() -> shown(categories.getWindow().getDecorView(), "冻干零食")));
        ActivityOnlyOneUtil.interTime = 0;
        // The position skips the header views plus one row; for example, with one header, position
        // 2 is clicked, which is the first category after the all-goods row.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0); // after 全部商品
        Activity goods = openNext();
        assertTrue(waitUntil(() -> shown(goods.getWindow().getDecorView(), "冻干鸡肉粒 宠物零食")));
    }

    /** Opens the screen the app started last. */
    @SuppressWarnings("unchecked")
    private Activity openNext() throws ClassNotFoundException {
        // Assumes the started intent names an explicit component, whose class is loaded by name so
        // open can build that screen; the cast is unchecked.
        Intent next = nextStarted();
        return open((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }
}
