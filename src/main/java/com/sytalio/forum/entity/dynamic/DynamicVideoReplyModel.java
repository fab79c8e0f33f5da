/*
 * Holds a user's reply on a video: the video's vid and title, the reply content and its images.
 * launchVideo opens the video detail screen by vid.
 */
package com.sytalio.forum.entity.dynamic;

import android.content.Context;

import com.sytalio.forum.ui.detail.VideoDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicVideoReplyModel implements Serializable {

    public long vid;
    public String title = "";
    public String content = "";
    public ArrayList<String> images = new ArrayList<>();

    public void launchVideo(Context context, boolean isShowReply) {
        if (isShowReply) {
            // vid is sent as its decimal text. Only when isShowReply is true does the call carry
            // the "TYPE_SHOW_REPLY" argument.
            VideoDetailsActivity.launch(context, vid + "", "TYPE_SHOW_REPLY");
        } else {
            VideoDetailsActivity.launch(context, vid + "");
        }
    }

    @Override
    public String toString() {
        return "DynamicVideoReplyModel{" +
                "vid=" + vid +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", images=" + images +
                '}';
    }
}
