/*
 * Lists a shop's goods categories in a pull-to-refresh list. getInstance stores the shop id in
 * arguments, getBundleData reads it back, and onRequest fetches the categories for it, prepends an
 * all-goods entry with id 0 and hands the list to dealGetedData. Tapping a row opens
 * ShopCategoryGoodsListActivity for that category.
 */
package com.sytalio.forum.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.ShopCategoryReq;
import com.sytalio.forum.entity.shop.ShopCategoryResp;
import com.sytalio.forum.ui.shop.adapter.ShopCategoryAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 分类列表页面
 */
public class ShopCategoryListFragment extends BasePullToRefreshListFragment<ShopCategoryResp> {

    /**
     * Holds -1 only until getBundleData runs; Bundle.getInt yields 0 when the key is absent.
     */
    private int shopId = -1;
    ShopCategoryAdapter adapter;

    public static ShopCategoryListFragment getInstance(int shopId) {
        ShopCategoryListFragment fragment = new ShopCategoryListFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_SHOPID", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ArrayListAdapter getListViewAdapter() {
        // The click handler reads the adapter field, which is assigned just below, only when a row
        // is tapped, so the order here is harmless.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Passes the row's id as text and its name, which the next screen shows as its
                // title.
                ShopCategoryGoodsListActivity.launch(mContext, shopId, adapter.getItem(position).id+"", adapter.getItem(position).name);
            }
        });
        adapter = new ShopCategoryAdapter(mContext);
        return adapter;
    }


    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        shopId = bundle.getInt("KEY_SHOPID");
    }

    @Override
    public void onRequest(int page) {
        super.onRequest(page);
        ShopCategoryReq req = new ShopCategoryReq();
        req.shop_id = shopId;
        req.httpData(mContext, new GMApiHandler<ShopCategoryResp[]>() {
            @Override
            public void onGMSuccess(ShopCategoryResp[] shopCategoryResps) {
                ArrayList<ShopCategoryResp> data = (ArrayList) CollectionUtil.arrayToArrayList(shopCategoryResps);

                // Added first row with id 0, so the list always starts with all goods; in
                // ShopGoodsListFragment 0 is not the -1 default, so that screen uses the category
                // request with category_id 0.
                ShopCategoryResp shopCategoryResp = new ShopCategoryResp();
                shopCategoryResp.id = 0;
                shopCategoryResp.name = "全部商品";
                data.add(0,shopCategoryResp);

                dealGetedData(data);
            }

            @Override
            public void onGMFail(ResultModel model) {
                onLoadFailed(R.drawable.ic_empty);
            }

            @Override
            public void onNetFail(ResultModel model) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Categories come in one response, so loading more by pull or scroll is switched
                // off after each request, whatever its outcome.
                refreshListView.setPullLoadEnabled(false);
                refreshListView.setScrollLoadEnabled(false);
            }
        });
    }
}
