/*
 * Forwards a tap on the resend button to the step two activity's onResendClicked.
 */
package com.sytalio.forum.ui.findpassword;

import android.view.View;

/**
 * 重新发送短信验证码。
 */
class ResendCodeClickListener implements View.OnClickListener {

    private final FindPasswordSteptwoActivity mActivity;

    ResendCodeClickListener(FindPasswordSteptwoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.onResendClicked();
    }
}
