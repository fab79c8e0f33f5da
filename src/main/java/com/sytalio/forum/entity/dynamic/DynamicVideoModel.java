/*
 * Describes a video shown in the detail of a dynamic: its numeric vid, like flag and count,
 * replies, title, images, duration, tags and raw url. islike keeps the like state as 1 or 0.
 * setLike updates it together with likecount, and isLike reads it back. launchVideo opens the
 * video detail screen with vid as text, and getUrl returns the url after VideoUrlUtil has
 * processed it.
 */
package com.sytalio.forum.entity.dynamic;

import android.content.Context;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.entity.homepage.RecommendTagsModel;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.utils.VideoUrlUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 动态详情中对应的视频数据结构
 */
public class DynamicVideoModel implements Serializable {

    public long vid;
    public int likecount;
    /**
     * 1 means liked; isLike returns false for 0 and for any other value.
     */
    public int islike = 0;
    public int replies;
    public String title = "";
    public ArrayList<String> images = new ArrayList<>();
    public long duration;

    /**
     * 热点
     */
    public ArrayList<RecommendTagsModel> tags = new ArrayList<>();
    /**
     * 所有话题标签
     */
    public ArrayList<String> all_tags = new ArrayList<>();
    public String url = "";//视频url

    public void launchVideo(Context context, boolean isShowReply) {
        if (isShowReply) {
            // The "TYPE_SHOW_REPLY" argument is passed only when replies should be shown. In both
            // branches vid is sent as its decimal string, so 7 becomes "7".
            VideoDetailsActivity.launch(context, vid + "", "TYPE_SHOW_REPLY");
        } else {
            VideoDetailsActivity.launch(context, vid + "");
        }
    }

    /**
     * 是否有图片
     */
    public boolean isHaveImages() {
        return CollectionUtil.isListMoreOne(images);
    }


    public boolean isLike() {
        return islike == 1;
    }

    public String getUrl() {
        // The url field is never returned as stored; it always goes through
        // VideoUrlUtil.getVideoUrl first.
        return VideoUrlUtil.getVideoUrl(url);
    }

    /**
     * Sets islike to 1 or 0 and moves likecount up or down by one, without checking whether the
     * state already matched.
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
        return "DynamicVideoModel{" +
                "vid=" + vid +
                ", likecount=" + likecount +
                ", islike=" + islike +
                ", replies=" + replies +
                ", title='" + title + '\'' +
                ", images=" + images +
                ", duration=" + duration +
                ", tags=" + tags +
                ", all_tags=" + all_tags +
                ", url='" + url + '\'' +
                '}';
    }
}
