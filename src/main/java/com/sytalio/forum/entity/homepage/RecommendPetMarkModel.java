/*
 * Holds one recommended pet-mark item, which may be a video. It carries tag objects, a type that
 * marks video and a duration. It can open the author's profile, and it reads the like flag where 1
 * means liked.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.user.UserCenterActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendPetMarkModel implements Serializable {
    public String pid = "";
    public int likecount;
    public int replies;
    public String title = "";
    public String descrip = "";
    public ArrayList<String> images = new ArrayList<>();
    public ArrayList<PetMarkTagsModel> tags = new ArrayList<>();
    public String uid = "";
    public String avatar = "";
    public String nickname = "";
    public String authentication = "";

    public int type;
    public int duration;
    public int islike = 0;

    /**
     * Only type 2 counts as video; every other value, including the default 0, reads as not video.
     */
    public boolean isVideo() {
        return type == 2;
    }

    public void launchDetail(Context context, boolean isVideoDetail) {
    }

    public void launchUserDetail(Context context) {
        // Opens the profile by the author's uid string.
        UserCenterActivity.launch(context, uid);
    }

    public boolean isLike() {
        // Only islike equal to 1 counts as liked; the default 0 does not.
        return islike == 1;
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
                ", tags=" + tags +
                ", uid='" + uid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", authentication='" + authentication + '\'' +
                ", type=" + type +
                ", duration=" + duration +
                '}';
    }
}
