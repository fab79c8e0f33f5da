/*
 * After the change-number SMS is sent, opens OldCodePhoneBoundActivity for the phone held by
 * PhoneBoundActivity, and leaves that activity open. onFinish dismisses the progress dialog.
 */
package com.sytalio.forum.ui.setting.set_phonebound;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;

/**
 * 发送更换手机号的验证码：成功后进入旧手机号验证页面。
 */
class ReplaceSmsHandler extends GMApiHandler<ResultModel> {

    private final PhoneBoundActivity mActivity;

    ReplaceSmsHandler(PhoneBoundActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(ResultModel resultModel) {
        // phone is read when the reply arrives, not when the request was sent.
        OldCodePhoneBoundActivity.start(mActivity, mActivity.phone);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        GMProgressDialogUtil.cancelProgressDialog();
    }
}
