/*
 * Holds a pet-circle article entry for the activity feed: string id, like flag and count, reply
 * count, title, description, images and tags. setLike keeps islike and likecount in step for local
 * toggles, and launchDetail opens PetMarkArticleDetailActivity by pid.
 */
package com.sytalio.forum.entity.dynamic;

import android.content.Context;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.ui.petmark.PetMarkArticleDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicPetMarkArticleModel implements Serializable{
    /**
     * Passed unchanged to the detail screen; DynamicItemModel parses it with str2Long for
     * deletion.
     */
    public String pid = "";
    public int likecount;//喜欢的帖子的喜欢数
    public int replies;//回复

    /**
     * isLike treats only 1 as liked.
     */
    public int islike = 0;

    /**
     * 帖子标题
     */
    public String title = "";

    /**
     * 描述
     */
    public String descrip = "";
    /**
     * 附带的图片
     */
    public ArrayList<String> images = new ArrayList<>();
    public int image_num;

    public ArrayList<String> all_tags = new ArrayList<>();

    public void launchDetail(Context context, boolean isLaunchReply) {
        // Only pid is passed, so the article screen is keyed by this string id.
        PetMarkArticleDetailActivity.launch(context, pid);
    }

    public String getTimeLine() {
        return "";
    }

    public boolean isHaveImages() {
        // Delegates to CollectionUtil.isListMoreOne on images.
        return CollectionUtil.isListMoreOne(images);
    }

    public boolean isLike() {
        return islike == 1;
    }

    /**
     * Moves the flag and the count together with no check of the current state. For example,
     * likecount 10 and setLike(false) gives 9 with islike set to 0, so callers pass the opposite
     * of isLike().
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
        return "DynamicPetMarkArticleModel{" +
                "pid='" + pid + '\'' +
                ", likecount=" + likecount +
                ", islike=" + islike +
                ", replies=" + replies +
                ", title='" + title + '\'' +
                ", descrip='" + descrip + '\'' +
                ", images=" + images +
                ", all_tags=" + all_tags +
                '}';
    }

}
