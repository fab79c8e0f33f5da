/*
 * Forwards every click, whatever view it came from, to the header view's iv_doctor method; it
 * keeps no other state.
 */
package com.sytalio.forum.ui.ask.views;

import android.view.View;

/**
 * 提问首页头部的分类图标点击：打开对应分类的提问
 */
class DoctorClickListener implements View.OnClickListener {

    private final AskHomeHeaderView mHeaderView;

    DoctorClickListener(AskHomeHeaderView headerView) {
        mHeaderView = headerView;
    }

    @Override
    public void onClick(View v) {
        mHeaderView.iv_doctor();
    }
}
