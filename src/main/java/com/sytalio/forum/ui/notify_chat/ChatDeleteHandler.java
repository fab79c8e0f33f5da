/*
 * Success callback for a delete-chat request. It reads the plid from the activity's chatDeleteReq,
 * so that request must still hold the deleted plid when the response arrives.
 */
package com.sytalio.forum.ui.notify_chat;

import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.notify_chat.MyChatListResp;

import java.util.ArrayList;

/**
 * 删除对话成功：从列表中去掉这条对话（plid 为删除请求中的 plid）
 */
class ChatDeleteHandler extends GMApiHandler<Object> {

    private final ChatListActivity mActivity;

    ChatDeleteHandler(ChatListActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(Object o) {
        String plid = mActivity.chatDeleteReq.plid;
        // The loop runs over a copy, so removing rows from the adapter cannot disturb it. Every
        // row with a matching plid is removed, and a null plid removes nothing.
        for (MyChatListResp item : new ArrayList<>(mActivity.adapter.getList())) {
            if (plid != null && plid.equals(item.getPlid())) {
                mActivity.adapter.remove(item);
            }
        }
    }
}
