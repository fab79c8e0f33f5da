/*
 * One paged list of recommended mall goods for a single sort type, fetched through the base
 * class's reqData with a MallRecommendationReq.
 */
package com.sytalio.forum.ui.tab_homepage.goods;

import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.homepage.MallRecommendationReq;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.ui.category.adapter.GoodsListAdapter;
import com.sytalio.forum.ui.goods_list.BaseSortGoodsFragment;

public class RecommendSortGoodsFragment extends BaseSortGoodsFragment {

    /**
     * One request per fragment: the price and sale values set by initSort persist, and every
     * getData reuses them, changing only page.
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
    public ArrayListAdapter<GoodsResp> getListViewAdapter() {
        return new GoodsListAdapter(activity);
    }

    @Override
    public void getBundleData(Bundle b) {
        super.getBundleData(b);
        // Stores the SORT_TYPE argument in the inherited type field; Bundle.getInt gives 0 if the
        // fragment was built without newInstance.
        type = b.getInt("SORT_TYPE");
    }

    @Override
    public void getData(int page) {
        request.page = page;
        reqData(request);
    }

    @Override
    public void initSort(int price, int sale) {
        request.price = price;
        request.sale = sale;
    }

}
