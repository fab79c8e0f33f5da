/*
 * Click handler for the OK button on PerfectInfoActivity; every click calls submitInfo on the held
 * activity.
 */
package com.sytalio.forum.ui.register;

import android.view.View;

/**
 * 完善资料页：确定按钮，检查后提交
 */
class OkClickListener implements View.OnClickListener {

    private final PerfectInfoActivity mActivity;

    OkClickListener(PerfectInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.submitInfo();
    }
}
