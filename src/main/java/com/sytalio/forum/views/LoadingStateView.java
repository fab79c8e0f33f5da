/*
 * Drives one LoadingPopView anchored below a title bar through the loading, empty, failed and
 * no-network states. The title bar must be bound, through bindTitleBar or showLoading(View),
 * before any state is shown, since the popup is posted through it.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.view.View;

import com.sytalio.forum.R;

/**
 * 页面加载状态：盖在标题栏下方的加载中、空数据、加载失败、无网络（由 LoadingPopView 显示）
 */
public class LoadingStateView {

    private LoadingPopView mPopView;
    /**
     * Used as the popup's anchor; it stays null until bound.
     */
    private View mTitleBar;

    public LoadingStateView(Context context) {
        mPopView = new LoadingPopView(context);
    }

    /**
     * 浮层显示在标题栏下方
     */
    public void bindTitleBar(View titleBar) {
        mTitleBar = titleBar;
    }

    public void showLoading(View titleBar) {
        bindTitleBar(titleBar);
        showLoading();
    }

    public void showLoading() {
        // If the popup is already up, only its content changes to the spinner and it is not shown
        // a second time.
        if (mPopView.isShowing()) {
            mPopView.showLoading();
        } else {
            mPopView.showPop(mTitleBar);
        }
    }

    /**
     * 数据已显示，去掉浮层
     */
    public void showContent() {
        mPopView.gone();
    }

    public void dismiss() {
        mPopView.gone();
    }

    public void showEmpty(int imgRes, int textRes) {
        show();
        mPopView.loadFailed(imgRes, textRes);
    }

    /**
     * 加载失败，返回可点击重试的 view
     */
    public View showLoadFailView() {
        show();
        return mPopView.loadFailed(R.drawable.img_empty, R.string.school_server_error);
    }

    /**
     * 无网络，返回可点击重试的 view
     */
    public View showNetFailView() {
        show();
        return mPopView.loadNoNet();
    }

    /**
     * getErrorView, getNetErrorView and getRetryView are aliases that also show the popup.
     */
    public View getErrorView() {
        return showLoadFailView();
    }

    public View getNetErrorView() {
        return showNetFailView();
    }

    public View getRetryView() {
        return showNetFailView();
    }

    /**
     * Shows the popup only when it is not already up, so the error methods can be called
     * repeatedly without stacking popups.
     */
    private void show() {
        if (!mPopView.isShowing()) {
            mPopView.showPop(mTitleBar);
        }
    }
}
