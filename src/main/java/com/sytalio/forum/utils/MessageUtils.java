/*
 * Sums the follow, like-collect and comment-at counts from MessageContentFragment's static
 * msgRedDotResp, so it reflects only what that page last fetched.
 */
package com.sytalio.forum.utils;

import com.sytalio.forum.entity.message.MsgRedDotResp;
import com.sytalio.forum.ui.tab_message.MessageContentFragment;

/**
 * 未读消息数
 */
public class MessageUtils {

    /** 消息页最近一次取到的红点数之和，还没取到时为 0 */
    public static int getUnreadCount() {
        MsgRedDotResp resp = MessageContentFragment.msgRedDotResp;
        if (resp == null) {
            return 0;
        }
        return resp.follow_num + resp.like_collect_num + resp.comment_at_num;
    }
}
