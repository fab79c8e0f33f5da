/*
 * Forwards a tap on the finish page button to the activity's goToLogin method.
 */
package com.sytalio.forum.ui.findpassword;

import android.view.View;

/**
 * 完成后去登录。
 */
class GoLoginClickListener implements View.OnClickListener {

    private final FindPasswordStepFourActivity mActivity;

    GoLoginClickListener(FindPasswordStepFourActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.goToLogin();
    }
}
