/*
 * Handles the avatar upload result on PerfectInfoActivity. On success it copies the nickname and
 * sex into the activity's shared userUpdateReq and sends that request with a SendRequestCallback.
 * On either kind of failure it only closes the loading dialog after the base handling.
 */
package com.sytalio.forum.ui.register;

import com.gm.lib.http.RequestManager;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.LoadingDialogUtil;
import com.sytalio.forum.entity.upload.UploadResp;

/**
 * 完善资料页：头像传好后提交昵称和性别
 */
class AvatarUploadCallback extends GMApiHandler<UploadResp[]> {

    private final PerfectInfoActivity mActivity;

    AvatarUploadCallback(PerfectInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(UploadResp[] resp) {
        // The upload response is not read. Gender is 1 only when sex is exactly 男; any other
        // value, null included, gives 2.
        mActivity.userUpdateReq.nickname = mActivity.nickName;
        // 1：男 2：女
        mActivity.userUpdateReq.gender = "男".equals(mActivity.sex) ? 1 : 2;
        RequestManager.getInstance().request(mActivity, mActivity.userUpdateReq, new SendRequestCallback(mActivity));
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
