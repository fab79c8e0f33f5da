/*
 * Holds one liked forum post for a like list: its ids, like state and count, reply count, text,
 * images and tags. The like state lives in islike as 1 or 0. isLike reads it, and setLike rewrites
 * it while moving likecount by one, so the two fields change together. launchPost opens the post
 * detail screen, and getTimeLine always returns an empty string.
 */
package com.sytalio.forum.entity.dynamic;

import android.content.Context;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.entity.homepage.RecommendTagsModel;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用于点赞列表的数据结构
 */
public class DynamicPostLikeModel implements Serializable {
    public String pid = "";
    public String tid = "";
    public int likecount;
    /**
     * The value 1 means liked and 0 means not liked; isLike treats any other value, such as 2, as
     * not liked.
     */
    public int islike = 0;
    public int replies;
    public String title = "";
    public String descrip = "";
    public ArrayList<String> images = new ArrayList<>();
    public int image_num;

    /**
     * 热点
     */
    public ArrayList<RecommendTagsModel> tags = new ArrayList<>();

    /**
     * 所有话题标签
     */
    public ArrayList<String> all_tags = new ArrayList<>();

    /**
     * 是否有图片
     */
    public boolean isHaveImages() {
        return CollectionUtil.isListMoreOne(images);
    }

    /**
     * 启动帖子详情
     */
    public void launchPost(Context context, boolean isShowReply) {
        // Only tid identifies the post here, and pid is never passed on; isShowReply goes straight
        // through to the detail screen.
        ClubPostDetailActivity.launch(context, tid, isShowReply);
    }

    public boolean isLike() {
        return islike == 1;
    }

    /**
     * Moves likecount by one on every call, whatever islike held before. With likecount 10 and
     * islike already 1, setLike(true) gives 11, so callers should call it only on a real change.
     */
    public void setLike(boolean islike) {
        if (islike) {
            this.islike = 1;
            likecount += 1;
        } else {
            this.islike = 0;
            likecount -= 1;
        }
    }

    @Override
    public String toString() {
        return "DynamicPostModel{" +
                "tid='" + tid + '\'' +
                ", likecount=" + likecount +
                ", islike=" + islike +
                ", replies=" + replies +
                ", title='" + title + '\'' +
                ", descrip='" + descrip + '\'' +
                ", images=" + images +
                ", image_num=" + image_num +
                ", tags=" + tags +
                ", all_tags=" + all_tags +
                '}';
    }

    public String getTimeLine() {
        return "";
    }
}
