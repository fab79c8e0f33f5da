/*
 * A like button for a video. bindVideo points the base button's request at a reusable VideoLikeReq
 * and sets the shown count and state. Taps from a logged-in user are counted as a statistics event
 * and passed to the base praise logic, while logged-out users are sent to login instead. After a
 * praise, onPraised passes the new like state and count to PraiseUtil.
 */
package com.sytalio.forum.ui.detail.views;

import android.content.Context;
import android.util.AttributeSet;

import com.gm.common.utils.IdUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.user.UserManager;
import com.gm.login.ui.login.LoginActivity;
import com.gm.statistics.event.StatisticsHelper;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.VideoLikeReq;
import com.sytalio.forum.utils.data.PraiseUtil;
import com.sytalio.forum.views.BasePraiseButton;

public class VideoPraiseButton extends BasePraiseButton {
    /**
     * One request object is reused by every bindVideo call, and only its video_id changes.
     */
    VideoLikeReq videoLikeReq = new VideoLikeReq();

    /**
     * Starts true and is not changed in this class; when false, onPraised skips the PraiseUtil
     * update.
     */
    boolean likeEnabled = true;

    public VideoPraiseButton(Context context) {
        this(context, null);
    }

    public VideoPraiseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPraiseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called before any tap, because it is what sets the base class's request.
     */
    public void bindVideo(String id, boolean isLike, int count) {
        videoLikeReq.video_id = id;
        request = videoLikeReq;

        updateState(count, isLike);
    }


    @Override
    public void requestPraise() {
        if (UserManager.getInstance().isLogin()) {
            String type = ResourceUtils.getString(R.string.umeng_type_video);
            StatisticsHelper.onEvent(context, "LIKE_CLICK_COUNT", type);

            super.requestPraise();
        } else {
            LoginActivity.launch(context);
        }
    }

    @Override
    public void onPraised() {
        if (likeEnabled) {
            // The string video id is parsed for PraiseUtil, along with the current like type and
            // praiseCount.
            PraiseUtil.praiseVideo(IdUtils.parseId(videoLikeReq.video_id), getLikeType(), praiseCount);
        }
    }

}
