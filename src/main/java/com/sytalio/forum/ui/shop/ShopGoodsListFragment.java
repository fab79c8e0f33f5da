/*
 * Loads one shop's goods page by page into a GoodsListAdapter for a single sort tab. getInstance
 * packs shop id, sort type, request type and optionally a category id into arguments;
 * getBundleData unpacks them, initSort copies the price and sale sort values into both request
 * objects, and getData picks between a category request and a type request. Both requests share
 * the same result handling: data goes to dealGetedData and a LoadingEvent reports the outcome over
 * EventBus. Scrolling also posts the list's attach state on EventBus.
 */
package com.sytalio.forum.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.entity.shop.ShopCategoryGoodsReq;
import com.sytalio.forum.entity.shop_home.ShopGoodsReq;
import com.sytalio.forum.event.LoadingEvent;
import com.sytalio.forum.ui.category.adapter.GoodsListAdapter;
import com.sytalio.forum.ui.goods_list.BaseSortGoodsFragment;
import com.sytalio.forum.views.drag.AttachUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 店铺商品列表
 */
public class ShopGoodsListFragment extends BaseSortGoodsFragment {

    public static final String KEY_CATEGORY_ID = "key_category_id";
    private final static String KEY_TYPE_REQ = "KEY_TYPE_REQ";
    /**
     * Means no category: getBundleData falls back to it when the key is missing, which routes
     * getData to the type request.
     */
    public static final int CATEGORY_ID_DEFAULT = -1;

    private int shopId = -1;
    private int fType;

    private int categoryId = 0;

    /**
     * Leaves the category key out, so getBundleData reads -1 and the fragment loads by type;
     * ShopHotGoodsActivity uses this form with typeReq 1.
     */
    public static ShopGoodsListFragment getInstance(int sortType, int shopId, int typeReq) {
        ShopGoodsListFragment fragment = new ShopGoodsListFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_SHOPID", shopId);
        args.putInt("SORT_TYPE", sortType);
        args.putInt(KEY_TYPE_REQ, typeReq);
        fragment.setArguments(args);
        return fragment;
    }

    public static ShopGoodsListFragment getInstance(int sortType, int shopId, int categoryId, int typeReq ) {
        ShopGoodsListFragment fragment = new ShopGoodsListFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_SHOPID", shopId);
        args.putInt("SORT_TYPE", sortType);
        args.putInt(KEY_TYPE_REQ, typeReq);
        args.putInt(KEY_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both request objects live as long as the fragment and are reused for every page, so sort
     * values set by initSort stay on them until set again.
     */
    private ShopGoodsReq shopGoodsReq = new ShopGoodsReq();
    ShopCategoryGoodsReq req = new ShopCategoryGoodsReq();

    /**
     * 滚动监听事件
     */
    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        // 滚动时发布列表是否贴顶的状态
        addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Posted on every onScroll callback, so subscribers get an update for each scroll
                // step.
                EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(view));
            }
        });
    }

    @Override
    public void initSort(int priceSort, int saleSort) {
        // Set on both requests because getData may take either path later.
        req.price = priceSort;
        req.sale = saleSort;
        shopGoodsReq.price = priceSort;
        shopGoodsReq.sale = saleSort;
    }

    @Override
    public void getData(int page) {
        // Skips loading while shopId is still -1, which only holds before getBundleData; after it,
        // a missing id reads as 0 and loading goes ahead.
        if (shopId != -1) {

            if (page == 1) {
                // Page 1 is a fresh load, so existing rows are dropped before the request instead
                // of new rows being appended.
                mAdapter.clearData();
            }

            // Example: the all-goods row gives categoryId 0, so the category path runs with
            // category_id 0; the hot goods screen passes no category, so categoryId is -1 and the
            // type path runs with type 1.
            if ( CATEGORY_ID_DEFAULT != categoryId ) {
                getGoodsListDataFromCategory(page);
            } else {
                getGoodsListData(page);
            }

        }
    }

    @Override
    public ArrayListAdapter<GoodsResp> getListViewAdapter() {
        return new GoodsListAdapter(mContext);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        shopId = bundle.getInt("KEY_SHOPID");
        type = bundle.getInt("SORT_TYPE");
        fType = bundle.getInt(KEY_TYPE_REQ);
        categoryId = bundle.getInt(KEY_CATEGORY_ID, CATEGORY_ID_DEFAULT);
    }

    /**
     * 加载数据方式二，按分类加载
     *
     * @param page
     */
    private void getGoodsListDataFromCategory(int page) {
        // Page, shop and category are rewritten on each call; price and sale stay as initSort left
        // them.
        req.page = page;
        req.shop_id = shopId;
        req.category_id = categoryId;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<GoodsResp[]>() {

            @Override
            public void onGMSuccess(GoodsResp[] goodsRespArray) {
                ArrayList<GoodsResp> data = (ArrayList) CollectionUtil.arrayToArrayList(goodsRespArray);
                dealGetedData(data);
                EventBus.getDefault().post(new LoadingEvent.doneSuccess());
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // A server-reported failure stops pull loading, shows the empty image with the
                // no-more-data text and posts doneFail.
                stopPullLoad(resultModel);
                onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
                EventBus.getDefault().post(new LoadingEvent.doneFail());
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // A network failure only posts doneNetFail; no placeholder is shown and
                // stopPullLoad is not called here.
                EventBus.getDefault().post(new LoadingEvent.doneNetFail());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinish();
            }
        });
    }


    /**
     * 加载数据方式一，按类型加载
     *
     * @param page
     */
    private void getGoodsListData(int page) {
        shopGoodsReq.page = page;
        // fType comes from the arguments: 1 from ShopHotGoodsActivity, 0 from
        // ShopGoodsListTabFragment.
        shopGoodsReq.type = fType;
        shopGoodsReq.shop_id = shopId;
        GMNetRequest.getInstance().post(mContext, shopGoodsReq, new GMApiHandler<GoodsResp[]>() {

            @Override
            public void onGMSuccess(GoodsResp[] goodsRespArray) {
                ArrayList<GoodsResp> data = (ArrayList) CollectionUtil.arrayToArrayList(goodsRespArray);
                dealGetedData(data);
                EventBus.getDefault().post(new LoadingEvent.doneSuccess());
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
                onLoadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
                EventBus.getDefault().post(new LoadingEvent.doneFail());
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                EventBus.getDefault().post(new LoadingEvent.doneNetFail());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinish();
            }
        });

    }
}
