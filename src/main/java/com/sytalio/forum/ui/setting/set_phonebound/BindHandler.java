/*
 * Reacts to the server reply to the binding code submitted from CodePhoneBoundActivity. On success
 * the message is picked and the activity is closed. onFinish dismisses the progress dialog held by
 * GMProgressDialogUtil.
 */
package com.sytalio.forum.ui.setting.set_phonebound;

import com.gm.common.utils.StringUtil;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;

/**
 * 提交验证码绑定手机号：成功后提示并关闭页面。有 replaceMark 时是更换手机号。
 */
class BindHandler extends GMApiHandler<Object> {

    private final CodePhoneBoundActivity mActivity;

    BindHandler(CodePhoneBoundActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(Object o) {
        // replaceMark is read from the activity when the reply arrives; an empty value picks the
        // first-binding message.
        if (StringUtil.isEmpty(mActivity.replaceMark)) {
            GMToastUtil.showToast(R.string.bind_success);
        } else {
            GMToastUtil.showToast(R.string.update_phone_success);
        }
        mActivity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        GMProgressDialogUtil.cancelProgressDialog();
    }
}
