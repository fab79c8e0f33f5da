/*
 * Wraps one message-list entry as a type code plus a MessageReplyInfo detail. The type values 1 to
 * 3 match the cases that MessageReplyInfo.getOriginPosts uses to prefix the title.
 */
package com.sytalio.forum.entity.message;

import java.io.Serializable;

/**
 * 点评全部返回model
 */
public class PostMessageReplyResp implements Serializable {
    public static final long serialVersionUID = 1l;
    private int type;
    private MessageReplyInfo info;

    /**
     * Static accessor that only returns the constant 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public MessageReplyInfo getInfo() {
        return info;
    }

    /**
     * 点评全部返回类型1代表回复的我的，2代表点赞的我的，3代表评论我的
     *
     * @return 返回type类别
     */
    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "PostMessageReplyResp{" +
                "type=" + type +
                ", info=" + info +
                '}';
    }
}
