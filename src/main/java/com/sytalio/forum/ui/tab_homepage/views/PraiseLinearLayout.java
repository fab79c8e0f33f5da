/*
 * Like icon plus count text for diaries (type 0), videos (1) and shares (3). bind fills the
 * requests with the id, sets icon state and count, then makes this view its own click listener. A
 * click checks login, animates the icon and calls like(), which sends the request matching type,
 * asking for the opposite of the icon's selected state. setMyChecked flips the state, moves the
 * count and passes the count view to the listener. likeIcon and likeCountView are not assigned in
 * this class; PraiseLinearLayout_ sets them after inflating its layout, and bind and setMyChecked
 * use them.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.analytics.util.AnalyticsHelper;
import com.gm.common.utils.NumberFormatter;
import com.gm.common.utils.ResourceHelper;
import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.RequestManager;
import com.gm.lib.user.UserManager;
import com.gm.login.ui.login.LoginActivity;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.LikeMengReq;
import com.sytalio.forum.entity.homepage.SharelikeReq;
import com.sytalio.forum.entity.homepage.VideoLikeReq;
import com.sytalio.forum.utils.AnimationUtil;

/**
 * 日记、分享、视频 点中喜欢
 *
 */
public class PraiseLinearLayout extends LinearLayout implements View.OnClickListener {
    Context context;
    LikeMengReq diaryLikeRequest;
    VideoLikeReq videoLikeRequest;
    SharelikeReq shareLikeRequest;
    private OnPraiseCompleteListener completeListener;
    /**
     * The icon's selected state is the liked state.
     */
    ImageView likeIcon;

    TextView likeCountView;
    private int likeCount;
    /**
     * Only 0, 1 and 3 have branches; any other value sends no request, though the analytics event
     * still fires.
     */
    int type;

    public PraiseLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public PraiseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PraiseLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors so each one creates the same request objects.
     */
    private void init(Context context) {
        diaryLikeRequest = new LikeMengReq();
        videoLikeRequest = new VideoLikeReq();
        shareLikeRequest = new SharelikeReq();
        this.context = context;
    }

    public void bind(String diary_id, boolean isLiked, int likeCount, int type) {
        this.diaryLikeRequest.diary_id = diary_id;
        this.videoLikeRequest.video_id = diary_id;
        // The share request needs an int id, so the string is converted.
        this.shareLikeRequest.id = NumberFormatter.toInt( diary_id);
        this.likeCount = likeCount;
        this.type = type;
        setPraiseStatus(isLiked);
        likeCountView.setText(likeCount + "");
        // The click listener is set only here, so a view that has not been bound does not react to
        // clicks.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // LoginUtil checks login first; like() checks again and opens login when needed.
        if (LoginUtil.checkLogin(context)) {
            // The animation starts before the request, without waiting for its reply.
            AnimationUtil.play(likeIcon);
            like();
        }
    }

    public void like() {
        if (UserManager.getInstance().isLogin()) {
            //友盟统计
            String umengType = ResourceHelper.getString(R.string.umeng_type_post);
            if (type == 0) {
                umengType = ResourceHelper.getString(R.string.umeng_type_image);
                sendLike(diaryLikeRequest);
            } else if (type == 1) {
                umengType = ResourceHelper.getString(R.string.umeng_type_video);
                sendLike(videoLikeRequest);
            } else if (type == 3) {
                sendLike(shareLikeRequest);
            }
            AnalyticsHelper.onEvent(context, "LIKE_CLICK_COUNT", umengType);
        } else {
            LoginActivity.launch(context);
        }
    }


    public void setOnClickCompleteListener(OnPraiseCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    final void setMyChecked(Boolean isLiked) {
        // Re-enables the view whatever the outcome.
        setEnabled(true);
        if (isLiked) {
            // A true flag flips the state: 3 likes unselected becomes selected showing 4;
            // unselecting at 0 keeps 0.
            setPraiseStatus(!likeIcon.isSelected());
            if (likeIcon.isSelected()) {
                likeCountView.setText(++likeCount + "");
            } else if (likeCount > 0) {
                likeCountView.setText(--likeCount + "");
            }
            if (completeListener != null) {
                // The listener receives the count TextView, not the number; getLikeCount gives the
                // updated value.
                completeListener.onComplete(likeCountView);
            }
        } else {
            // A false flag reapplies the current state, leaving it unchanged.
            setPraiseStatus(likeIcon.isSelected());
        }
    }

    private void sendLike(BaseRequest request) {
        if (type == 0) {
            // Asks for the opposite of the icon state: an unselected icon sends like=true.
            diaryLikeRequest.setLike(!likeIcon.isSelected());
        } else if (type == 1) {
            videoLikeRequest.setLike(!likeIcon.isSelected());
        } else if (type == 3) {
            shareLikeRequest.setLike(!likeIcon.isSelected());
        }
        RequestManager.getInstance().send(context, request, new PraiseCallback(this));
    }

    private void setPraiseStatus(boolean mIsPraised) {
        // Icon and count text share the selected state so both show the same state.
        likeIcon.setSelected(mIsPraised);
        likeCountView.setSelected(mIsPraised);
    }

    public int getLikeCount() {
        return likeCount;
    }

    public interface OnPraiseCompleteListener {
        void onComplete(TextView view);
    }
}
