/*
 * Loads goods that match a search keyword, one page at a time, using the current price and sale
 * sort settings, and feeds them into the inherited sortable list. getInstance stores the keyword
 * and sort type as arguments, and getBundleData reads them back. initSort writes the sort flags
 * into the shared searchReq, and getData adds the page and keyword before posting it, so a sort
 * change applies from the next getData call. Success, failure and completion go to base-class
 * hooks, and a ShopSearchEvent is posted on a network failure or when the server returns code
 * 11112 for page 1.
 */
package com.sytalio.forum.ui.goods_search;

import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.goods_search.SearchReq;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.event.ShopSearchEvent;
import com.sytalio.forum.ui.category.adapter.GoodsListAdapter;
import com.sytalio.forum.ui.goods_list.BaseSortGoodsFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SearchSortGoodsFragment extends BaseSortGoodsFragment {

    public static final String KEY_WORD = "KEY_WORD";

    /**
     * Empty by default, so a missing argument searches with an empty word rather than null.
     */
    private String keyword = "";

    /**
     * One request object serves every page, so sort values set by initSort stay in place across
     * pages until initSort changes them.
     */
    private SearchReq searchReq = new SearchReq();

    public static SearchSortGoodsFragment getInstance(int sortType, String keyword) {
        SearchSortGoodsFragment fragment = new SearchSortGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WORD, keyword);
        // The literal key must match the one read in getBundleData, or the sort type falls back to
        // 0.
        bundle.putInt("SORT_TYPE", sortType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ArrayListAdapter<GoodsResp> getListViewAdapter() {
        return new GoodsListAdapter(mContext);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        keyword = bundle.getString(KEY_WORD, "");
        // Assigns the inherited type field, which the base fragment uses as the starting sort.
        type = bundle.getInt("SORT_TYPE");
    }

    @Override
    public void getData(int page) {
        // Page and keyword are rewritten on every call, while price and sale keep whatever
        // initSort last set.
        searchReq.page = page;
        searchReq.words = keyword;
        reqData(searchReq, page);
    }

    @Override
    public void initSort(int price, int sale) {
        searchReq.price = price;
        searchReq.sale = sale;
    }

    protected void reqData(AbsGMRequest request, final int page) {
        GMNetRequest.getInstance().post(mContext, request, new GMApiHandler<GoodsResp[]>() {
            @Override
            public void onGMSuccess(GoodsResp[] datas) {
                ArrayList<GoodsResp> list = (ArrayList<GoodsResp>) CollectionUtil
                        .arrayToArrayList(datas);
                // The list reaches dealGetedData only when CollectionUtil.isListMoreOne accepts
                // it; otherwise nothing is added to the list.
                if (CollectionUtil.isListMoreOne(list)) {
                    dealGetedData(list);
                }
            }

            @Override
            public void onGMFail(ResultModel model) {
                stopPullLoad(model);
                SearchSortGoodsFragment.this.onLoadFailed(R.drawable.img_empty,
                        ResUtil.getString(R.string.search_empty));

                // The event is posted only for the first page with this code, so a failing later
                // page keeps the current results without posting it.
                if (model.code == 11112 && page == 1) {
                    EventBus.getDefault().post(new ShopSearchEvent());
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                loadNoNet();
                // Unlike onGMFail, a network failure posts the event whatever the page.
                EventBus.getDefault().post(new ShopSearchEvent());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the loading state after any outcome, since onFinish follows success and
                // both failure callbacks.
                onLoadFinish();
            }
        });
    }

}
