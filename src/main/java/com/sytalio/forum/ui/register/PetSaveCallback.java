/*
 * Keeps the first returned pet as the activity's pet, which the later submit updates; an empty
 * array leaves pet unchanged.
 */
package com.sytalio.forum.ui.register;

import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.LoadingDialogUtil;
import com.sytalio.forum.entity.pet.PetResp;

/**
 * 完善资料页：记下注册时生成的宠物，提交时更新它
 */
class PetSaveCallback extends GMApiHandler<PetResp[]> {

    private final PerfectInfoActivity mActivity;

    PetSaveCallback(PerfectInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(PetResp[] pets) {
        if (pets.length > 0) {
            mActivity.pet = pets[0];
        }
    }

    @Override
    public void onFinish() {
        // Closing the dialog in onFinish rather than onGMSuccess covers failed requests as well.
        super.onFinish();
        // 用户资料和宠物都取完，关掉进入页面时的加载框
        LoadingDialogUtil.dismiss();
    }
}
