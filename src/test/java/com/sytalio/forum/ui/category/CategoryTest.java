/*
 * Covers the category screen. It waits for the second-level list to load and reads its single
 * entry. It checks that a FindFragment hosted in a bare activity keeps a single child fragment
 * after the activity is recreated. It also adds a second shop to the server store, switches to the
 * brand tab and checks that clicking that shop starts the shop screen with its id. The server
 * store is changed before the screen opens so the brand request sees both shops.
 */
package com.sytalio.forum.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.BrandstreetResp;
import com.sytalio.forum.entity.category.TwoLevel;
import com.sytalio.forum.ui.shop.ShopActivity;
import com.sytalio.forum.ui.shop.ShopActivity_;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.PullToRefreshWaterFallListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Browsing by category: the stand-in's dog categories are listed; the brand page lists the shops. */
public class CategoryTest extends AppTest {

    @Test
    public void categoriesAreListed() {
        CategoryActivity_ category = open(CategoryActivity_.class);
        // Both the list view and its adapter can be missing until the data arrives, so the
        // condition checks each for null before counting.
        assertTrue(waitUntil(() -> {
            ListView two = category.findViewById(R.id.lv_two_level);
            return two != null && two.getAdapter() != null && two.getAdapter().getCount() == 1;
        }));
        ListView two = category.findViewById(R.id.lv_two_level);
        assertEquals("狗狗零食", ((TwoLevel) two.getAdapter().getItem(0)).name);
    }

    @Test
    public void findPageKeepsOneCategoryListWhenRebuilt() {
        // FindFragment is added with commitNow so it is attached synchronously, and idle gives it
        // time to build its child fragments before the activity is recreated.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, FindFragment.newInstance(), "find").commitNow();
        idle(300);
        // Recreating destroys the activity and rebuilds it; the fragment comes back under the
        // "find" tag, and exactly one child fragment must remain, not one per build.
        host.recreate();
        idle(300);
        Fragment find = host.get().getSupportFragmentManager().findFragmentByTag("find");
        assertEquals(1, find.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void brandPageListsTheShopsAndOpensOne() {
        // The new shop is a deep copy of shop 201 with a new id and name, giving the brand list
        // two shops.
        JsonObject shop = server.store.find("shops", "shop_id", "201").deepCopy();
        shop.addProperty("shop_id", 202);
        shop.addProperty("name", "喵呜小铺");
        server.store.add("shops", shop);
        CategoryActivity_ category = open(CategoryActivity_.class);
        category.findViewById(R.id.rbtn_brand).performClick();
        PullToRefreshWaterFallListView brands = category.findViewById(R.id.mpl_brand_street);
        // Adapter index 0 is the seeded shop 201, and index 1 is the shop added here.
        assertTrue(waitUntil(() -> brands.getAdapter().getCount() == 2));
        assertEquals("喵呜小铺", ((BrandstreetResp) brands.getAdapter().getItem(1)).name);
        ActivityOnlyOneUtil.interTime = 0;
        // The list view's positions are offset by the header: adapter index 1 plus one header
        // gives position 2.
        brands.performItemClick(null, 2, 2); // 第 0 个位置是刷新头
        Intent next = nextStarted();
        assertEquals(ShopActivity_.class.getName(), next.getComponent().getClassName());
        // A default of 0 makes a missing extra fail the comparison instead of throwing.
        assertEquals(202, next.getIntExtra(ShopActivity.KEY_SHOPID, 0));
    }
}
