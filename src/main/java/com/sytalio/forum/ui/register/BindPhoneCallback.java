/*
 * Handles the reply to sending a bind-phone code from RegisterFragment. On success it opens
 * CodePhoneBoundActivity with the phone, the fragment's replaceMark and the server's needPassWord
 * flag, then finishes the fragment's host activity. onFinish cancels the progress dialog on every
 * outcome.
 */
package com.sytalio.forum.ui.register;

import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.sytalio.forum.entity.setting.BindPhoneResp;
import com.sytalio.forum.ui.setting.set_phonebound.CodePhoneBoundActivity;

/**
 * 绑定号码的验证码已发送：进入输入验证码的页面，是否要设置密码由返回结果决定。
 */
class BindPhoneCallback extends GMApiHandler<BindPhoneResp> {

    private final RegisterFragment mFragment;
    private final String mPhone;

    BindPhoneCallback(RegisterFragment fragment, String phone) {
        mFragment = fragment;
        mPhone = phone;
    }

    @Override
    public void onGMSuccess(BindPhoneResp resp) {
        CodePhoneBoundActivity.start(mFragment.mContext, mPhone, mFragment.replaceMark, resp.isNeedPassWord());
        mFragment.mContext.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        GMProgressDialogUtil.cancelProgressDialog();
    }
}
