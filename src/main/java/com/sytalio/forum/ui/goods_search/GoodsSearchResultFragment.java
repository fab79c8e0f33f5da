/*
 * Shows goods matching a search keyword. newInstance stores keyword and type in the arguments, and
 * getBundleData reads them back and applies type as the sort mode. Each page load fills one shared
 * SearchReq with keyword, page and the current sort values, then sends it. Results are added
 * through dealGetedData. Failures show the empty or no-network state and may post
 * GoodsSearchFailEvent.
 */
package com.sytalio.forum.ui.goods_search;

import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.goods_search.SearchReq;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.event.GoodsSearchFailEvent;
import com.sytalio.forum.ui.category.adapter.GoodsListAdapter;
import com.sytalio.forum.ui.goods_list.BaseGoodsFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class GoodsSearchResultFragment extends BaseGoodsFragment {
    /**
     * One request object is reused, and every field is overwritten on each load.
     */
    private SearchReq searchReq = new SearchReq();
    private String keyword = ""; //关键字
    private int type;

    public static GoodsSearchResultFragment newInstance(int type, String keyword) {
        GoodsSearchResultFragment fragment = new GoodsSearchResultFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in getBundleData.
        bundle.putString("KEY_WORD", keyword);
        bundle.putInt("KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ArrayListAdapter<GoodsResp> getListViewAdapter() {
        return new GoodsListAdapter(context);
    }


    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        keyword = bundle.getString("KEY_WORD");
        type = bundle.getInt("KEY_TYPE");
        // The search type is used directly as the sort mode: 0 default, 1 sales, 2 price.
        setSortMode(type);
    }

    @Override
    public void onPageLoaded(final int page) {
        super.onPageLoaded(page);
        searchReq.words = keyword;
        searchReq.page = page;
        searchReq.price = priceSort;
        searchReq.sale = saleSort;
        // page is final so the failure callback can check it.
        searchReq.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object obj) {
                // The response is assumed to be a GoodsResp array.
                handleResult((GoodsResp[]) obj);
            }

            public void handleResult(GoodsResp[] result) {
                ArrayList<GoodsResp> list = (ArrayList<GoodsResp>) CollectionUtil.toList(result);
                // A null or empty result adds nothing, and onFinish still calls onLoadFinish.
                if (CollectionUtil.isNotEmpty(list)) {
                    dealGetedData(list);
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                stopPullLoad(result);
                onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.search_empty));

                // Only a first-page failure with result code 11112 posts the event; other failures
                // just show the empty state.
                if (result.code == 11112 && page ==1) {
                    EventBus.getDefault().post(new GoodsSearchFailEvent());
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
                // Network failures post the event whatever the page.
                EventBus.getDefault().post(new GoodsSearchFailEvent());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure alike, closing the load state.
                onLoadFinish();
            }
        });

    }
}
