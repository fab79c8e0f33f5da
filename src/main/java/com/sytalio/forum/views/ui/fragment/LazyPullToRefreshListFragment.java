/*
 * Defers a list's first load until the fragment becomes visible to the user. onCreate sets page 1
 * so the base onResume does not refresh on its own. setUserVisibleHint starts the pull refresh on
 * the first visible hint, through readyCallback if the views are not built yet. onDestroyView
 * resets the page to -1.
 */
package com.sytalio.forum.views.ui.fragment;

import android.os.Bundle;

public abstract class LazyPullToRefreshListFragment<T>
        extends BasePullToRefreshListFragment<T> {
    /**
     * Stays true after onDestroyView, so later visible hints do not load again.
     */
    public boolean loaded = false;
    boolean pendingLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //页码置1，onResume时不自动刷新
        reload();
    }

    public void onDestroyView() {
        super.onDestroyView();
        finishRefresh();
        destroyed.set(true);
        // With page -1, the base onResume starts a pull refresh once the view is rebuilt.
        currentPage.set(-1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //If fragment is pager page and then lazy load
        if (isVisibleToUser) {
            // When pendingLoad is set, every visible hint refreshes, not just the first.
            if (pendingLoad) {
                // A null refreshList means initViews has not run; the base initViews fires the
                // callback once it does.
                if (refreshList == null) {
                    setReadyCallback(new ViewReadyCallback() {
                        @Override
                        public void onViewReady() {
                            refreshList.doPullRefreshing(true, 0);
                        }
                    });
                }
                else {
                    refreshList.doPullRefreshing(true, 0);
                }
            }
            else {
                if (!loaded) {
                    loaded = true;
                    if (refreshList == null) {
                        setReadyCallback(new ViewReadyCallback() {
                            @Override
                            public void onViewReady() {
                                refreshList.doPullRefreshing(true, 0);
                            }
                        });
                    }
                    else {
                        refreshList.doPullRefreshing(true, 0);
                    }
                }
            }
        }
    }


}
