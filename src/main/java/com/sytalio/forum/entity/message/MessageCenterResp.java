/*
 * Adds a conversation type, a long paging timestamp and user extension data to a chat-list item.
 */
package com.sytalio.forum.entity.message;

import com.sytalio.forum.entity.notify_chat.MyChatListResp;
import com.sytalio.forum.entity.user.UserExtendModel;

/**
 * 消息中心的一条会话：type 6 私信，8 系统消息；会话的字段同私信列表
 */
public class MessageCenterResp extends MyChatListResp {
    public static final int TYPE_CHAT = 6;
    public static final int TYPE_SYSTEM = 8;

    public int type;
    /** 分页用的时间戳 */
    public long created;
    public UserExtendModel user_extend;

    /** 只显示私信和系统消息 */
    public boolean isTypeValid() {
        // Only 6 and 8 pass; any other type returns false.
        return type == TYPE_CHAT || type == TYPE_SYSTEM;
    }

    public boolean isHaveAuth() {
        // Missing extension data counts as not authenticated; otherwise rauth_info must be
        // non-null.
        if (user_extend == null) return false;
        return user_extend.rauth_info != null;
    }
}
