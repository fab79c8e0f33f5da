/*
 * One home feed item. type selects which nested model applies: 1 post, 5 diary, 6 video, 8 ask.
 * setFollow changes follow state only on the model matching type, when that model's uid equals one
 * of the given keys. launchDetail ignores type and opens the first non-null model, in the order
 * post, diary, video, ask.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;

// type: 1 帖子, 5 日记, 6 视频, 8 问答
public class HomePageResp implements Serializable {
    public int type;
    public int timestamp;
    public String id;
    public DiaryModel diary;
    public VideoModel video;
    public PostModel post;
    public LatestAskModel ask; // 问 答模型

    // 点击关注传入对应的用户id,以及改变的结果,便于后续更改数据
    public void setFollow(ArrayList<String> keyList, boolean isFollow) {
        // Each key is checked against the same single model. Any type other than 1, 5, 6 or 8
        // changes nothing, and so does an empty keyList.
        for (String key : keyList) {
            if (type == 5) { // 日记
                // The model must be non-null and its uid must equal the key before setFollow runs.
                if (diary != null && diary.uid.equals(key)) {
                    diary.setFollow(isFollow);
                }
            } else if (type == 6) {
                if (video != null && video.uid.equals(key)) { // 视频
                    video.setFollow(isFollow);
                }
            } else if (type == 1) {
                if (post != null && post.uid.equals(key)) { // 帖
                    post.setFollow(isFollow);
                }
            } else if (type == 8) { // 问答
                if (ask != null && ask.uid.equals(key)) {
                    ask.setFollow(isFollow);
                }
            }
        }
    }

    // 跳转到详情
    public void launchDetail(Context context) {
        // The choice rests on which models are non-null, not on type. If post and diary are both
        // set, post opens, and if none are set nothing happens.
        if (post != null) {
            launchPost(context);
        } else if (diary != null) {
            launchDiary(context);
        } else if (video != null) {
            launchVideo(context);
        } else if (ask != null) {
            launchAsk(context);
        }
    }

    /**
     * Each launch helper is protected, so a subclass can replace how one kind of item opens.
     */
    protected void launchAsk(Context context) {
        ask.launchDetail(context);
    }

    protected void launchPost(Context context) {
        ClubPostDetailActivity.launch(context, post.tid);
    }

    protected void launchDiary(Context context) {
        MengDetailsActivity.launch(context, diary.id);
    }

    protected void launchVideo(Context context) {
        VideoDetailsActivity.launch(context, video.id);
    }

    /**
     * Prints type, timestamp, id and three of the models. The ask model is left out.
     */
    @Override
    public String toString() {
        return "HomePageResp{" +
                "type=" + type +
                ", timestamp=" + timestamp +
                ", id='" + id + '\'' +
                ", diary=" + diary +
                ", video=" + video +
                ", post=" + post +
                '}';
    }
}
