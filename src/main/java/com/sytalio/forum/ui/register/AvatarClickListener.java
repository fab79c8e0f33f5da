/*
 * Click handler for the avatar on PerfectInfoActivity; every click calls showImageChooser on the
 * held activity.
 */
package com.sytalio.forum.ui.register;

import android.view.View;

/**
 * 完善资料页：点头像选择图片
 */
class AvatarClickListener implements View.OnClickListener {

    private final PerfectInfoActivity mActivity;

    AvatarClickListener(PerfectInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.showImageChooser();
    }
}
