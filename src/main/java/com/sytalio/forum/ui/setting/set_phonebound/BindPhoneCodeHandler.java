/*
 * Shows the code-sent toast when the server accepts a resend from CodePhoneBoundActivity. The
 * response body is not read, and failures get GMApiHandler's own handling because they are not
 * overridden here.
 */
package com.sytalio.forum.ui.setting.set_phonebound;

import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.setting.BindPhoneResp;

/**
 * 重新发送绑定手机号的验证码。
 */
class BindPhoneCodeHandler extends GMApiHandler<BindPhoneResp> {

    private final CodePhoneBoundActivity mActivity;

    BindPhoneCodeHandler(CodePhoneBoundActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(BindPhoneResp resp) {
        GMToastUtil.showToast(R.string.register_get_code_success);
    }
}
