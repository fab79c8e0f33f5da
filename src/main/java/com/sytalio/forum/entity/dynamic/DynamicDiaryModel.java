/*
 * Holds a user's own diary entry for the activity feed: id, like flag and count, reply count,
 * title, images and tags. setLike keeps islike and likecount in step for local toggles, and
 * launchDiary opens MengDetailsActivity for did.
 */
package com.sytalio.forum.entity.dynamic;

import android.content.Context;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.entity.homepage.RecommendTagsModel;
import com.sytalio.forum.ui.detail.MengDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicDiaryModel implements Serializable {


    /**
     * For a type 5 entry, DynamicItemModel parses this with str2Int, whereas the liked variant
     * uses str2Long.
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

    public boolean isHaveImages() {
        // The result comes from CollectionUtil.isListMoreOne applied to images.
        return CollectionUtil.isListMoreOne(images);
    }

    public void launchDiary(Context context, boolean isLaunchReply) {
        MengDetailsActivity.launch(context, did);
    }

    public boolean isLike() {
        // A value of 1 means liked, and any other value means not liked.
        return islike == 1;
    }

    /**
     * Adjusts the count by one in the chosen direction, so it relies on the caller passing the
     * opposite of the current state. For example, 3 likes and setLike(true) gives 4 with islike
     * set to 1.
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
        return "DynamicDiaryModel{" +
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
