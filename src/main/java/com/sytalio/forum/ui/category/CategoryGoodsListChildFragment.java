/*
 * Shows one category's goods in a given sort order, loading page by page from one of two sources.
 * newInstance stores the sort type and id, and getBundleData restores them and applies the sort
 * mode. On every load, onPageLoaded reads the static CategoryGoodsListActivity.sTypeFrom. A value
 * of 1 sends a tag request with the id as tag_id through RequestManager, and any other value sends
 * a category request with the id as cat_id. Both callbacks pass non-empty results to dealGetedData
 * and handle failures the same way.
 */
package com.sytalio.forum.ui.category;

import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.GoodsReq;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.entity.well_good.ShareTagGoodsListReq;
import com.sytalio.forum.ui.category.adapter.GoodsListAdapter;
import com.sytalio.forum.ui.goods_list.BaseGoodsFragment;

import java.util.ArrayList;

/**
 * 类描述:商品列表
 */
public class CategoryGoodsListChildFragment extends BaseGoodsFragment {
    /**
     * One id holds both meanings: it is sent as cat_id or as tag_id, depending on sTypeFrom.
     */
    private int categoryId;
    private int type;
    /**
     * Both requests are kept as fields and reused for every page, but only one of them is sent per
     * load.
     */
    private GoodsReq goodsReq = new GoodsReq();
    ShareTagGoodsListReq tagGoodsReq = new ShareTagGoodsListReq();

    public static CategoryGoodsListChildFragment newInstance(int categoryType_, int categoryId) {
        CategoryGoodsListChildFragment fragment = new CategoryGoodsListChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TYPE", categoryType_);
        bundle.putInt("KEY_ID", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        categoryId = bundle.getInt("KEY_ID");
        type = bundle.getInt("KEY_TYPE");
        // CategoryGoodsListTabFragment passes 0, 1 or 2 here; the mode is applied once, before the
        // first request reads priceSort and saleSort.
        setSortMode(type);
    }

    @Override
    public ArrayListAdapter<GoodsResp> getListViewAdapter() {
        return new GoodsListAdapter(activity);
    }

    @Override
    public void onPageLoaded(int page) {
        // The check runs on every page, so if the static value changes between pages, later pages
        // come from the other source.
        if (1 == CategoryGoodsListActivity.sTypeFrom) {
            loadGoodsByTag(page);
        } else {
            loadGoodsByCategory(page);
        }
    }

    private void loadGoodsByCategory(int page) {
        // The request type is fixed at 0 here and at 1 for the tag request; the sort order travels
        // only in price and sale.
        goodsReq.type = 0;
        goodsReq.page = page;
        goodsReq.cat_id = categoryId;
        goodsReq.price = priceSort;
        goodsReq.sale = saleSort;
        // The category request sends itself through httpData, while the tag request goes through
        // RequestManager with an equivalent callback.
        goodsReq.httpData(activity, new HttpCallback() {

            @Override
            public void onGMSuccess(Object resultObj) {
                handleGoods((GoodsResp[]) resultObj);
            }

            public void handleGoods(GoodsResp[] goodsList) {
                ArrayList<GoodsResp> list = (ArrayList<GoodsResp>) CollectionUtil.toList(goodsList);
                // No event is posted here, so an empty page simply leaves the list as it was.
                if (CollectionUtil.isNotEmpty(list)) {
                    dealGetedData(list);
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                stopPullLoad(result);
                // Any server-side failure shows the empty image with the no-more-data text.
                onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
            }

            @Override
            public void onNetFail(ResultModel result) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onLoadFinish is tied to the finish hook, not to the success or failure branches.
                onLoadFinish();
            }
        });
    }


    private void loadGoodsByTag(int page) {
        tagGoodsReq.type = 1;
        tagGoodsReq.page = page;
        // The same categoryId field is sent as the tag id in this branch.
        tagGoodsReq.tag_id = categoryId;
        tagGoodsReq.price = priceSort;
        tagGoodsReq.sale = saleSort;
        RequestManager.getInstance().request(activity, tagGoodsReq, new HttpCallback() {
            @Override
            public void onGMSuccess(Object resultObj) {
                handleGoods((GoodsResp[]) resultObj);
            }

            public void handleGoods(GoodsResp[] goodsList) {
                ArrayList<GoodsResp> list = (ArrayList<GoodsResp>) CollectionUtil.toList(goodsList);
                if (CollectionUtil.isNotEmpty(list)) {
                    dealGetedData(list);
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                stopPullLoad(result);
                onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
            }

            @Override
            public void onNetFail(ResultModel result) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinish();
            }
        });
    }
}
