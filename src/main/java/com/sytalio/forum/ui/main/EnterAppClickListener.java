/*
 * Ends the intro screen. On a first launch it opens MainActivity before finishing; otherwise it
 * only finishes, returning to the screen that opened it.
 */
package com.sytalio.forum.ui.main;

import android.view.View;

/**
 * 引导页最后一页：首次启动进入首页，否则直接关闭引导页
 */
class EnterAppClickListener implements View.OnClickListener {

    private final AppIntroduceActivity mActivity;

    EnterAppClickListener(AppIntroduceActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (mActivity.isFirst) {
            MainActivity.launch(mActivity);
        }
        mActivity.finish();
    }
}
