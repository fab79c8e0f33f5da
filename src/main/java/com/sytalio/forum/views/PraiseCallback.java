/*
 * Response handler for a praise request made by a PraisePostButton. On success it sets the
 * button's option checked and then tells its completeListener with the button and its position. On
 * a server or network failure the base handler runs first, then the option is set unchecked.
 */
package com.sytalio.forum.views;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.award.AwardModel;

/**
 * 点赞请求的结果：成功时切换选中状态并通知监听，失败时只恢复按钮可点
 */
class PraiseCallback extends GMApiHandler<AwardModel> {

    private final PraisePostButton mButton;

    PraiseCallback(PraisePostButton button) {
        mButton = button;
    }

    @Override
    public void onGMSuccess(AwardModel model) {
        mButton.setOptionChecked(true);
        if (mButton.completeListener != null) {
            mButton.completeListener.onComplete(mButton, mButton.position);
        }
    }

    @Override
    public void onGMFail(ResultModel resultModel) {
        super.onGMFail(resultModel);
        mButton.setOptionChecked(false);
    }

    @Override
    public void onNetFail(ResultModel resultModel) {
        super.onNetFail(resultModel);
        mButton.setOptionChecked(false);
    }
}
