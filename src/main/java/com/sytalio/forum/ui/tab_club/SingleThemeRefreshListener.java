/*
 * Connects the pull-to-refresh theme list to the activity. A pull down reloads the themes, while a
 * pull up only stops the indicator at once, so no further page is ever requested.
 */
package com.sytalio.forum.ui.tab_club;

import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;

/**
 * 下拉刷新时重新请求主题列表（上拉加载已关闭）
 */
class SingleThemeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final ClubSingleThemeActivity mActivity;

    SingleThemeRefreshListener(ClubSingleThemeActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mActivity.loadThemes();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mActivity.finishRefresh();
    }
}
