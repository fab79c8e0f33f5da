/*
 * Tabbed goods list for the recommendation screen. The base class provides the tab menu, and this
 * fragment fills the default, sale and price tabs with RecommendSortGoodsFragment instances given
 * sort types 0, 2 and 3.
 */
package com.sytalio.forum.ui.tab_homepage.goods;

import android.os.Bundle;
import android.view.View;

import com.sytalio.forum.event.HideFilterEvent;
import com.sytalio.forum.ui.goods_list.CommonSortGoodsTabFragment;

import de.greenrobot.event.EventBus;

public class GoodsRecommendTabFragment extends CommonSortGoodsTabFragment {

    public static GoodsRecommendTabFragment newInstance() {
        return new GoodsRecommendTabFragment();
    }

    @Override
    public void initFragment() {
        addDefaultTab(RecommendSortGoodsFragment.newInstance(0));
        addSaleTab(RecommendSortGoodsFragment.newInstance(2));
        addPriceTab(RecommendSortGoodsFragment.newInstance(3));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so HideFilterEvent is handled only while the
        // fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(HideFilterEvent event) {
        if (menu_goods_list != null) {
            menu_goods_list.setVisibility(View.GONE);
        }
    }

}
