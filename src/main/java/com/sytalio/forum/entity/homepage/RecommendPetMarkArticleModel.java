/*
 * Holds one recommended pet-mark article for a feed card. Its methods open the author's profile or
 * the article detail by uid or pid. islike works as a flag, where 1 means liked, and setLike keeps
 * that flag and likecount in step on the client.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.petmark.PetMarkArticleDetailActivity;
import com.sytalio.forum.ui.user.UserCenterActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendPetMarkArticleModel implements Serializable {
    public String pid = "";
    public int likecount;
    public int islike = 0;
    public int replies;
    public String title = "";
    public String descrip = "";
    public ArrayList<String> images = new ArrayList<>();
    public ArrayList<String> all_tags = new ArrayList<>();
    public String uid = "";
    public String avatar = "";
    public String nickname = "";
    public String authentication = "";


    public void launchUserDetail(Context context) {
        UserCenterActivity.launch(context, uid);
    }

    /**
     * Opens the article detail by pid alone; isRecommend does not change the launch.
     */
    public void launchDetail(Context context, boolean isRecommend) {
        PetMarkArticleDetailActivity.launch(context, pid);
    }

    /**
     * Only the value 1 counts as liked; 0 or any other value reads as not liked.
     */
    public boolean isLike() {
        return islike == 1;
    }

    /**
     * Changes likecount by one on every call, whatever the earlier state. Calling setLike(true)
     * twice raises 10 to 12, and calling setLike(false) at 0 gives -1.
     */
    public void setLike(boolean isLike) {
        if (isLike) {
            this.islike = 1;
            this.likecount += 1;
        } else {
            this.islike = 0;
            this.likecount -= 1;
        }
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
                '}';
    }
}
