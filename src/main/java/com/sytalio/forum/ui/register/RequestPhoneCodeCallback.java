/*
 * Handles the reply to requesting a registration code from RegisterFragment. On success it starts
 * RegisterPasswordActivity with the phone and true, and unlike BindPhoneCallback it leaves the
 * fragment's activity open. onFinish cancels the progress dialog whatever the outcome.
 */
package com.sytalio.forum.ui.register;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;

/**
 * 注册验证码已发送：进入输入验证码和密码的页面。
 */
class RequestPhoneCodeCallback extends GMApiHandler<ResultModel> {

    private final RegisterFragment mFragment;
    private final String mPhone;

    RequestPhoneCodeCallback(RegisterFragment fragment, String phone) {
        mFragment = fragment;
        mPhone = phone;
    }

    @Override
    public void onGMSuccess(ResultModel resultModel) {
        RegisterPasswordActivity.start(mFragment.mContext, mPhone, true);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        GMProgressDialogUtil.cancelProgressDialog();
    }
}
