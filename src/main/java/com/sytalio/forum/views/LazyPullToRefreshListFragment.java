/*
 * List fragment that loads when it becomes visible rather than on resume. onCreate sets the page
 * to 1 so the base onResume does not refresh. setUserVisibleHint then starts a pull refresh on
 * every visible hint or only the first, depending on loadOnEveryVisible.
 */
package com.sytalio.forum.views;

import android.os.Bundle;

/**
 * 懒加载的Fragment, 首次加载时读取数据, 并且可以设置是否每次设置可见时能自动刷新
 */
public abstract class LazyPullToRefreshListFragment<T> extends BasePullToRefreshListFragment<T> {
    public boolean loadedOnce = false;
    boolean loadOnEveryVisible = false; //每次visible都加载数据, 不只一次

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetToFirstPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopRefreshing();
        destroyed.set(true);
        // With page -1 and destroyed set, the next onResume after the view is rebuilt clears
        // destroyed and refreshes from page 1.
        currentPage.set(-1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (loadOnEveryVisible) {
                // Visibility hints can arrive before initViews; then the refresh waits for the
                // ready listener, which the base fires at the end of initViews.
                if (pullListView == null) {
                    setReadyListener(new OnViewReadyListener() {
                        @Override
                        public void onReady() {
                            pullListView.doPullRefreshing(true, 0);
                        }
                    });
                } else {
                    pullListView.doPullRefreshing(true, 0);
                }
            } else if (!loadedOnce) {
                loadedOnce = true;
                if (pullListView == null) {
                    setReadyListener(new OnViewReadyListener() {
                        @Override
                        public void onReady() {
                            pullListView.doPullRefreshing(true, 0);
                        }
                    });
                } else {
                    pullListView.doPullRefreshing(true, 0);
                }
            }
        }
    }
}
