/*
 * Pull-to-refresh list fragment that waits to load data until it becomes visible to the user.
 * setUserVisibleHint starts a pull refresh either on every showing (auto refresh) or only on the
 * first showing (auto load). If the views are not built yet, the refresh is queued as a
 * setup-finished callback instead of being run at once.
 */
package com.sytalio.forum.views.fragment;

import android.os.Bundle;

/**
 * 数据延迟加载的BasePullToRefreshListFragment(当真正显示在页面时才加载数据)
 */
public abstract class LazyPullToRefreshListFragment<T> extends BasePullToRefreshListFragment<T> {
    public boolean isAutoLoad = false; // 是否已进行过自动加载数据（加载一次之后就变成true）
    /**
     * When true, every visible hint starts a refresh and isAutoLoad is ignored.
     */
    boolean isAutoRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists; the first data request is left to setUserVisibleHint.
        stopAutoLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the paging state once the view is gone: loading is ended, isFinished is set and
        // currentPage becomes -1.
        onLoadFinish();
        this.isFinished.set(true);
        this.currentPage.set(-1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            if(isAutoRefresh) {
                // The hint can arrive before setupViews has run, while refreshListView is still
                // null, so the refresh waits for the setup-finished callback.
                if(refreshListView == null){
                    setOnsetupViewsFinish(new IOnsetupViewsFinish() {
                        @Override
                        public void onFinish() {
                            refreshListView.doPullRefreshing(true, 0);
                        }
                    });
                }else{
                    refreshListView.doPullRefreshing(true, 0);
                }
            }else{
                if (!isAutoLoad) {
                    // Set before the refresh starts, so a second visible hint cannot trigger
                    // another load.
                    isAutoLoad = true;

                    // 初始化数据
                    if(refreshListView == null){
                        setOnsetupViewsFinish(new IOnsetupViewsFinish() {
                            @Override
                            public void onFinish() {
                                refreshListView.doPullRefreshing(true, 0);
                            }
                        });
                    }else{
                        refreshListView.doPullRefreshing(true, 0);
                    }
                }
            }
        }
    }

    /**
     * 设置是否已自动加载过数据
     *
     * @param val true 可见时不再自动加载 false 可见时自动加载一次
     */
    public void setAutoLoad(boolean val) {
        this.isAutoLoad = val;
    }

    /**
     * 设置是否自动刷新
     */
    public void setAutoRefresh(boolean val) {
        this.isAutoRefresh = val;
    }
}
