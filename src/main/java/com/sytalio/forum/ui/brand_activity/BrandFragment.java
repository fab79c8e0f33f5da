/*
 * Loads one brand activity's goods into a list, page by page. newInstance packs the activity id
 * and sort type into arguments, and getBundleData reads them back and applies the sort mode. Each
 * onPageLoaded then fills a single shared request with the id, page number and current price and
 * sale sort values, and sends it. The callback passes non-empty results to dealGetedData, reports
 * failures to the list, and posts a GoodsLoadEvent of Success, Fail or NetFail on the default
 * EventBus.
 */
package com.sytalio.forum.ui.brand_activity;

import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.brandactivitis.ActivityGoodsReq;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.event.GoodsLoadEvent;
import com.sytalio.forum.ui.category.adapter.GoodsListAdapter;
import com.sytalio.forum.ui.goods_list.BaseGoodsFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 类描述:品牌商品列表
 */
public class BrandFragment extends BaseGoodsFragment {
    private String activityId = "";
    private int type;
    /**
     * One request object serves every page, and its fields are overwritten before each send, so it
     * only ever holds the values of the latest load.
     */
    private ActivityGoodsReq activityGoodsReq = new ActivityGoodsReq();

    public static BrandFragment newInstance(int type, String activityId) {
        BrandFragment fragment = new BrandFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in getBundleData.
        bundle.putString("KEY_ACTIVITYID", activityId);
        bundle.putInt("KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        activityId = bundle.getString("KEY_ACTIVITYID");
        type = bundle.getInt("KEY_TYPE");
        // The sort mode is applied once here, before any page request is built from priceSort and
        // saleSort.
        setSortMode(type);
    }

    @Override
    public ArrayListAdapter<GoodsResp> getListViewAdapter() {
        return new GoodsListAdapter(activity);
    }

    @Override
    public void onPageLoaded(int page) {
        super.onPageLoaded(page);
        activityGoodsReq.act_id = activityId;
        activityGoodsReq.page = page;
        activityGoodsReq.price = priceSort;
        activityGoodsReq.sale = saleSort;
        activityGoodsReq.httpData(activity, new HttpCallback() {

            @Override
            public void onGMSuccess(Object resultObj) {
                handleGoods((GoodsResp[]) resultObj);
            }

            public void handleGoods(GoodsResp[] goodsList) {
                // An empty page is not handed to dealGetedData, but Success is still posted
                // afterwards.
                ArrayList<GoodsResp> list = (ArrayList<GoodsResp>) CollectionUtil.toList(goodsList);
                if (CollectionUtil.isNotEmpty(list)) {
                    dealGetedData(list);
                }
                EventBus.getDefault().post(new GoodsLoadEvent.Success());
            }

            @Override
            public void onGMFail(ResultModel result) {
                stopPullLoad(result);
                // Any server-side failure shows the empty image with the no-more-data text,
                // whatever the cause.
                onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
                EventBus.getDefault().post(new GoodsLoadEvent.Fail());
            }

            @Override
            public void onNetFail(ResultModel result) {
                loadNoNet();
                EventBus.getDefault().post(new GoodsLoadEvent.NetFail());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onLoadFinish is tied to the callback's finish hook rather than to the success or
                // failure branches.
                onLoadFinish();
            }
        });
    }
}
