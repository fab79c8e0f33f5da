/*
 * Unread counters for post replies, new chat messages, videos and diary replies. Each isHaved
 * method is true only for a count above zero, so a zero or negative count reads as nothing new.
 */
package com.sytalio.forum.entity.notify_chat;

import java.io.Serializable;

/**
 * 我的未读消息:返回
 */
public class MyMessageCountResp implements Serializable {
    public static final long serialVersionUID = 1L;

    private int count;
    private int newpm;
    private int videocount;
    private int diarycount;


    public boolean isHavedPostsReply() {
        return count > 0;
    }

    public boolean isHavedVideo() {
        return videocount > 0;
    }

    public boolean isHavedNewChat() {
        return newpm > 0;
    }

    public boolean isHavedDiaryReply() {
        return diarycount > 0;
    }

    /**
     * Exposes the field named count, which is the post reply counter.
     */
    public int getPostsCount() {
        return count;
    }

    public int getDiarycount() {
        return diarycount;
    }

    public int getVideocount() {
        return videocount;
    }

    public int getNewpm() {
        return newpm;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
