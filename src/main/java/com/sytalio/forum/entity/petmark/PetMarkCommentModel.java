/*
 * Serializable reply in a pet-mark comment list, with int ids and an int dateline. Its getters
 * give the ids as strings and the time with three zeros appended. setLike changes islike and count
 * locally. setDelete sets status to -1, which marks the reply deleted, and isCanDelete allows
 * delete only for its author while it is not yet deleted.
 */
package com.sytalio.forum.entity.petmark;

import com.gm.common.utils.FormatUtil;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;

/**
 * @描述 宠迹评论model
 */
public class PetMarkCommentModel implements Serializable {
    
    public int pid;
    public String author;
    public int authorid;
    public String avatar;
    public String grouptitle;
    public int dateline;
    
    public String message = "";
    public String message_html = "";
    public int count;
    public int islike;
    public UserExtendModel user_extend;
    public int is_follow = 0;
    public int status = 0;
    
    public boolean isLike() {
        return islike == 1;
    }
    
    /**
     * Each call moves count by one without checking the old flag. An unlike from 0 gives -1, which
     * Math.max turns back into 0.
     */
    public void setLike(boolean isLike) {
        this.islike = isLike ? 1 : 0;
        if (isLike) {
            islike = 1;
            count++;
        } else {
            islike = 0;
            count--;
            count = Math.max(0, count);
        }
    }

    public String getPid() {
        return String.valueOf(pid);
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return String.valueOf(authorid);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    /**
     * Appending "000" to the text of dateline is the same as multiplying by 1000: 1500000000
     * becomes "1500000000000" and then 1500000000000 through FormatUtil.str2Long.
     */
    public long getTimestamp() {
        return FormatUtil.str2Long(dateline + "000");
    }

    public String getMessage() {
        return message;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    public int getCount() {
        return count;
    }
    
    public boolean isDelete() {
        return status == -1;
    }

    /**
     * False once status is -1. Otherwise true only when UserUtil.getUid() equals authorid.
     */
    public boolean isCanDelete() {
        return !isDelete() && UserUtil.getUid() == authorid;
    }
    
    public void setDelete() {
        status = -1;
    }

    @Override
    public String toString() {
        return "PetMarkCommentModel{" +
                "pid=" + pid +
                ", author='" + author + '\'' +
                ", authorid=" + authorid +
                ", avatar='" + avatar + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", dateline=" + dateline +
                ", message='" + message + '\'' +
                ", message_html='" + message_html + '\'' +
                ", count=" + count +
                ", islike=" + islike +
                ", user_extend=" + user_extend +
                ", is_follow=" + is_follow +
                '}';
    }
}
