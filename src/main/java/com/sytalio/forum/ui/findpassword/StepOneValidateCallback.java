/*
 * Handles a passed step one check by opening step two with the phone, captcha key and code, and
 * dismissing the progress dialog when the request ends.
 */
package com.sytalio.forum.ui.findpassword;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;

/**
 * 手机号和图片验证码通过，短信已发出：进入第二步，带上手机号、验证码的 key 和图片验证码（重发时再用）。
 */
class StepOneValidateCallback extends GMApiHandler<ResultModel> {

    private final FindPasswordStepOneActivity mActivity;
    private final String mPhone;
    private final String mCode;

    StepOneValidateCallback(FindPasswordStepOneActivity activity, String phone, String code) {
        mActivity = activity;
        mPhone = phone;
        mCode = code;
    }

    @Override
    public void onGMSuccess(ResultModel resultModel) {
        // The captcha key is read from the activity when the response arrives, not when the
        // request was made, so a newer key set in between is the one sent.
        FindPasswordSteptwoActivity.start(mActivity, mPhone, mActivity.captchaKey, mCode);
        mActivity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        GMProgressDialogUtil.cancelProgressDialog();
    }
}
