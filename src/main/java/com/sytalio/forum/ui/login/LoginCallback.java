/*
 * Handles a successful login: it stores uid and token, remembers the typed login name, loads the
 * user profile, and always dismisses the progress dialog.
 */
package com.sytalio.forum.ui.login;

import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.entity.user.UserLoginResp;

/**
 * 登录成功：保存 uid 和 token，记住登录名（下次填入），再取用户资料。
 */
class LoginCallback extends GMApiHandler<UserLoginResp> {

    private final UserLoginFragment mFragment;

    LoginCallback(UserLoginFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onGMSuccess(UserLoginResp resp) {
        LoginUtil.saveUserBaseInfo(resp.uid, resp.token);
        // The name is read from the edit field when the response arrives, so text changed during
        // the request is what gets saved.
        GMPrefUtils.getInstance().saveString("key_login_id", mFragment.userNameEdit.getText().toString());
        mFragment.loadUserDetail();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The dialog closes in onFinish, on both success and failure.
        GMProgressDialogUtil.cancelProgressDialog();
    }
}
