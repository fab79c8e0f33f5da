/*
 * Treats a successful user-detail fetch as the end of login: it shows a toast and finishes the
 * fragment's host.
 */
package com.sytalio.forum.ui.login;

import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.entity.user.UserDetailInfoResp;

/**
 * 用户资料取回：登录完成，关闭登录页面。
 */
class UserDetailCallback extends GMApiHandler<UserDetailInfoResp> {

    private final UserLoginFragment mFragment;

    UserDetailCallback(UserLoginFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onGMSuccess(UserDetailInfoResp resp) {
        GMToastUtil.showToast("登录成功");
        // Finishing mContext closes the whole login screen, not just this fragment.
        mFragment.mContext.finish();
    }
}
