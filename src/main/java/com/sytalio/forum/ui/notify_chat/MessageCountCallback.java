/*
 * Handles the new-message count for CheckNotifyService. It sends a broadcast when any of the four
 * flags is set, and posts a separate notification for new post replies and for new diary replies,
 * each with its count in the text.
 */
package com.sytalio.forum.ui.notify_chat;

import android.content.Intent;

import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.notify_chat.MyMessageCountResp;

/**
 * 新消息数：有新回复或新私信时发广播，有帖子、日志的新评论时发通知；不论结果都排下一次检查。
 */
class MessageCountCallback extends GMApiHandler<MyMessageCountResp> {

    private final CheckNotifyService mService;

    MessageCountCallback(CheckNotifyService service) {
        mService = service;
    }

    @Override
    public void onGMSuccess(MyMessageCountResp resp) {
        if (resp.isHavedPostsReply() || resp.isHavedDiaryReply() || resp.isHavedVideo() || resp.isHavedNewChat()) {
            mService.sendNewsBroadcast();
        }
        // 通知点开后进入应用
        Intent intent = mService.getPackageManager().getLaunchIntentForPackage(mService.getPackageName());
        if (resp.isHavedPostsReply()) {
            mService.showNotification(intent, "你的帖子新增了" + resp.getPostsCount() + "个评论哦！ 赶紧去看看！");
        }
        if (resp.isHavedDiaryReply()) {
            mService.showNotification(intent, "你的日志新增了" + resp.getDiarycount() + "个评论哦！ 赶紧去看看！");
        }
    }

    @Override
    public void onFinish() {
        // The next check is scheduled from onFinish, not onGMSuccess, so a failed request does not
        // end the polling loop.
        super.onFinish();
        mService.scheduleCheck();
    }
}
