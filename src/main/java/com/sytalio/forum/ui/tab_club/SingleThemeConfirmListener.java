/*
 * Handles a click by first reporting it to VdsAgent, then calling confirmSelection on the
 * ClubSingleThemeActivity given to the constructor. Choosing what to return and closing the page
 * are left to that method.
 */
package com.sytalio.forum.ui.tab_club;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 标题栏“确定”：把选中的主题带回上一页
 */
class SingleThemeConfirmListener implements View.OnClickListener {

    private final ClubSingleThemeActivity mActivity;

    SingleThemeConfirmListener(ClubSingleThemeActivity activity) {
        mActivity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        mActivity.confirmSelection();
    }
}
