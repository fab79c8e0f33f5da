/*
 * Holds a diary reply entry for the activity feed: the diary's id, its title, the reply text and
 * attached images. launchDiary opens the diary detail screen for did.
 */
package com.sytalio.forum.entity.dynamic;

import android.content.Context;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.ui.detail.MengDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicDiaryReplyModel implements Serializable {

    public String did = "";//日志id
    public String title = "";
    public String content = "";

    /**
     * 附带的图片
     */
    public ArrayList<String> images = new ArrayList<>();

    public String getTimeLine() {
        // Always yields an empty string.
        return "";
    }

    public boolean isHaveImages() {
        // Passes images to CollectionUtil.isListMoreOne and returns its answer.
        return CollectionUtil.isListMoreOne(images);
    }

    public void launchDiary(Context context, boolean isLaunchReply) {
        // Opens the diary itself by did, since the entry carries no separate reply id.
        MengDetailsActivity.launch(context, did);
    }

    @Override
    public String toString() {
        return "DynamicDiaryReplyModel{" +
                "did='" + did + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", images=" + images +
                '}';
    }
}
