/*
 * Handles a correct SMS code: it opens step three with the returned key and the activity's phone
 * number, and always dismisses the progress dialog when the request ends.
 */
package com.sytalio.forum.ui.findpassword;

import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.sytalio.forum.entity.findpassword.CheckCodeResp;

/**
 * 短信验证码正确：带着返回的 key 进入第三步设置新密码。
 */
class CheckCodeCallback extends GMApiHandler<CheckCodeResp> {

    private final FindPasswordSteptwoActivity mActivity;

    CheckCodeCallback(FindPasswordSteptwoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(CheckCodeResp resp) {
        FindPasswordStepthreeActivity.start(mActivity, resp.key, mActivity.phone);
        // Step two is closed so back does not return to the code entry.
        mActivity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The dialog is dismissed in onFinish, so it closes on failure as well as success.
        GMProgressDialogUtil.cancelProgressDialog();
    }
}
