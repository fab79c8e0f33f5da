/*
 * Click listener that reports the click to VdsAgent and then asks its PraisePostButton to send the
 * praise request.
 */
package com.sytalio.forum.views;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 点赞按钮的点击：发送点赞/取消点赞请求
 */
class PraiseClickListener implements View.OnClickListener {

    private final PraisePostButton mButton;

    PraiseClickListener(PraisePostButton button) {
        mButton = button;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        mButton.sendPraise();
    }
}
