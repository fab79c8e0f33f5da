package com.sytalio.forum.ui.tab_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;

import org.junit.Test;

/** Job 38: the shop home shows the stand-in's category tabs and its goods. */
public class ShopHomeTest extends AppTest {

    @Test
    public void homeShowsCategoryTabsAndGoods() {
        ShopHomeFragment_ home = open(ShopHomeFragment_.class);
        assertTrue(waitUntil(() -> home.tabs.getTabCount() == 2));
        assertEquals("首页", String.valueOf(home.tabs.getTabAt(0).getText()));
        assertEquals("狗狗零食", String.valueOf(home.tabs.getTabAt(1).getText()));

        ShopHomeListFragment list = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopHomeListFragment) {
                list = (ShopHomeListFragment) f;
            }
        }
        ShopHomeListFragment homeList = list;
        assertTrue(waitUntil(() -> homeList.adapter != null && homeList.adapter.getCount() == 1));
        assertEquals("冻干鸡肉粒 宠物零食", homeList.adapter.getItem(0).goods_name);
    }
}
