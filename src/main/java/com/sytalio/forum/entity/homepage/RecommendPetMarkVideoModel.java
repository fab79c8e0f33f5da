/*
 * Holds one pet-mark video card from the recommend feed as a serializable set of public fields.
 * Its helpers open the author's user center or the video detail screen and keep the like flag and
 * like count in step. The play URL is passed through VideoUrlUtil on each read rather than stored
 * in converted form.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.petmark.PetMakVideoDetailActivity;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.VideoUrlUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 推荐页宠物印记视频model
 */

public class RecommendPetMarkVideoModel implements Serializable {
    /**
     * Post id; launchDetail passes it to the detail screen, so it must be filled before that call.
     */
    public String pid = "";
    public int likecount; // 点赞数量
    public int islike = 0; // 是否点赞 1：已点赞

    public int replies; // 评论数量
    public String title = "";
    public String descrip = "";
    public ArrayList<String> images = new ArrayList<String>();
    public ArrayList<String> all_tags = new ArrayList<String>();
    public String uid = "";
    public String avatar = "";
    public String nickname = "";
    public String authentication = "";

    public int duration; // 视频时长

    // 视频url
    public String url = "";

    // ----------- Helper -------------
    public boolean isLike() {
        // Only the value 1 counts as liked; 0 or any other server value reads as not liked.
        return islike == 1;
    }

    public void launchUserDetail(Context context) {
        UserCenterActivity.launch(context, uid);
    }

    public void launchDetail(Context context, boolean showKeyboard) {
        PetMakVideoDetailActivity.launch(context, pid);
    }

    /**
     * Each call shifts likecount by one whatever islike already holds, so from 5 two setLike(true)
     * calls give 7; call it only when the state really flips.
     */
    public void setLike(boolean like) {
        if (like) {
            islike = 1;
            likecount += 1;
        } else {
            islike = 0;
            likecount -= 1;
        }
    }

    public String getUrl() {
        return VideoUrlUtil.getVideoUrl(url);
    }

    @Override
    public String toString() {
        return "RecommendPetMarkModel{" +
                "pid='" + pid + '\'' +
                ", likecount=" + likecount +
                ", islike=" + islike +
                ", replies=" + replies +
                ", title='" + title + '\'' +
                ", descrip='" + descrip + '\'' +
                ", images=" + images +
                ", all_tags=" + all_tags +
                ", uid='" + uid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", authentication='" + authentication + '\'' +
                ", duration=" + duration +
                '}';
    }
}
