/*
 * Confirm action of the exit dialog on RegisterPasswordActivity: onSureClick finishes the
 * activity, and cancel keeps the base listener's behaviour.
 */
package com.sytalio.forum.ui.register;

import com.gm.lib.utils.GMAlertDialogUtil;

/**
 * 确认中断注册：关闭页面。
 */
class ExitDialogCallback extends GMAlertDialogUtil.IOnAlertButtonClickedListener {

    private final RegisterPasswordActivity mActivity;

    ExitDialogCallback(RegisterPasswordActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onSureClick() {
        mActivity.finish();
    }
}
