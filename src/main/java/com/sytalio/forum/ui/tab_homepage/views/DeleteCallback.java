/*
 * Handles a successful delete reply from a GMApiHandler request by showing a toast and hiding the
 * DeleteButton it was built with, so the button can no longer be tapped.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.view.View;

import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.ToastUtils;

/**
 * 删除成功：提示并隐藏删除按钮
 */
class DeleteCallback extends GMApiHandler<Object> {

    private final DeleteButton mButton;

    DeleteCallback(DeleteButton button) {
        mButton = button;
    }

    @Override
    public void onGMSuccess(Object result) {
        ToastUtils.show("删除成功");
        mButton.setVisibility(View.GONE);
    }
}
