/*
 * Holds a pet-circle video entry for the activity feed: string id, like flag and count, reply
 * count, title, description, images, tags, url and duration. setLike keeps islike and likecount in
 * step for local toggles, and launchDetail opens PetMakVideoDetailActivity by pid.
 */
package com.sytalio.forum.entity.dynamic;

import android.content.Context;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.ui.petmark.PetMakVideoDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicPetMarkVideoModel implements Serializable {
    /**
     * Passed unchanged to the video screen; DynamicItemModel parses it with str2Long for type 19
     * deletion.
     */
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

    /**
     * 标签
     */
    public ArrayList<String> all_tags = new ArrayList<>();

    public String url = "";

    public int duration;

    public String getTimeLine() {
        return "";
    }

    public boolean isHaveImages() {
        // The answer comes from CollectionUtil.isListMoreOne on images.
        return CollectionUtil.isListMoreOne(images);
    }

    public void launchDetail(Context context, boolean isLaunchReply) {
        // Only pid reaches the video screen; url and duration are not passed.
        PetMakVideoDetailActivity.launch(context, pid);
    }

    public boolean isLike() {
        // islike equal to 1 is the only liked state.
        return islike == 1;
    }

    /**
     * Updates both fields with no guard on the current state, so the caller passes the opposite of
     * isLike(). For example, likecount 2 and setLike(true) gives 3 with islike 1, and
     * setLike(false) then gives 2 with islike 0.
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
        return "DynamicPetMarkVideoModel{" +
                "pid='" + pid + '\'' +
                ", likecount=" + likecount +
                ", islike=" + islike +
                ", replies=" + replies +
                ", title='" + title + '\'' +
                ", descrip='" + descrip + '\'' +
                ", images=" + images +
                ", duration=" + duration +
                ", all_tags=" + all_tags +
                ", url='" + url + '\'' +
                '}';
    }
}
