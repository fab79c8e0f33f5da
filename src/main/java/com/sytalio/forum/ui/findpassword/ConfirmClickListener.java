/*
 * Forwards a tap on the step three confirm button to the activity's onConfirmClicked.
 */
package com.sytalio.forum.ui.findpassword;

import android.view.View;

/**
 * 第三步的确认按钮。
 */
class ConfirmClickListener implements View.OnClickListener {

    private final FindPasswordStepthreeActivity mActivity;

    ConfirmClickListener(FindPasswordStepthreeActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.onConfirmClicked();
    }
}
