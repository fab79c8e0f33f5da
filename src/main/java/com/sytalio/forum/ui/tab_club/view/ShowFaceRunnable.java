/*
 * A Runnable that makes the layout's emoji panel visible, so that showing it can be posted to run
 * later.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.view.View;

/**
 * 键盘收起后显示表情面板
 */
class ShowFaceRunnable implements Runnable {

    private final PostFloorBottomReplyLayout mLayout;

    ShowFaceRunnable(PostFloorBottomReplyLayout layout) {
        mLayout = layout;
    }

    @Override
    public void run() {
        // Only shows the panel; nothing is hidden here.
        mLayout.faceLayout.setVisibility(View.VISIBLE);
    }
}
