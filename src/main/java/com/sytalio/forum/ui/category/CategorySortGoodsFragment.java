/*
 * One sort tab of the category goods list. It keeps a single GoodsReq whose fields come from the
 * arguments, initSort and the refresh calls, and getData sends that request for each page through
 * reqData. The three refresh overloads change the category, the tag ids or both. Each one then
 * clears the shown items and calls refreshListView.doPullRefreshing.
 */
package com.sytalio.forum.ui.category;

import android.os.Bundle;
import android.util.SparseArray;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.category.GoodsReq;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.ui.category.adapter.GoodsListAdapter;
import com.sytalio.forum.ui.goods_list.BaseSortGoodsFragment;

import java.util.ArrayList;

/**
 * 商品列表
 */
public class CategorySortGoodsFragment extends BaseSortGoodsFragment {

    public static final String KEY_CAT_ID = "KEY_CAT_ID";
    /**
     * The same request object is reused every time, so price, sale and tids set earlier stay in
     * effect until they are replaced.
     */
    private GoodsReq goodsReq = new GoodsReq();
    private int categoryId;

    public static CategorySortGoodsFragment getInstance(int sortType, int categoryId) {
        CategorySortGoodsFragment frag = new CategorySortGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SORT_TYPE", sortType);
        bundle.putInt(KEY_CAT_ID, categoryId);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        categoryId = bundle.getInt(KEY_CAT_ID);
        // type is a base-class field. CategoryGoodsTabFragment passes 0, 2 or 3 through
        // getInstance.
        type = bundle.getInt("SORT_TYPE");
    }

    @Override
    public ArrayListAdapter<GoodsResp> getListViewAdapter() {
        return new GoodsListAdapter(mContext);
    }

    @Override
    public void getData(int page) {
        // The request's own type is always 0. The tab's sort reaches the request only through
        // price and sale, set in initSort.
        goodsReq.type = 0;
        goodsReq.page = page;
        goodsReq.cat_id = categoryId;

        reqData(goodsReq);
    }

    @Override
    public void initSort(int price, int sale) {
        goodsReq.price = price;
        goodsReq.sale = sale;
    }

    /**
     * 刷新数据
     *
     * @param categoryId
     */
    public void refresh(int categoryId) {
        // tids keep their earlier value, so the category changes while the tag filter carries
        // over.
        this.categoryId = categoryId;
        mAdapter.clearData();
        refreshListView.doPullRefreshing(true, 0);
    }

    /**
     * 刷新数据
     *
     * @param categoryId
     * @param tids
     */
    public void refresh(int categoryId, SparseArray<ArrayList<Integer>> tids) {
        this.categoryId = categoryId;
        goodsReq.tids = tids;
        mAdapter.clearData();
        refreshListView.doPullRefreshing(true, 0);
    }

    /**
     * 刷新标签筛选结果
     */
    public void refresh(SparseArray<ArrayList<Integer>> tids) {
        // categoryId is kept; only the tag filter changes.
        goodsReq.tids = tids;
        mAdapter.clearData();
        refreshListView.doPullRefreshing(true, 0);
    }

}
