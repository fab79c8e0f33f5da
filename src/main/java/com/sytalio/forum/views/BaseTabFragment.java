/*
 * Tab-page list fragment that loads on first becoming visible rather than automatically. onCreate
 * calls stopAutoLoad, and setUserVisibleHint starts a pull refresh the first time the tab is
 * shown. It defers that refresh through setOnsetupViewsFinish when refreshListView does not exist
 * yet.
 */
package com.sytalio.forum.views;

import android.os.Bundle;

import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

public abstract class BaseTabFragment<T> extends BasePullToRefreshListFragment<T> {
    boolean initialLoadDone = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onLoadFinish();
        isFinished.set(true);
        currentPage.set(-1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stopAutoLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing here resets initialLoadDone, so later visibility changes do not reload.
        if (!initialLoadDone && isVisibleToUser) {
            initialLoadDone = true;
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
}
