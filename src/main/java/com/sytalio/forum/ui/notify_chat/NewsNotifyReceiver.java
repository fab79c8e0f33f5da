/*
 * Receiver held by ChatListActivity. On the ACTION_HAVE_NEWS_NOTIFY action, it shows or hides
 * notifyImage based on the READ_ALL_NOTIFY_NOTICE preference and reloads the chat list; other
 * actions are ignored.
 */
package com.sytalio.forum.ui.notify_chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gm.lib.utils.PreferenceUtil;

/**
 * 收到新通知的广播：按是否已读完全部通知显示提示图片，并刷新私信列表
 */
class NewsNotifyReceiver extends BroadcastReceiver {

    private final ChatListActivity mActivity;

    NewsNotifyReceiver(ChatListActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTION_HAVE_NEWS_NOTIFY".equals(intent.getAction())) {
            // The preference defaults to true, so the image stays hidden until the preference is
            // written as false.
            if (PreferenceUtil.getInstance().getBoolean("READ_ALL_NOTIFY_NOTICE", true)) {
                mActivity.notifyImage.setVisibility(View.GONE);
            } else {
                mActivity.notifyImage.setVisibility(View.VISIBLE);
            }
            mActivity.loadChatList();
        }
    }
}
