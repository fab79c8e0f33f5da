/*
 * Represents one mixed collection entry, where type says which of post, diary or video holds the
 * data. It uses CollectReq's TYPE_POST (1), TYPE_DIARY (5) and TYPE_VIDEO (6). Each isX check
 * needs both the matching type and a non-null payload, and isSupport is true when any of them
 * holds. launchDetail uses the same checks to open the matching detail screen and does nothing for
 * unsupported entries.
 */
package com.sytalio.forum.entity.collect;

import android.content.Context;

import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;

import java.io.Serializable;

public class CollectListResp implements Serializable {

    public String id;
    public int type;
    public CollectPostModel post;
    public CollectDiaryModel diary;
    public CollectVideoModel video;


    public boolean isPost() {
        return type == CollectReq.TYPE_POST && post != null;
    }

    public boolean isDiary() {
        return type == CollectReq.TYPE_DIARY && diary != null;
    }

    public boolean isVideo() {
        return type == CollectReq.TYPE_VIDEO && video != null;
    }

    public boolean isSupport() {
        return isPost() || isVideo() || isDiary();
    }

    public void launchDetail(Context from) {
        if (isPost()) {
            launchPost(from);
        } else if (isDiary()) {
            launchDiary(from);
        } else if (isVideo()) {
            launchVideo(from);
        }
    }

    protected void launchPost(Context from) {
        // Posts are opened by tid, while diaries and videos below are opened by id.
        ClubPostDetailActivity.launch(from, post.tid);
    }

    protected void launchDiary(Context from) {
        MengDetailsActivity.launch(from, diary.id);
    }

    protected void launchVideo(Context from) {
        VideoDetailsActivity.launch(from, video.id);
    }
}
