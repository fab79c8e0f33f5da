/*
 * Resets the intro activity's shared playback state when the video ends. The next
 * PlayClickListener click then starts from position 0, with the cover and play icon showing again.
 */
package com.sytalio.forum.ui.main;

import android.media.MediaPlayer;
import android.view.View;

import com.sytalio.forum.R;

/**
 * 引导页视频播完：盖上封面，显示播放按钮，下次从头播放
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    private final AppIntroduceActivity mActivity;

    VideoCompletionListener(AppIntroduceActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mActivity.videoStarted = false;
        mActivity.videoPosition = 0;
        mActivity.videoCover.setVisibility(View.VISIBLE);
        mActivity.pauseButton.setImageResource(R.drawable.video_player_bg);
    }
}
