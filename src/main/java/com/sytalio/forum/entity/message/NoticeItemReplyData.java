/*
 * Reply block attached to a notice: the commenter's id, nickname, avatar and creation time plus
 * the reply text. Every field starts as an empty string, and toString prints only the id, nickname
 * and reply.
 */
package com.sytalio.forum.entity.message;

import java.io.Serializable;

public class NoticeItemReplyData implements Serializable {
    public String comment_userid = "";
    public String comment_user_nickname = "";
    public String comment_user_avatar = "";
    public String comment_created = "";
    public String reply_content = "";

    @Override
    public String toString() {
        return "NoticeItemReplyData{" +
                "comment_userid='" + comment_userid + '\'' +
                ", comment_user_nickname='" + comment_user_nickname + '\'' +
                ", reply_content='" + reply_content + '\'' +
                '}';
    }
}
