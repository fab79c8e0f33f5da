/*
 * Common base for the feed list items: it holds the author, location, time, view, like, follow and
 * collect fields that the post, diary and video models inherit. Flags are stored as ints and
 * exposed as booleans through isX and setX pairs using STATUS_YES and STATUS_NO. getTimestamp and
 * isHaveAuth turn the raw server fields into values the UI can use directly.
 */
package com.sytalio.forum.entity.base;

import com.gm.common.utils.FormatUtil;
import com.gm.umeng.util.ErrorUtil;
import com.sytalio.forum.entity.homepage.HomeBaseModel;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;

/** 基础数据 ListView 列表的 Item */
public class BaseListModel implements Serializable {
    /**
     * The values the int flags use: 1 means yes and 0 means no; the getters compare against
     * STATUS_YES only, so any other value reads as false.
     */
    public static final int STATUS_YES = 1;
    public static final int STATUS_NO = 0;

    public String uid = "";
    public String nickname = "";
    public String avatar = "";
    public String province = "";
    public String city = "";
    public String created = ""; //发帖时间
    public String views = ""; // "浏览量"
    public int is_follow;   // 是否关注
    public int islike; //是否暖啊过这篇日记
    public String likecount = ""; //点赞数量
    public String grouptitle = ""; //会员名称
    public int is_collect;
    public UserExtendModel user_extend;

    public boolean isFollow() {
        return is_follow == STATUS_YES;
    }

    public void setFollow(boolean follow) {
        is_follow = follow ? STATUS_YES : STATUS_NO;
    }

    public void setLike(boolean isLike) {
        if (isLike) {
            islike = STATUS_YES;
        } else {
            islike = STATUS_NO;
        }
    }

    //1 已赞
    public boolean isLiked() {
        return islike == STATUS_YES;
    }

    public boolean isCollect() {
        return is_collect == STATUS_YES;
    }

    public void setCollect(boolean is) {
        is_collect = is ? STATUS_YES : STATUS_NO;
    }

    /** 创建的时间戳 */
    public long getTimestamp() {
        // Starts at 0, so if parsing throws, the error is reported and the caller gets 0 instead
        // of an exception.
        long time = 0;
        try {
            // Appending "000" turns the seconds string into milliseconds, for example "1600000000"
            // becomes "1600000000000".
            time = FormatUtil.str2Long(created + "000");
        } catch (Exception e) {
            ErrorUtil.report(HomeBaseModel.class, e.getMessage());
        }
        return time;
    }

    /** 是否有蓝V */
    public boolean isHaveAuth() {
        if (user_extend == null) {
            return false;
        }
        // Verification is signalled only by the presence of rauth_info; its contents are not
        // checked.
        return user_extend.rauth_info != null;
    }

    @Override
    public String toString() {
        return "HomeBaseModel{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", created='" + created + '\'' +
                ", views='" + views + '\'' +
                ", is_follow=" + is_follow +
                ", islike=" + islike +
                ", likecount='" + likecount + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", is_collect=" + is_collect +
                ", user_extend=" + user_extend +
                '}';
    }
}
