/*
 * Holds a liked pet-circle item that may be an article or a video, told apart by petcms_type.
 * DynamicItemModel uses isArticle and isVideo to sort type 28 entries, and launchDetail uses
 * isArticle to choose between the article and video detail screens. setLike keeps islike and
 * likecount in step for local toggles.
 */
package com.sytalio.forum.entity.dynamic;

import android.content.Context;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.ui.petmark.PetMakVideoDetailActivity;
import com.sytalio.forum.ui.petmark.PetMarkArticleDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicPetMarkLikeModel implements Serializable {
    public String pid = "";
    public int likecount;//喜欢的帖子的喜欢数
    public int replies;//回复

    /**
     * 帖子是否被喜欢 1表示喜欢 0表示没有喜欢
     */
    public int islike = 0;

    /**
     * 标题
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

    /**
     * 标签
     */
    public ArrayList<String> all_tags = new ArrayList<>();

    /**
     * 1 marks an article and 2 a video, as tested by isArticle and isVideo.
     */
    public int petcms_type;//视频 图文
    public boolean isVideo() {
        return petcms_type == 2;
    }

    public boolean isArticle() {
        return petcms_type == 1;
    }

    public int duration;//视频时长

    public void launchDetail(Context context, boolean isLaunchReply) {
        // Any value other than 1 opens the video screen, although DynamicItemModel only routes
        // entries whose value is 1 or 2 to this method.
        if (isArticle()) {
            PetMarkArticleDetailActivity.launch(context, pid);
        } else {
            PetMakVideoDetailActivity.launch(context, pid);
        }
    }

    public String getTimeLine() {
        return "";
    }

    public boolean isHaveImages() {
        // The result is CollectionUtil.isListMoreOne applied to images.
        return CollectionUtil.isListMoreOne(images);
    }

    public boolean isLike() {
        // Only 1 reads as liked.
        return islike == 1;
    }

    /**
     * Adjusts likecount by exactly one in the chosen direction, so setLike(true) on 0 likes gives
     * 1 with islike set to 1. Repeating the same call moves the count again.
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
