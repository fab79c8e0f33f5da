/*
 * On a successful resend, shows the code-sent toast; the activity reference is kept but not used.
 */
package com.sytalio.forum.ui.findpassword;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;

/**
 * 重新发送短信验证码。
 */
class StepTwoValidateCallback extends GMApiHandler<ResultModel> {

    private final FindPasswordSteptwoActivity mActivity;

    StepTwoValidateCallback(FindPasswordSteptwoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(ResultModel resultModel) {
        GMToastUtil.showToast(R.string.register_get_code_success);
    }
}
