/*
 * One row of the conversation list: the other user's id, name and avatar, the last message and its
 * time, the conversation id plid and a new-message flag. Times arrive as strings of seconds and
 * are turned into milliseconds when read.
 */
package com.sytalio.forum.entity.notify_chat;

import com.gm.common.utils.FormatUtil;

import java.io.Serializable;

/**
 * 我的聊天列表:返回
 */
public class MyChatListResp implements Serializable {
    public static final long serialVersionUID = 1L;

    public String userid;
    public String nickname;
    public String avatar;
    public String lastmessage;
    public String lastdateline;
    public String plid;
    /**
     * 1 means unread; isNews tests for exactly 1 and setNews writes 1 or 0.
     */
    public int isnew;

    public boolean isNews() {
        return isnew == 1;
    }

    public void setNews(boolean isNews) {
        this.isnew = isNews ? 1 : 0;
    }

    public void setLastdateline(String lastdateline) {
        this.lastdateline = lastdateline;
    }

    public void setLastmessage(String lastmessage) {
        this.lastmessage = lastmessage;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLastmessage() {
        return lastmessage;
    }

    /** 秒转毫秒 */
    public long getLastdateline() {
        // Appending three zeros multiplies by 1000, so "1500000000" becomes 1500000000000 ms.
        return FormatUtil.str2Long(lastdateline + "000");
    }

    public String getPlid() {
        return plid;
    }

    public int getIsnew() {
        return isnew;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
