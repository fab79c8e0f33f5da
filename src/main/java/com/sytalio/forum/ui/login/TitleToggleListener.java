/*
 * Switches the login screen between its register and login fragments when the title-bar toggle
 * changes. It also sets the title to the matching label passed in at construction.
 */
package com.sytalio.forum.ui.login;

import android.widget.CompoundButton;

/**
 * 标题栏右边的开关：选中时显示注册，否则显示登录，标题跟着换。
 */
class TitleToggleListener implements CompoundButton.OnCheckedChangeListener {

    private final UserLoginActivity mActivity;
    private final String mRegisterText;
    private final String mLoginText;

    TitleToggleListener(UserLoginActivity activity, String registerText, String loginText) {
        mActivity = activity;
        mRegisterText = registerText;
        mLoginText = loginText;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means register mode. The title is set before the fragment swap, and both act on
        // the same activity, which must already have its titleBar.
        if (isChecked) {
            mActivity.titleBar.setTitleText(mRegisterText);
            mActivity.showRegisterFragment();
        } else {
            mActivity.titleBar.setTitleText(mLoginText);
            mActivity.showLoginFragment();
        }
    }
}
