/*
 * Holds one comment on a diary entry as filled from the server. It adds a millisecond timestamp
 * and checks whether the commenter has auth information.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.common.utils.NumberUtil;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;

/**
 * 描述:狗日记评论model
 */
public class DiaryCommentResp implements Serializable {
    public int id; // 评论id
    public String userid;// 用户id
    public String avatar;// 用户头像
    public String nickname;// 评论用户昵称
    public String content;// 评论内容
    public String created;// 评论日期
    public int reply_userid;// 被回复的用户id
    public String grouptitle = "";
    public String reply_user_nickname;
    public UserExtendModel user_extend;

    /**
     * Adds three zeros to the created string, which multiplies the seconds value by 1000 to give
     * milliseconds. For example, "120" becomes 120000.
     */
    public long getTimestamp() {
        return NumberUtil.parseLong(created + "000");
    }

    public boolean isHaveAuth() {
        // True only when both the extension object and its auth info are present.
        return user_extend != null && user_extend.rauth_info != null;
    }

    @Override
    public String toString() {
        return "DiaryCommentResp{" +
                "id=" + id +
                ", userid='" + userid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", content='" + content + '\'' +
                ", created='" + created + '\'' +
                ", reply_userid=" + reply_userid +
                ", grouptitle='" + grouptitle + '\'' +
                ", reply_user_nickname='" + reply_user_nickname + '\'' +
                ", user_extend=" + user_extend +
                '}';
    }
}
