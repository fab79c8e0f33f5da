/*
 * Handles a resent registration code: success only shows the register_get_code_success toast.
 * Failures fall to the GMApiHandler defaults, and the held activity is not used.
 */
package com.sytalio.forum.ui.register;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;

/**
 * 重新发送注册验证码。
 */
class ResendCodeCallback extends GMApiHandler<ResultModel> {

    private final RegisterPasswordActivity mActivity;

    ResendCodeCallback(RegisterPasswordActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(ResultModel resultModel) {
        GMToastUtil.showToast(R.string.register_get_code_success);
    }
}
