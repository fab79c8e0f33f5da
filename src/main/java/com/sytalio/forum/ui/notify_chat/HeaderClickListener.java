/*
 * Handles taps on the chat list header by calling MessageActivity.start with the chat list
 * activity and the argument 0.
 */
package com.sytalio.forum.ui.notify_chat;

import android.view.View;

import com.sytalio.forum.ui.message.MessageActivity;

/**
 * 列表头（通知）：打开通知页
 */
class HeaderClickListener implements View.OnClickListener {

    private final ChatListActivity mActivity;

    HeaderClickListener(ChatListActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        MessageActivity.start(mActivity, 0);
    }
}
