/*
 * Shows the code-sent toast when the SMS resend for the old number succeeds. Failure callbacks are
 * not overridden, and this handler does not touch the progress dialog.
 */
package com.sytalio.forum.ui.setting.set_phonebound;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;

/**
 * 重新发送旧手机号的验证码。
 */
class OldPhoneSmsHandler extends GMApiHandler<ResultModel> {

    private final OldCodePhoneBoundActivity mActivity;

    OldPhoneSmsHandler(OldCodePhoneBoundActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(ResultModel resultModel) {
        GMToastUtil.showToast(R.string.register_get_code_success);
    }
}
