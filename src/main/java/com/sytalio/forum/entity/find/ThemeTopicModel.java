/*
 * Wrapper holding either a post or a video, chosen by type. launchDetail forwards to whichever one
 * isPost or isVideo confirms.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.sytalio.forum.entity.base.BasePostListModel;
import com.sytalio.forum.entity.base.BaseVideoListModel;

import java.io.Serializable;

public class ThemeTopicModel implements Serializable {
    public int type; // 2: 视频, 3: 帖子

    public BasePostListModel post;
    public BaseVideoListModel video;

    public boolean isPost() {
        return type == 3 && post != null;
    }

    public boolean isVideo() {
        return type == 2 && video != null;
    }

    @Override
    public String toString() {
        return "ThemeTopicModel{" +
                "type=" + type +
                ", post=" + post +
                ", video=" + video +
                '}';
    }

    /**
     * Needs both a matching type and a non-null model, so type 3 with a null post, or any type
     * other than 2 or 3, opens nothing.
     */
    public void launchDetail(Context context) {

        if (isPost()) {
            post.launchDetail(context);
        } else if (isVideo()) {
            video.launchDetail(context);
        }
    }
}
