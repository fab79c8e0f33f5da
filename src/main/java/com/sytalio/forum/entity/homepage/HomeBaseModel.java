/*
 * Shared base of home-feed models such as DiaryModel and EcommerceModel, holding author, tag, view
 * and like-count fields plus three 0/1 flags for follow, like and collect. The is/set pairs map
 * each flag to a boolean, getTimestamp turns the seconds string into milliseconds, and isHaveAuth
 * checks the nested user extension data.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.common.utils.FormatUtil;
import com.gm.umeng.util.ErrorUtil;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页基础类Model
 *
 */
public class HomeBaseModel implements Serializable {
    /**
     * Server values for the flags; the getters treat only 1 as true, so any other number reads as
     * false.
     */
    public static final int STATUS_YES = 1;
    public static final int STATUS_NO = 0;
    public String uid;
    public String nickname;
    public String avatar;
    public String created;
    public String views;
    public int is_follow;    //是否关注 0表示未关注，1表示已关注
    public int islike; // 是否赞过 0表示未赞过，1表示已赞过
    /**
     * Kept as a string and not changed by setLike, unlike ContentLatestPostModel.setLike, which
     * adjusts its count.
     */
    public String likecount;    //赞过的数量
    public String grouptitle;  //组名
    public ArrayList<Tags> tags;   //标签
    public int is_collect;   //是否已收藏  0表示未收藏，1表示已收藏
    public UserExtendModel user_extend;   //用户扩展数据字段


    /**
     * Strings and tags start empty; is_follow, islike and is_collect start at 0, and user_extend
     * stays null.
     */
    public HomeBaseModel() {
        uid = "";
        nickname = "";
        avatar = "";
        created = "";
        views = "";
        likecount = "";
        grouptitle = "";
        tags = new ArrayList<>();
    }


    public boolean isFollow() {
        return is_follow == STATUS_YES ? true : false;
    }

    public void setFollow(boolean follow) {
        if (follow) {
            is_follow = STATUS_YES;
        } else {
            is_follow = STATUS_NO;
        }
    }


    /**
     * The parameter shadows the field, so this.islike is needed to write the flag.
     */
    public void setLike(boolean islike) {
        if (islike) {
            this.islike = STATUS_YES;
        } else {
            this.islike = STATUS_NO;
        }
    }

    public boolean isLiked() {
        return islike == STATUS_YES ? true : false;
    }


    public boolean isCollect() {
        return is_collect == STATUS_YES ? true : false;
    }

    public void setCollect(boolean collect) {
        is_collect = collect ? STATUS_YES : STATUS_NO;
    }

    /**
     * Appends "000" to the seconds in created, e.g. "1600000000" gives 1600000000000 ms; if
     * parsing throws, the error is reported and 0 is returned.
     */
    public long getTimestamp() {
        long time = 0;
        try {
            time = FormatUtil.str2Long(created + "000");
        } catch (Exception e) {
            ErrorUtil.report(HomeBaseModel.class, e.getMessage());
        }
        return time;
    }

    /**
     * 是否已认证
     */
    public boolean isHaveAuth() {
        // A missing extension counts as not authenticated; otherwise the result depends only on
        // whether rauth_info is present.
        if (user_extend == null) return false;
        return user_extend.rauth_info != null;
    }


    @Override
    public String toString() {
        return "HomeBaseModel{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", created='" + created + '\'' +
                ", views='" + views + '\'' +
                ", is_follow=" + is_follow +
                ", islike=" + islike +
                ", likecount='" + likecount + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", tags=" + tags +
                ", is_collect=" + is_collect +
                ", user_extend=" + user_extend +
                '}';
    }
}
