/*
 * Holds the RegisterPasswordActivity and routes every click to showExitDialog, so this button
 * never closes the page itself.
 */
package com.sytalio.forum.ui.register;

import android.view.View;

/**
 * 标题栏返回键：和系统返回键一样先询问。
 */
class BackClickListener implements View.OnClickListener {

    private final RegisterPasswordActivity mActivity;

    BackClickListener(RegisterPasswordActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.showExitDialog();
    }
}
