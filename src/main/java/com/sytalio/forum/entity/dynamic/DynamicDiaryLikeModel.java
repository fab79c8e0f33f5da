/*
 * Holds a liked diary entry for the activity feed: diary id, like flag and count, reply count,
 * title, images and tags. isLike and setLike keep islike and likecount in step locally, so a
 * toggle can be shown without fetching the entry again. launchDiary opens the diary detail screen
 * for did.
 */
package com.sytalio.forum.entity.dynamic;

import android.content.Context;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.entity.homepage.RecommendTagsModel;
import com.sytalio.forum.ui.detail.MengDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicDiaryLikeModel implements Serializable {


    public long lid;//喜欢的帖子id

    /**
     * DynamicItemModel parses this string id with str2Long to build the delete request for a type
     * 22 entry.
     */
    public String did = "";//日志id

    public int likecount;//喜欢的帖子的喜欢数

    /**
     * 帖子是否被喜欢 1表示喜欢 0表示没有喜欢
     */
    public int islike = 0;

    public int replies;//回复

    /**
     * 标题
     */
    public String title = "";

    /**
     * 附带的图片
     */
    public ArrayList<String> images = new ArrayList<>();
    public int image_num;

    /**
     * 标签
     */
    public ArrayList<RecommendTagsModel> tags = new ArrayList<>();
    public ArrayList<String> all_tags = new ArrayList<>();

    public String getTimeLine() {
        return "";
    }

    /**
     * Delegates the image check to CollectionUtil.isListMoreOne on images.
     */
    public boolean isHaveImages() {
        return CollectionUtil.isListMoreOne(images);
    }

    public void launchDiary(Context context, boolean isLaunchReply) {
        // Only did is passed on, so the detail screen is keyed by the diary id.
        MengDetailsActivity.launch(context, did);
    }

    public boolean isLike() {
        // Only the value 1 counts as liked, and any other value reads as not liked.
        return islike == 1;
    }

    /**
     * Changes the flag and the count together without checking the current state, so callers pass
     * the opposite of isLike(). For example, likecount 5 with setLike(true) gives islike 1 and a
     * count of 6, and setLike(false) then restores 5.
     */
    public void setLike(boolean flag) {
        if (flag) {
            islike = 1;
            likecount++;
        } else {
            islike = 0;
            likecount--;
        }
    }

    @Override
    public String toString() {
        return "DynamicDiaryLikeModel{" +
                "did='" + did + '\'' +
                ", likecount=" + likecount +
                ", islike=" + islike +
                ", replies=" + replies +
                ", title='" + title + '\'' +
                ", images=" + images +
                ", image_num=" + image_num +
                ", tags=" + tags +
                ", all_tags=" + all_tags +
                '}';
    }
}
