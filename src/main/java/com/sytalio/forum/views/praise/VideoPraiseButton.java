/*
 * Like button for a video. init stores the video id in a VideoLikeReq and makes it the request.
 * praise() requires login, logs a video-type click event and runs the base toggle and send.
 * praiseSuccess reports the video id, like type and count through PraiseUtil.praiseDiary unless
 * events are turned off.
 */
package com.sytalio.forum.views.praise;

import android.content.Context;
import android.util.AttributeSet;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.data.UserPreference;
import com.gm.login.ui.login.LoginActivity;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.VideoLikeReq;
import com.sytalio.forum.utils.data.PraiseUtil;

/**
 * 萌视界视频
 */
public class VideoPraiseButton extends BasePraiseButton {

    public VideoPraiseButton(Context context) {
        this(context, null);
    }

    public VideoPraiseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPraiseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    VideoLikeReq videoLikeReq = new VideoLikeReq();

    /**
     * Call this before the first click. req must be set before setLikeCount, because setLikeCount
     * writes into it.
     */
    public void init(String video_id, boolean isLike, int likeCount) {
        videoLikeReq.video_id = video_id;
        req = videoLikeReq;

        setLikeCount(likeCount, isLike);
    }

    @Override
    public void praise() {
        if (UserPreference.getInstance().isLogin()) {
            String umengType = ResUtil.getString(R.string.umeng_type_video);
            AnalysisUtil.onEvent(mContext, "LIKE_CLICK_COUNT", umengType);

            super.praise();
        } else {
            LoginActivity.launch(mContext);
        }
    }

    /**
     * When false, neither the optimistic toggle nor the rollback after a failure is reported.
     */
    boolean isNeedEvent = true;

    public void isNeedEvent(boolean isNeedEvent) {
        this.isNeedEvent = isNeedEvent;
    }

    @Override
    public void praiseSuccess() {
        if (isNeedEvent) {
            // The video id is parsed to a long and passed to PraiseUtil.praiseDiary with the new
            // like type and count.
            PraiseUtil.praiseDiary(FormatUtil.str2Long(videoLikeReq.video_id), getLikeType(), likeCount);
        }
    }
}
