/*
 * Title-bar back handler. It calls markAllRead before finish so the read state is saved before the
 * activity closes.
 */
package com.sytalio.forum.ui.notify_chat;

import android.view.View;

/**
 * 标题栏返回：和系统返回键一样，先记下通知、消息是否已读完，再关闭页面
 */
class BackClickListener implements View.OnClickListener {

    private final ChatListActivity mActivity;

    BackClickListener(ChatListActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.markAllRead();
        mActivity.finish();
    }
}
