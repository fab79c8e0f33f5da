package com.sytalio.forum.ui.tab_homepage.goods;

import android.os.Bundle;

import com.gm.common.adapter.BaseListAdapter;
import com.sytalio.forum.entity.homepage.MallRecommendationReq;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.ui.category.adapter.GoodsListAdapter;
import com.sytalio.forum.ui.goods_list.BaseSortGoodsFragment;

public class RecommendSortGoodsFragment extends BaseSortGoodsFragment {

    /**
     * One request is reused for every page, so price and sale set by setPriceSale stay in effect
     * for all later loadPage calls.
     */
    private MallRecommendationReq request = new MallRecommendationReq();

    public static RecommendSortGoodsFragment newInstance(int sortType) {
        RecommendSortGoodsFragment fragment = new RecommendSortGoodsFragment();
        Bundle b = new Bundle();
        b.putInt("SORT_TYPE", sortType);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public BaseListAdapter<GoodsResp> createAdapter() {
        return new GoodsListAdapter(activity);
    }

    @Override
    public void readArguments(Bundle b) {
        super.readArguments(b);
        // The key must match the one written in newInstance; getInt returns 0 when it is absent.
        sort_type = b.getInt("SORT_TYPE");
    }

    @Override
    public void loadPage(int page) {
        request.page = page;
        requestGoods(request);
    }

    @Override
    public void setPriceSale(int price, int sale) {
        request.price = price;
        request.sale = sale;
    }

}
