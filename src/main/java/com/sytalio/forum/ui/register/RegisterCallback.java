/*
 * Completes registration on RegisterPasswordActivity: a successful reply's uid and token are saved
 * through LoginUtil, leaving the user logged in, and the activity finishes. onFinish cancels the
 * progress dialog for every outcome.
 */
package com.sytalio.forum.ui.register;

import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.entity.user.UserLoginResp;

/**
 * 注册成功：保存 uid 和 token（即已登录），关闭页面。
 */
class RegisterCallback extends GMApiHandler<UserLoginResp> {

    private final RegisterPasswordActivity mActivity;

    RegisterCallback(RegisterPasswordActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(UserLoginResp resp) {
        LoginUtil.saveUserBaseInfo(resp.uid, resp.token);
        mActivity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        GMProgressDialogUtil.cancelProgressDialog();
    }
}
