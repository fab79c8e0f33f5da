/*
 * Message handler for CheckNotifyService. A message whose what is 101 triggers
 * requestMessageCount, and any other code is ignored.
 */
package com.sytalio.forum.ui.notify_chat;

import android.os.Handler;
import android.os.Message;

/**
 * 到点（消息 101）就去查一次新消息数。
 */
class CheckMessageHandler extends Handler {

    private final CheckNotifyService mService;

    CheckMessageHandler(CheckNotifyService service) {
        mService = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 101) {
            mService.requestMessageCount();
        }
    }
}
