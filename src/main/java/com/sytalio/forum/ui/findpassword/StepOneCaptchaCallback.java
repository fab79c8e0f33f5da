/*
 * On a successful captcha request, shows the returned image URL in the step one activity's
 * codeImage view.
 */
package com.sytalio.forum.ui.findpassword;

import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.ImageLoaderUtil;
import com.sytalio.forum.entity.findpassword.CaptchaResp;

/**
 * 图片验证码取回后显示出来。
 */
class StepOneCaptchaCallback extends GMApiHandler<CaptchaResp> {

    private final FindPasswordStepOneActivity mActivity;

    StepOneCaptchaCallback(FindPasswordStepOneActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(CaptchaResp resp) {
        ImageLoaderUtil.display(resp.image, mActivity.codeImage);
    }
}
