/*
 * Forwards a tap on the image captcha to the step one activity, which changes the captcha image.
 */
package com.sytalio.forum.ui.findpassword;

import android.view.View;

/**
 * 点击图片验证码：换一张。
 */
class CaptchaImageClickListener implements View.OnClickListener {

    private final FindPasswordStepOneActivity mActivity;

    CaptchaImageClickListener(FindPasswordStepOneActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.onCaptchaClicked();
    }
}
