/*
 * Marks the user half of the profile submit as done by setting userInfoReady and calling
 * finishIfReady. PetUpdateCallback does the same with petInfoReady, so the two replies can come in
 * either order. Failures close only the loading dialog.
 */
package com.sytalio.forum.ui.register;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.LoadingDialogUtil;

/**
 * 完善资料页：用户资料更新成功，两边都好了就离开
 */
class SendRequestCallback extends GMApiHandler<Object> {

    private final PerfectInfoActivity mActivity;

    SendRequestCallback(PerfectInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(Object result) {
        mActivity.userInfoReady = true;
        mActivity.finishIfReady();
    }

    @Override
    public void onGMFail(ResultModel resultModel) {
        super.onGMFail(resultModel);
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void onNetFail(ResultModel resultModel) {
        super.onNetFail(resultModel);
        LoadingDialogUtil.dismiss();
    }
}
