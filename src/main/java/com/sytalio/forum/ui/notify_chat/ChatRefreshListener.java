/*
 * Turns pull gestures into paging for ChatListActivity. Each gesture sets the activity's
 * refreshing flag and moves the request's page before calling loadChatList, which reads both, so
 * those steps must come first.
 */
package com.sytalio.forum.ui.notify_chat;

import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;

/**
 * 下拉从第一页重新加载，上拉加载下一页
 */
class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final ChatListActivity mActivity;

    ChatRefreshListener(ChatListActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mActivity.refreshing = true;
        mActivity.chatListReq.resetPage();
        // A fresh first page may be followed by more pages again, so the end-of-list state is
        // cleared.
        mActivity.pullListView.setHasMoreData(true);
        mActivity.loadChatList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mActivity.refreshing = false;
        mActivity.chatListReq.plusPage();
        mActivity.loadChatList();
    }
}
