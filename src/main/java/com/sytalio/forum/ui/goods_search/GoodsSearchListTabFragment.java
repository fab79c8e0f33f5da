/*
 * Holds the search results tabs: getInstance stores the keyword in the arguments, getBundleData
 * reads it back, and initFragment builds default, sales and price tabs. Each tab is a
 * SearchSortGoodsFragment for that keyword, with sort types 0, 2 and 3. The fragment listens on
 * the default EventBus from onCreate to onDestroy and hides the sort menu when a ShopSearchEvent
 * arrives.
 */
package com.sytalio.forum.ui.goods_search;

import android.os.Bundle;
import android.view.View;

import com.sytalio.forum.event.ShopSearchEvent;
import com.sytalio.forum.ui.goods_list.CommonSortGoodsTabFragment;

import de.greenrobot.event.EventBus;

public class GoodsSearchListTabFragment extends CommonSortGoodsTabFragment {
    private String mKeywords;
    public static final String KEY_TYPE = "KEY_TYPE";

    public static GoodsSearchListTabFragment getInstance(String keywords) {
        GoodsSearchListTabFragment fragment = new GoodsSearchListTabFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in getBundleData.
        bundle.putString("KEY_WORD", keywords);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initFragment() {
        addDefaultTab(SearchSortGoodsFragment.getInstance(0, mKeywords));
        addSaleTab(SearchSortGoodsFragment.getInstance(2, mKeywords));
        addPriceTab(SearchSortGoodsFragment.getInstance(3, mKeywords));
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mKeywords = bundle.getString("KEY_WORD");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler by its onEvent name and parameter type, so renaming it stops
     * delivery.
     */
    public void onEvent(ShopSearchEvent event) {
        if (menu_goods_list != null) {
            menu_goods_list.setVisibility(View.GONE);
        }
    }
}
