/*
 * Holds one collected thread post: subject, first post text, image info, tags, author and
 * counters. islike and is_collect are stored as STATUS_YES (1) or STATUS_NO (0), and the setters
 * map booleans onto them. isLiked and isCollect compare against STATUS_YES, so any other stored
 * value reads as false. getTimestamp treats created as a seconds string, and launchPost opens the
 * post detail screen by tid.
 */
package com.sytalio.forum.entity.collect;

import android.content.Context;

import com.gm.common.utils.FormatUtil;
import com.gm.lib.utils.GMDateUtil;
import com.gm.umeng.util.ErrorUtil;
import com.sytalio.forum.entity.homepage.HomeBaseModel;
import com.sytalio.forum.entity.homepage.Tags;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收藏--主题帖
 */
public class CollectPostModel implements Serializable {

    public static final int STATUS_NO = 0;
    public static final int STATUS_YES = 1;

    public String tid = "";
    public String subject = "";     //  标题
    public String created = "";
    public String post_img = "";
    public String firstPost = "";
    public String post_img_count = "";
    public ArrayList<Tags> tags = new ArrayList<Tags>();
    public String views = "";
    public int likecount = 0;
    public String pid = "";
    public String uid = "";
    public String avatar = "";
    public String nickname = "";
    public String grouptitle = "";
    public int replies;              // 评论数
    public int islike;          // 是否点过赞
    public int is_collect;      // 是否收藏过

    public void setLike(boolean islike) {
        if (islike) {
            this.islike = STATUS_YES;
        } else {
            this.islike = STATUS_NO;
        }
    }

    public boolean isLiked() {
        return islike == STATUS_YES;
    }

    public boolean isCollect() {
        return is_collect == STATUS_YES;
    }

    public void setCollect(boolean is_collect) {
        this.is_collect = is_collect ? STATUS_YES : STATUS_NO;
    }

    public String getTimestamp() {
        long time = 0;
        try {
            // created is a String here, so "000" is appended to its text: "1500000000" becomes
            // "1500000000000" milliseconds. If str2Long throws, the message is reported and time
            // stays 0 before formatting.
            time = FormatUtil.str2Long(created + "000");
        } catch (Exception e) {
            ErrorUtil.report(HomeBaseModel.class, e.getMessage());
        }
        return GMDateUtil.getTimeDesc(time);
    }


    protected void launchPost(Context from) {
        ClubPostDetailActivity.launch(from, tid);
    }

}
