/*
 * Holds a user's reply to a forum post: the post's tid and title, the reply content and images,
 * and a numeric pid. launchPost opens the post detail screen by tid alone and forwards
 * isShowReply, and getTimeLine always returns an empty string.
 */
package com.sytalio.forum.entity.dynamic;

import android.content.Context;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicPostReplyModel implements Serializable {
    public String tid = "";
    public String title = "";
    public String content = "";
    public ArrayList<String> images = new ArrayList<>();
    /**
     * Unlike the other post models, pid is a long here, not a String.
     */
    public long pid;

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
        ClubPostDetailActivity.launch(context, tid, isShowReply);
    }

    @Override
    public String toString() {
        return "DynamicPostReplyModel{" +
                "tid='" + tid + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", images=" + images +
                '}';
    }
    
    public String getTimeLine() {
        return "";
    }
}
