/*
 * Wraps one LoadingPopView that shows a loading or error overlay anchored to a title bar.
 * showErrorView reuses the title bar remembered by the last showLoading call, so showLoading is
 * expected to come first.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.view.View;

/**
 * 页面状态浮层（盖在标题栏下方）：加载中，或调用方自己的错误页
 */
public class StatusViewHelper {

    private LoadingPopView mPopView;
    private View mTitleBar;

    public StatusViewHelper(Context context) {
        mPopView = new LoadingPopView(context);
    }

    public void showLoading(View titleBar) {
        mTitleBar = titleBar;
        mPopView.showPop(titleBar);
    }

    public void hideLoading() {
        mPopView.gone();
    }

    public void showErrorView(View errorView) {
        mPopView.setErrorView(errorView);
        if (!mPopView.isShowing()) {
            mPopView.showPop(mTitleBar);
        }
    }
}
