package com.sytalio.forum.ui.tab_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshListView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.time_spike.TimeSpikeGoodsModel;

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

    @Test
    public void flashSaleShowsTheRunningSceneAndItsGoods() {
        TimeSpikeActivity_ spike = open(TimeSpikeActivity_.class);
        assertTrue(waitUntil(() -> spike.tabs.getTabCount() == 1));
        assertEquals("抢购中", String.valueOf(spike.tabs.getTabAt(0).getText()));
        assertTrue(waitUntil(() -> spikeGoods(spike) != null));
        assertEquals("冻干鸡肉粒 宠物零食", spikeGoods(spike).goods_name);
        assertEquals("49.00", spikeGoods(spike).purchase_price);
    }

    /** The first goods of the first scene's list, or null. */
    private static TimeSpikeGoodsModel spikeGoods(TimeSpikeActivity_ spike) {
        for (Fragment f : spike.getSupportFragmentManager().getFragments()) {
            if (f instanceof TimeSpikeFragment && f.getView() != null) {
                PullToRefreshListView list = f.getView().findViewById(R.id.lvContent);
                ListView lv = list.getRefreshableView();
                for (int i = 0; i < lv.getCount(); i++) {
                    if (lv.getItemAtPosition(i) instanceof TimeSpikeGoodsModel) {
                        return (TimeSpikeGoodsModel) lv.getItemAtPosition(i);
                    }
                }
            }
        }
        return null;
    }
}
