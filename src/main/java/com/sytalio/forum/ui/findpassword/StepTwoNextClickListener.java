/*
 * Forwards a tap on the step two next button to the activity's onNextClicked.
 */
package com.sytalio.forum.ui.findpassword;

import android.view.View;

/**
 * 第二步的下一步按钮。
 */
class StepTwoNextClickListener implements View.OnClickListener {

    private final FindPasswordSteptwoActivity mActivity;

    StepTwoNextClickListener(FindPasswordSteptwoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.onNextClicked();
    }
}
