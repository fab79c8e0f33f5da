/*
 * Forwards a tap on the step one next button to the activity's onNextClicked.
 */
package com.sytalio.forum.ui.findpassword;

import android.view.View;

/**
 * 第一步的下一步按钮。
 */
class StepOneNextClickListener implements View.OnClickListener {

    private final FindPasswordStepOneActivity mActivity;

    StepOneNextClickListener(FindPasswordStepOneActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.onNextClicked();
    }
}
