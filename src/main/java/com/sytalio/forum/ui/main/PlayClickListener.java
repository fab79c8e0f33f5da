/*
 * Toggles intro video playback using the activity's shared videoStarted flag. It pauses while
 * playing and otherwise resumes from the saved videoPosition.
 */
package com.sytalio.forum.ui.main;

import android.view.View;

/**
 * 引导页视频上的按钮：播放中则暂停，否则从暂停处继续播放
 */
class PlayClickListener implements View.OnClickListener {

    private final AppIntroduceActivity mActivity;

    PlayClickListener(AppIntroduceActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (mActivity.videoStarted) {
            AppIntroduceActivity.callPauseVideo(mActivity, true);
        } else {
            AppIntroduceActivity.callStartVideo(mActivity, mActivity.videoPosition);
        }
    }
}
