/*
 * Shared fields for message list entries: who wrote a comment, their avatar, the text and a
 * timestamp in seconds. DiaryReplyResp and VideoReplyResp extend it and add their own ids and
 * images.
 */
package com.sytalio.forum.entity.message;

import java.io.Serializable;

/**
 * Description 所有短消息数据model基类
 */
public class BaseMessageModel implements Serializable{
    public String username;//用户名
    public String avatar;//用户头像
    public String comment;//评论内容
    public String dateline;//时间(秒,末尾拼接"000"得到毫秒)

    @Override
    public String toString() {
        return "BaseMessageModel{" +
                "username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", comment='" + comment + '\'' +
                ", dateline='" + dateline + '\'' +
                '}';
    }
}
