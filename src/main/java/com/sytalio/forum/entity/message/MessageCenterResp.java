package com.sytalio.forum.entity.message;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;

/**
 * 消息中心的一条会话：type 6 私信，8 系统消息
 */
public class MessageCenterResp implements Serializable {
    public static final int TYPE_CHAT = 6;
    public static final int TYPE_SYSTEM = 8;

    public int type;
    public String userid;
    public String nickname;
    public String avatar;
    public String lastmessage;
    public String lastdateline;
    public String plid;
    public int isnew;
    /** 分页用的时间戳 */
    public long created;
    public UserExtendModel user_extend;

    /** 只显示私信和系统消息 */
    public boolean isTypeValid() {
        return type == TYPE_CHAT || type == TYPE_SYSTEM;
    }

    public boolean isHaveAuth() {
        if (user_extend == null) return false;
        return user_extend.rauth_info != null;
    }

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
        return FormatUtil.str2Long(lastdateline + "000");
    }

    public String getPlid() {
        return plid;
    }
}
