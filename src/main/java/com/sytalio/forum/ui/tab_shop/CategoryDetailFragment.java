/*
 * Shows one shop category as a pull-to-refresh list made of a header view plus custom, ad, scene
 * and goods sections, each loaded by its own request. Page 1 starts four requests and later pages
 * start only the goods request. A shared AtomicInteger counts the requests still open; each
 * handler's onFinish decrements it and calls setData, which does nothing until the count reaches
 * zero. setData then drops empty wrappers, sorts a copy of the collected entries, hands it to the
 * base list and switches load-more on or off based on the goods page. The first load starts when
 * the page first becomes visible to the user.
 */
package com.sytalio.forum.ui.tab_shop;

import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.category.CategoryAdvertReq;
import com.sytalio.forum.entity.category.CategoryCustomReq;
import com.sytalio.forum.entity.category.CategoryCustomResp;
import com.sytalio.forum.entity.category.CategoryDetailItemWrapperGoodsModel;
import com.sytalio.forum.entity.category.CategoryDetailItemWrapperModel;
import com.sytalio.forum.entity.find.DiscoverResp;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.entity.shop.GrouponReq;
import com.sytalio.forum.entity.shop.ShopHomeSceneReq;
import com.sytalio.forum.entity.shop.ShopHomeSceneResp;
import com.sytalio.forum.entity.shop_home.ShopTopModel;
import com.sytalio.forum.ui.tab_shop.adapter.CategoryDetailListAdapter;
import com.sytalio.forum.ui.tab_shop.views.CategoryDetailHeaderView;
import com.sytalio.forum.ui.tab_shop.views.ShopHomeHeaderView;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 商城首页二级页面
 */
public class CategoryDetailFragment extends BasePullToRefreshListFragment<CategoryDetailItemWrapperModel> {

    /**
     * Argument key under which getInstance stores the ShopTopModel that getBundleData reads back.
     */
    public static final String KEY_Model = "KEY_Model";

    public static final int MAX_AD_COUNT = 10;// 广告最大个数
    public static final int MAX_CUSTOM_COUNT = 5;// 推荐列表最大个数
    public static final int MAX_CUSTOM_IMAGE_COUNT = 9;// 推荐列表内部图标最大数据
    CategoryDetailHeaderView headerView;
    public CategoryDetailListAdapter adapter;
    ShopTopModel cateModel;
    public int id;
    /**
     * Set by the first visibility-triggered refresh, so that later visibility changes do not start
     * another load.
     */
    boolean isLoaded = false;
    /**
     * Number of requests still open for the current load. It starts at 4 to match the page-1
     * request set, and request sets it again before each load.
     */
    public AtomicInteger atomicInteger = new AtomicInteger(4);
    ArrayList<CategoryDetailItemWrapperModel> customData = new ArrayList<>();
    ArrayList<CategoryDetailItemWrapperModel> sceneData = new ArrayList<>();
    ArrayList<CategoryDetailItemWrapperModel> adData = new ArrayList<>();
    ArrayList<CategoryDetailItemWrapperModel> goodsData = new ArrayList<>();
    /**
     * Collects the entries of every section in the order their responses arrive. The per-section
     * lists above hold only the latest response of each kind.
     */
    ArrayList<CategoryDetailItemWrapperModel> datas = new ArrayList<>();
    /**
     * Stays true until the first setData has run. Until then onResume does not restart the banner,
     * and setData starts the banner the first time through.
     */
    boolean isFirst = true;

    /**
     * Creates the fragment and stores its category as a serializable argument, which getBundleData
     * reads back.
     */
    public static CategoryDetailFragment getInstance(ShopTopModel model) {
        CategoryDetailFragment fragment = new CategoryDetailFragment();

        Bundle data = new Bundle();
        data.putSerializable(KEY_Model, model);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle data) {
        super.getBundleData(data);
        cateModel = (ShopTopModel) data.getSerializable(KEY_Model);

    }

    @Override
    public ArrayListAdapter<CategoryDetailItemWrapperModel> getListViewAdapter() {
        // The header is created and added to the list before the adapter is returned. request(1)
        // later calls headerView.requestData, so this method has to have run first.
        headerView = CategoryDetailHeaderView.getView(mContext);
        headerView.setOnBannerFinishListener(new ShopHomeHeaderView.OnBannerFinishListener() {
            @Override
            public void onFinish() {
                
            }
        });
        listView.addHeaderView(headerView);
        adapter = new CategoryDetailListAdapter(mContext);
        return adapter;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first time the page becomes visible does it start a load; swiping away and back
        // again does not reload.
        if (!isLoaded && isVisibleToUser) {
            isLoaded = true;

            // 视图尚未创建时，等创建完成后再刷新
            if (refreshListView == null) {
                setOnsetupViewsFinish(new IOnsetupViewsFinish() {
                    @Override
                    public void onFinish() {
                        refreshListView.doPullRefreshing(true, 0);
                    }
                });
            } else {
                refreshListView.doPullRefreshing(true, 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stopAutoLoad();
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        // Every page request, whether from a pull or a scroll, is routed through request.
        request(page);
    }


    /** 重置数据 */
    public void reset() {
        // Because datas is cleared before every request, each setData sees only the current page;
        // for example, page 2 holds goods rows only.
        datas.clear();
        customData.clear();
        sceneData.clear();
        adData.clear();
        goodsData.clear();
    }

    /**
     * Page 1 also reloads the header and the three extra modules.
     * The counter must be set before any request starts, because each onFinish decrements it.
     */
    public void request(int page) {
        reset();
        if (page == 1) {
            // Page 1 expects four onFinish calls: custom, ad, scene and goods.
            atomicInteger.set(4);
            headerView.requestData(cateModel);
            reqCustom();
            reqAd();
            reqScene();
        } else {
            // Later pages wait only for the goods request.
            atomicInteger.set(1);
        }

        reqGoods(page);

    }

    /** 请求推荐模块*/
    public void reqCustom() {
        CategoryCustomReq request = new CategoryCustomReq();
        request.id = cateModel.id;
        request.httpData(mContext, new GMApiHandler<CategoryCustomResp[]>() {
            @Override
            public void onGMSuccess(CategoryCustomResp[] categoryCustomResps) {
                // The list is rebuilt on each success, so a new response replaces this section
                // instead of adding to it.
                customData = new ArrayList<>();

                // Reads at most MAX_CUSTOM_COUNT responses; for example, 8 responses read indices
                // 0 to 4. An entry skipped by the ads check below is not replaced by a later one.
                int size = Math.min(MAX_CUSTOM_COUNT, categoryCustomResps.length);
                for (int i = 0; i < size; i++) {
                    CategoryCustomResp item = categoryCustomResps[i];

                    // Entries whose ads fail CollectionUtil.isListMoreOne are left out of the
                    // section.
                    if (!CollectionUtil.isListMoreOne(item.ads)) {
                        continue;
                    }

                    CategoryDetailItemWrapperModel model = new CategoryDetailItemWrapperModel();
                    // item.filter is called with MAX_CUSTOM_IMAGE_COUNT before the entry is
                    // wrapped.
                    item.filter(MAX_CUSTOM_IMAGE_COUNT);
                    model.categoryCustomResp = item;
                    customData.add(model);
                }
                datas.addAll(customData);
            }

            @Override
            public void onGMFail(ResultModel result) {

            }

            @Override
            public void onNetFail(ResultModel result) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Each of the four handlers decrements the count and then calls setData. Only the
                // call that brings the count to zero builds the list.
                atomicInteger.decrementAndGet();
                setData();
            }
        });
    }

    /** 请求场景模块*/
    public void reqScene() {
        ShopHomeSceneReq request = new ShopHomeSceneReq();
        request.top_id = cateModel.id;
        request.httpData(mContext, new GMApiHandler<ShopHomeSceneResp[]>() {
            @Override
            public void onGMSuccess(ShopHomeSceneResp[] shopHomeSceneResps) {
                sceneData = new ArrayList<>();

                // Scene responses have no cap, unlike the custom and ad sections.
                for (ShopHomeSceneResp item : shopHomeSceneResps) {

                    CategoryDetailItemWrapperModel model = new CategoryDetailItemWrapperModel();
                    model.sceneResp = item;
                    sceneData.add(model);
                }


                datas.addAll(sceneData);
            }

            @Override
            public void onGMFail(ResultModel result) {

            }

            @Override
            public void onNetFail(ResultModel result) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                atomicInteger.decrementAndGet();
                setData();
            }
        });
    }

    /** 请求广告模块*/
    public void reqAd() {
        CategoryAdvertReq request = new CategoryAdvertReq();
        request.id = cateModel.id;
        request.httpData(mContext, new GMApiHandler<DiscoverResp[]>() {
            @Override
            public void onGMSuccess(DiscoverResp[] discoverResps) {
                adData = new ArrayList<>();

                // Keeps at most MAX_AD_COUNT ads; for example, 14 responses keep the first 10.
                int size = Math.min(MAX_AD_COUNT, discoverResps.length);
                for (int i = 0; i < size; i++) {
                    DiscoverResp item = discoverResps[i];

                    CategoryDetailItemWrapperModel model = new CategoryDetailItemWrapperModel();
                    model.adResp = item;
                    adData.add(model);
                }
                datas.addAll(adData);
            }

            @Override
            public void onGMFail(ResultModel result) {

            }

            @Override
            public void onNetFail(ResultModel result) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                atomicInteger.decrementAndGet();
                setData();
            }
        });
    }

    /** 请求 商品数据*/
    public void reqGoods(final int page) {
        GrouponReq request = new GrouponReq();
        request.top_id = cateModel.id;
        request.page = page;
        request.type = GrouponReq.SO_LIST;
        request.httpData(mContext, new GMApiHandler<GoodsResp[]>() {
            @Override
            public void onGMSuccess(GoodsResp[] goodsResps) {

                goodsData = new ArrayList<>();

                final int length = goodsResps.length;
                // Goods are paired two per row. For example, 5 goods give rows (0,1), (2,3) and
                // (4,null), so with an odd count the last row's right slot is null.
                for (int i = 0; i < length; i += 2) {
                    CategoryDetailItemWrapperModel model = new CategoryDetailItemWrapperModel();

                    CategoryDetailItemWrapperGoodsModel goodsModel = new CategoryDetailItemWrapperGoodsModel();

                    GoodsResp leftGoods = goodsResps[i];
                    GoodsResp rightGoods = (i + 1 < length) ? goodsResps[i + 1] : null;
                    goodsModel.leftGoods = leftGoods;
                    goodsModel.rightGoods = rightGoods;
                    model.goodsModel = goodsModel;

                    goodsData.add(model);
                }

                // Only page 1 adds the title row, so later pages do not repeat the heading.
                if (page == 1) {
                    CategoryDetailItemWrapperModel model = new CategoryDetailItemWrapperModel();
                    model.title = "为你推荐";
                    datas.add(model);
                }
                datas.addAll(goodsData);
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                atomicInteger.decrementAndGet();
                setData();
            }
        });

    }


    @Override
    public void onPause() {
        // Banner scrolling stops while the page is paused. onResume starts it again only once the
        // first load has set isFirst to false.
        if (headerView != null) {
            headerView.bannerStopScroll();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (headerView != null && !isFirst) {
            headerView.bannerStartScroll();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (headerView != null) {
            headerView.bannerStopScroll();
        }

        super.onDestroyView();
        // Resets the base paging state so that a recreated view starts over: loading ends,
        // isFinished is set and the page index becomes -1.
        onLoadFinish();
        isFinished.set(true);
        currentPage.set(-1);

        // With isFirst true again, the next completed setData starts the banner once more.
        isFirst = true;
    }

    /** 替换数据 */
    public void setData() {
        // Returns while any request is still open. For example, on page 1 the first three calls
        // see 3, 2 and 1 and return; the fourth sees 0 and builds the list.
        if (atomicInteger.get() != 0) {
            return;
        }

        // 清除空对象
        for (int i = datas.size() - 1; i >= 0; i--) {
            CategoryDetailItemWrapperModel _model = datas.get(i);
            if (_model.title == null
                    && _model.goodsModel == null
                    && _model.adResp == null
                    && _model.categoryCustomResp == null
                    && _model.sceneResp == null) {
                datas.remove(_model);
            }
        }

        // 空数据
        if (datas.size() == 0) {
            // With nothing to show, loading ends and no data is passed to the list.
            adapter.getCount();
            onLoadFinish();
        } else {
            // A clone is sorted and passed on. The order comes from
            // CategoryDetailItemWrapperModel's compareTo.
            ArrayList<CategoryDetailItemWrapperModel> temp = (ArrayList<CategoryDetailItemWrapperModel>) datas.clone();
            Collections.sort(temp);

            dealGetedData(temp);

            // 判断数据是否仍可加载
            if (goodsData.size() >= 10
                    && goodsData.get(9).goodsModel.rightGoods != null) {
                refreshListView.setScrollLoadEnabled(true);
                refreshListView.setPullLoadEnabled(true);
            } else {
                refreshListView.setScrollLoadEnabled(false);
                refreshListView.setPullLoadEnabled(false);
            }
        }

        // Banner auto-scroll starts once, after the first completed load, even when that load was
        // empty.
        if (isFirst) {
            headerView.bannerStartScroll();//自动滚动
            isFirst = false;
        }

    }


}
