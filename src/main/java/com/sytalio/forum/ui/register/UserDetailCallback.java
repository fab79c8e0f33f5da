/*
 * First step of loading PerfectInfoActivity: stores the fetched user details as userDetail and
 * hands their dogids to updateDogIds, which goes on to fetch the pet. On either kind of failure,
 * the loading dialog opened for the page is closed here.
 */
package com.sytalio.forum.ui.register;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.LoadingDialogUtil;
import com.sytalio.forum.entity.user.UserDetailInfoResp;

/**
 * 完善资料页：取回用户资料，再按其中的宠物 id 取宠物
 */
class UserDetailCallback extends GMApiHandler<UserDetailInfoResp> {

    private final PerfectInfoActivity mActivity;

    UserDetailCallback(PerfectInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(UserDetailInfoResp resp) {
        mActivity.userDetail = resp;
        mActivity.updateDogIds(resp.dogids);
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
