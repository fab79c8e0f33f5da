/*
 * Handles the paged chat-list response for ChatListActivity. Page 1 replaces the adapter's list
 * and later pages are appended. A short page switches off pull-up loading. onFinish clears the
 * refreshing flag, closes both pull indicators and stamps the last-update label.
 */
package com.sytalio.forum.ui.notify_chat;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.entity.notify_chat.MyChatListResp;

import java.util.ArrayList;

/**
 * 私信列表返回：第一页替换列表，之后的页追加；不满一页时不再上拉加载
 */
class ChatListHandler extends GMApiHandler<MyChatListResp[]> {

    private final ChatListActivity mActivity;

    ChatListHandler(ChatListActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(MyChatListResp[] data) {
        ArrayList<MyChatListResp> list = CollectionUtil.arrayToArrayList(data);
        if (mActivity.chatListReq.page == 1) {
            mActivity.adapter.setList(list);
        } else {
            mActivity.adapter.addData(list);
        }
        // A page smaller than the requested count marks the end. With count 20 and 7 rows
        // returned, pull-up is disabled. A full page leaves the setting unchanged; this handler
        // never turns it back on.
        if (list.size() < mActivity.chatListReq.count) {
            mActivity.pullListView.setHasMoreData(false);
        }
    }

    @Override
    public void onGMFail(ResultModel resultModel) {
        GMToastUtil.showToast(resultModel.message);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Both indicators are closed here, not only in onGMSuccess, so a failed request does not
        // leave a spinner running.
        mActivity.refreshing = false;
        mActivity.pullListView.onPullDownRefreshComplete();
        mActivity.pullListView.onPullUpRefreshComplete();
        mActivity.pullListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
    }
}
