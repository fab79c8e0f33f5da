/*
 * After the pet image upload, puts the first returned id into the activity's petUpdateReq as
 * dog_avatar and calls updatePet. Failures only close the loading dialog.
 */
package com.sytalio.forum.ui.register;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.LoadingDialogUtil;
import com.sytalio.forum.entity.upload.UploadResp;

/**
 * 完善资料页：宠物头像传好后更新宠物资料
 */
class PetImageUploadCallback extends GMApiHandler<UploadResp[]> {

    private final PerfectInfoActivity mActivity;

    PetImageUploadCallback(PerfectInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(UploadResp[] resp) {
        // An empty response leaves dog_avatar as it was, but updatePet still runs.
        if (resp.length > 0) {
            mActivity.petUpdateReq.dog_avatar = resp[0].id;
        }
        mActivity.updatePet();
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
