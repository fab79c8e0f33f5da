/*
 * Shows a paged pull-to-refresh list of goods under a banner header, and loads nothing until the
 * fragment first becomes visible to the user. setUserVisibleHint starts one pull refresh, which
 * reaches getData through onRequest. Each response is appended through dealGetedData, and the
 * first response also starts the banner scrolling. isFirst gates that start and is reset in
 * onDestroyView, so onResume restarts the banner only once the current view has received data.
 * onPause stops the banner scrolling and onDestroy stops the header's timer.
 */
package com.sytalio.forum.ui.tab_shop;

import android.os.Handler;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.entity.shop.GrouponReq;
import com.sytalio.forum.ui.tab_shop.adapter.ShopHomeAdapter;
import com.sytalio.forum.ui.tab_shop.views.ShopHomeHeaderView;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.sytalio.forum.views.fragment.BaseScrollTopFragment;

import java.util.ArrayList;

public class ShopHomeListFragment extends BaseScrollTopFragment<GoodsResp> {

    ShopHomeHeaderView headerView;
    /**
     * One request object serves every page; only type and page are rewritten before each call.
     */
    private GrouponReq grouponReq = new GrouponReq();

    ShopHomeAdapter adapter;
    /**
     * Stays true until the first successful response in this view, so onResume does not start the
     * banner before any data exists.
     */
    boolean isFirst = true;
    /**
     * Set on the first visible hint and never cleared, so the automatic pull refresh fires once
     * for the fragment's lifetime.
     */
    boolean isLoaded = false;

    public static ShopHomeListFragment getInstance() {
        return new ShopHomeListFragment();
    }

    @Override
    public ArrayListAdapter<GoodsResp> getListViewAdapter() {
        adapter = new ShopHomeAdapter(mContext);
        return adapter;
    }

    @Override
    public void addHeader() {
        super.addHeader();
        headerView = ShopHomeHeaderView.getHeaderView(mContext);
        headerView.setOnBannerFinishListener(new ShopHomeHeaderView.OnBannerFinishListener() {
            @Override
            public void onFinish() {
                // Redraws the list 200 ms after the banner reports it has finished. The redraw is
                // skipped if getListViewAdapter has not yet created the adapter.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, 200);
            }
        });
        listView.addHeaderView(headerView);
    }

    @Override
    public void refreshHeader() {
        super.refreshHeader();
        // The header fetches its own data each time the base class refreshes the header.
        headerView.requestData();
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        getData(page);
    }

    public void getData(int page) {
        grouponReq.type = GrouponReq.SO_LIST;
        grouponReq.page = page;
        grouponReq.httpData(mContext, new GMApiHandler<GoodsResp[]>() {
            @Override
            public void onGMSuccess(GoodsResp[] resp) {
                ArrayList<GoodsResp> list = (ArrayList) CollectionUtil.arrayToArrayList(resp);
                // A list that fails CollectionUtil.isListMoreOne is not appended. onFinish still
                // calls onLoadFinish to end the load.
                if (CollectionUtil.isListMoreOne(list)) {
                    dealGetedData(list);
                }
                // The banner starts scrolling on the first successful response only, whether or
                // not that response held any goods.
                if (isFirst) {
                    headerView.bannerStartScroll();
                    isFirst = false;
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                stopPullLoad(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinish();
            }
        });
    }

    @Override
    public void onPause() {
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isLoaded && isVisibleToUser) {
            isLoaded = true;
            // The hint can arrive before the views exist. In that case the refresh is deferred
            // until the base class reports that view setup has finished.
            if (refreshListView == null) {
                setOnsetupViewsFinish(new BasePullToRefreshListFragment.IOnsetupViewsFinish() {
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
    public void onDestroyView() {
        super.onDestroyView();
        onLoadFinish();
        // Marks paging as finished with page -1, and re-arms isFirst so that a recreated view
        // starts the banner again after its first load.
        isFinished.set(true);
        currentPage.set(-1);
        isFirst = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (headerView != null) {
            headerView.stopTimer();
        }
    }
}
