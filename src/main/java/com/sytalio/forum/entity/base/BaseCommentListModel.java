/*
 * Holds one comment as received from the server and answers the questions list items ask about it:
 * when it was posted, whether its author has verification info, and whether the signed-in user may
 * delete it. Deletion is only a status flag: setDelete marks the comment locally, isDelete reads
 * it back, and isCanDelete depends on both that flag and the current user id.
 */
package com.sytalio.forum.entity.base;

import com.gm.common.utils.FormatUtil;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;

/** 社区帖子的评论，日记里面的每个评论,活动用户评论 */
public class BaseCommentListModel implements Serializable {

    public int id;
    public String userid;
    public String avatar;
    public String nickname;
    public String grouptitle = "";
    public String content;
    public String created;
    public int reply_userid;
    public String reply_user_nickname;
    public UserExtendModel user_extend;
    public int status = 0; //0 ：正常，-1：删除

    /** 评论的发布时间 */
    public long getTimestamp() {
        // created holds seconds, so appending "000" gives a millisecond string; for example
        // "1500000000" becomes "1500000000000" before parsing.
        return FormatUtil.str2Long(created + "000");
    }

    /** 是否有蓝V */
    public boolean isHaveAuth() {
        // A missing user_extend block means no verification, so this returns false instead of
        // dereferencing null.
        if (user_extend == null) {
            return false;
        }
        return user_extend.rauth_info != null;
    }

    public boolean isDelete() {
        return status == -1;
    }

    public boolean isCanDelete() {
        // The current uid is turned into a string with "" + so it can be compared with the string
        // userid; a comment already marked deleted can never be deleted again.
        return !isDelete() && ("" + UserUtil.getUid()).equals(userid);
    }

    /**
     * Only the local copy changes; isDelete then returns true and isCanDelete returns false.
     */
    public void setDelete() {
        status = -1;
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
