/*
 * Serializable model for one second-level comment item. The reply_comment fields hold 0 for a
 * first-level comment and otherwise name the target comment and user. getTimestamp turns the
 * server's dateline text into milliseconds.
 */
package com.sytalio.forum.entity.club;

import com.gm.common.utils.FormatUtil;

import java.io.Serializable;

/**
 * Function 二级评论每个item的model
 */
public class CommentModel implements Serializable {
    public static final long serialVersionUID = 1L;

    /** 评论id */
    public int    id;

    /** 楼主uid */
    public int    uid;

    /** 楼主昵称 */
    public String author;

    /** 楼主头像 */
    public String com_avatar;

    /** 评论内容 */
    public String content;

    /** 发帖时间 */
    public String dateline;

    /** 发帖时间 */
    public String show_time;

    /** 是否点赞，0否，1是 */
    public int    is_like;

    /** 评论点赞数量 */
    public int    like_num;

    /** 回复的评论id，如果为一级评论==0 */
    public int    reply_comment_id;

    /** 回复用户昵称，如果为一级评论==null */
    public String reply_comment_user   = "";

    /** 回复用户id，如果为一级评论==0 */
    public int    reply_comment_userid;


    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        // dateline is treated as seconds: appending three zeros to the text turns "1500" into
        // "1500000", which is milliseconds, before FormatUtil.str2Long parses it.
        return FormatUtil.str2Long(dateline + "000");
    }

    public int getReply_comment_id() {
        return reply_comment_id;
    }

    public String getReply_comment_user() {
        return reply_comment_user;
    }

    public int getReply_comment_userid() {
        return reply_comment_userid;
    }

    @Override
    public String toString() {
        return "CommentModel{" +
                "id=" + id +
                ", uid=" + uid +
                ", author='" + author + '\'' +
                ", content='" + content + '\'' +
                ", dateline='" + dateline + '\'' +
                ", reply_comment_id=" + reply_comment_id +
                ", reply_comment_user='" + reply_comment_user + '\'' +
                ", reply_comment_userid=" + reply_comment_userid +
                ", is_like=" + is_like +
                ", like_num=" + like_num +
                '}';
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
