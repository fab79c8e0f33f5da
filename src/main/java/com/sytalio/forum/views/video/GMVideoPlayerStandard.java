/*
 * Adds a duration label, a shared mute setting and state callbacks to the JZ standard video
 * player. Each overridden UI-state hook calls the base first and then shows or hides the label,
 * which is visible only in the normal state on the home page type. The preparing, pause, complete
 * and error hooks also forward to an optional OnVideoStateListener. Volume is set from the static
 * isMute flag whenever playback is bound to this player or prepared.
 */
package com.sytalio.forum.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sytalio.forum.R;

public class GMVideoPlayerStandard extends JZVideoPlayerStandard {

    /**
     * 页面类型  首页
     */
    public static final int PAGE_TYPE_HOME = 1;
    /**
     * 页面类型 黑名单
     */
    public static final int PAGE_TYPE_BLACK_LIST = 2;
    /**
     * 页面类型 详情
     */
    public static final int PAGE_TYPE_DETAIL = 3;

    /**
     * Static, so one mute choice applies to every player instance. It is read only when switchMute
     * runs, so a change takes effect on the next call.
     */
    public static boolean isMute = true;

    public GMVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GMVideoPlayerStandard(Context context) {
        super(context);
    }

    /**
     * Null until init finds it in the layout; every method that touches it needs init to have run.
     */
    public TextView tv_video_duration;

    @Override
    public void init(Context context) {
        super.init(context);
        tv_video_duration = (TextView) findViewById(R.id.tv_video_duration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDuration(String duration, int viewState) {
        tv_video_duration.setText(duration);
        tv_video_duration.setVisibility(viewState);
    }

    /**
     * Sets the text but keeps the label hidden; the state hooks decide when it shows.
     */
    public void setDuration(String duration) {
        setDuration(duration, GONE);
    }


    public static interface OnVideoStateListener {

        void onStart();

        void onPrepareIng();

        void onPrepared();

        void onPause();

        void onComplete();

        void onError();
    }

    /**
     * No-op implementations, so a caller can override just the events it needs.
     */
    public static class SimpleVideoStateListener implements OnVideoStateListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onPrepareIng() {

        }

        @Override
        public void onPrepared() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError() {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_standard;
    }

    /**
     * Defaults to the detail page, where the label stays hidden even in the normal state.
     */
    public int pageType = PAGE_TYPE_DETAIL;

    @Override
    public void updateStartImage() {
        // Playing shows the pause icon, error hides both controls, and auto-complete shows the
        // repeat icon with the replay text. Any other state shows the play icon without changing
        // the button's visibility.
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.home_video_pause_icon);
            replayTextView.setVisibility(INVISIBLE);
        } else if (currentState == CURRENT_STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(INVISIBLE);
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.icon_video_play_repeat);
            replayTextView.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.home_video_play_icon);
            replayTextView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onStatePrepared() {
        // The listener's onPrepared fires from this hook; the separate onPrepared override only
        // reapplies mute.
        super.onStatePrepared();
        if (onVideoStateListener != null) {
            onVideoStateListener.onPrepared();
        }
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }


    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        if (pageType == PAGE_TYPE_HOME) //首页
        {
            tv_video_duration.setVisibility(VISIBLE);
        } else {
            tv_video_duration.setVisibility(GONE);
        }
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        tv_video_duration.setVisibility(GONE);
    }


    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        tv_video_duration.setVisibility(GONE);

        if (onVideoStateListener != null) {
            onVideoStateListener.onComplete();
        }
    }


    OnVideoStateListener onVideoStateListener;

    public void setOnVideoStateListener(OnVideoStateListener onVideoStateListener) {
        this.onVideoStateListener = onVideoStateListener;
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        tv_video_duration.setVisibility(GONE);

        if (onVideoStateListener != null) {
            onVideoStateListener.onError();
        }
    }

    @Override
    public void changeUiToPauseClear() {
        // Pause is reported from the pause-clear change, not from changeUiToPauseShow.
        super.changeUiToPauseClear();
        tv_video_duration.setVisibility(GONE);

        if (onVideoStateListener != null) {
            onVideoStateListener.onPause();
        }
    }


    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        tv_video_duration.setVisibility(GONE);
    }


    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        tv_video_duration.setVisibility(GONE);
    }


    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        tv_video_duration.setVisibility(GONE);
        if (onVideoStateListener != null) {
            onVideoStateListener.onPrepareIng();
        }
    }

    @Override
    public void playOnThisJzvd() {
        super.playOnThisJzvd();
        // Mute is applied here and again in onPrepared, so the static setting holds whichever way
        // playback reaches this player.
        switchMute();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        switchMute();
    }

    public void switchMute() {
        // Any exception from reaching the media interface is printed and ignored, which leaves the
        // volume unchanged.
        try {
            if (isMute) {
                // Both channels are set to 0 when muted and to 1, full volume, otherwise.
                JZMediaManager.instance().jzMediaInterface.setVolume(0.0f, 0.0f);
            } else {
                JZMediaManager.instance().jzMediaInterface.setVolume(1.0f, 1.0f);
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // Cleared after the base start, so a set value of the library's static Wi-Fi tip flag does
        // not carry over to the next start.
        WIFI_TIP_DIALOG_SHOWED = false;
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
    }
}
