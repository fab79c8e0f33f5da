/*
 * One entry of the latest-content feed: type says which of the four nested models is filled, and
 * the is* methods check type and payload together. isSupport is true only when one of those checks
 * passes, and launchDetail opens the detail screen for whichever payload is present.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;

import java.io.Serializable;

public class ContentLatestResp implements Serializable {
    public static final int TYPE_MODEL_POST = 1;
    public static final int TYPE_MODEL_DIARY = 5;
    public static final int TYPE_MODEL_VIDEO = 6;
    public static final int TYPE_MODEL_ASK = 8;
    /**
     * Codes 1, 5, 6 and 8 match the TYPE_MODEL constants; any other value makes every is* check
     * false.
     */
    public int type;      //1帖子 5日记 6视频 8问答

    public int id;
    public int uid;
    public int infoid;
    public int isChecker;
    public int created;
    public ContentLatestPostModel post;
    public ContentLatestDiaryModel diary;
    public ContentLatestVideoModel video;
    public ContentLatestAskModel ask;

    public ContentLatestResp() {
    }

    public boolean isPost() {
        return type == TYPE_MODEL_POST && post != null;
    }

    /**
     * Free and charged asks share type 8 and differ only in whether ask.expert is null, so for a
     * present ask exactly one of the two is true.
     */
    public boolean isFreeAsk() {
        return type == TYPE_MODEL_ASK && ask != null && ask.expert == null;
    }

    public boolean isChargeAsk() {
        return type == TYPE_MODEL_ASK && ask != null && ask.expert != null;
    }

    public boolean isDiary() {
        return type == TYPE_MODEL_DIARY && diary != null;
    }

    public boolean isVideo() {
        return type == TYPE_MODEL_VIDEO && video != null;
    }

    public boolean isSupport() {
        return isPost() || isFreeAsk() || isChargeAsk() || isDiary() || isVideo();

    }

    /**
     * Chooses by which payload is non-null, not by type, checking post, diary, video and ask in
     * that order; with none set, nothing opens. An ask goes through
     * ContentLatestAskModel.launchDetail, which picks the free or charged page itself.
     */
    public void launchDetail(Context mContext) {
        if (post != null) {
            launchPost(mContext);
        } else if (diary != null) {
            launchDiary(mContext);
        } else if (video != null) {
            launchVideo(mContext);
        } else if (ask != null){
            launchAsk(mContext);
        }
    }

    /**
     * Each launch helper reads its payload directly, so it relies on launchDetail having found
     * that payload non-null.
     */
    protected void launchAsk(Context mContext){
        ask.launchDetail(mContext);
    }

    protected void launchPost(Context mContext) {
        ClubPostDetailActivity.launch(mContext, post.tid);
    }

    protected void launchDiary(Context mContext) {
        MengDetailsActivity.launch(mContext, diary.id);
    }

    protected void launchVideo(Context mContext) {
        VideoDetailsActivity.launch(mContext, video.id);
    }
}
