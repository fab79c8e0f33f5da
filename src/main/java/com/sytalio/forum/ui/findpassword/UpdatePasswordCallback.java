/*
 * On a saved new password, opens the step four finish page, closes step three, and always
 * dismisses the progress dialog.
 */
package com.sytalio.forum.ui.findpassword;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;

/**
 * 新密码已保存：进入第四步（完成页）。
 */
class UpdatePasswordCallback extends GMApiHandler<ResultModel> {

    private final FindPasswordStepthreeActivity mActivity;

    UpdatePasswordCallback(FindPasswordStepthreeActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(ResultModel resultModel) {
        FindPasswordStepFourActivity.start(mActivity);
        mActivity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Dismissing here covers both success and failure.
        GMProgressDialogUtil.cancelProgressDialog();
    }
}
