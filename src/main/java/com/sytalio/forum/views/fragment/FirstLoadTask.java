/*
 * Starts the first pull-to-refresh on the fragment's list as soon as its views are built, so a
 * page that became visible before its list existed still loads.
 */
package com.sytalio.forum.views.fragment;

/**
 * 列表控件建好后开始第一次下拉加载（页面可见时还没有列表控件的情况）
 */
public class FirstLoadTask implements BasePullToRefreshListFragment.IOnsetupViewsFinish {

    private final BasePullToRefreshListFragment mFragment;

    public FirstLoadTask(BasePullToRefreshListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onFinish() {
        mFragment.refreshListView.doPullRefreshing(true, 0L);
    }
}
