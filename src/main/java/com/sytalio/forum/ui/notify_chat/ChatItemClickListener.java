/*
 * Opens the chatting screen for a tapped conversation. Before the launch, it stores the
 * conversation in cachedResp and clears its new-message flag.
 */
package com.sytalio.forum.ui.notify_chat;

import android.view.View;
import android.widget.AdapterView;

import com.sytalio.forum.entity.notify_chat.MyChatListResp;

/**
 * 点击一条对话：记下正在聊天的对话（推送按它判断），打开聊天页
 */
class ChatItemClickListener implements AdapterView.OnItemClickListener {

    private final ChatListActivity mActivity;

    ChatItemClickListener(ChatListActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表头占第 0 行，取 adapter 中的数据要用 getItemAtPosition
        Object item = parent.getItemAtPosition(position);
        // The instanceof check skips the header row and any position that does not map to a
        // MyChatListResp.
        if (item instanceof MyChatListResp) {
            MyChatListResp chat = (MyChatListResp) item;
            mActivity.cachedResp = chat;
            // Clearing the flag and notifying the adapter hides the row's red dot before the chat
            // screen opens.
            chat.setNews(false);
            mActivity.adapter.notifyDataSetChanged();
            ChattingActivity.launch(mActivity, chat.getUserid(), chat.getPlid(), chat.getNickname());
        }
    }
}
