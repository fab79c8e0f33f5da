package com.sytalio.forum.views;

import android.os.Bundle;

public abstract class BaseTabFragment<T> extends BasePullToRefreshListFragment<T> {
    boolean initialLoadDone = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopRefreshing();
        destroyed.set(true);
        currentPage.set(-1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page 1 here keeps onResume from refreshing; the first load waits for visibility.
        resetToFirstPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible call loads. If the views are not built yet, the refresh is
        // deferred to onReady.
        if (!initialLoadDone && isVisibleToUser) {
            initialLoadDone = true;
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
