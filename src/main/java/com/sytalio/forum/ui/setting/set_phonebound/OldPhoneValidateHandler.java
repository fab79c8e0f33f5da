/*
 * Runs after the old number is checked. On success it passes the server's replace_mark to
 * NewPhoneBoundActivity and closes the current page, so going back does not return to the
 * old-number step. onFinish dismisses the progress dialog.
 */
package com.sytalio.forum.ui.setting.set_phonebound;

import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.sytalio.forum.entity.setting.ChangeBindPhoneResp;

/**
 * 旧手机号验证通过：带着 replace_mark 进入输入新手机号的页面。
 */
class OldPhoneValidateHandler extends GMApiHandler<ChangeBindPhoneResp> {

    private final OldCodePhoneBoundActivity mActivity;

    OldPhoneValidateHandler(OldCodePhoneBoundActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(ChangeBindPhoneResp resp) {
        // Passes replace_mark straight through from this reply, without checking it.
        NewPhoneBoundActivity.start(mActivity, resp.replace_mark);
        mActivity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        GMProgressDialogUtil.cancelProgressDialog();
    }
}
