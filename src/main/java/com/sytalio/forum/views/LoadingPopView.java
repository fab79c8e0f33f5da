/*
 * A full-width PopupWindow shown below an anchor view that covers the page with a spinner or an
 * error layout. showPop marks it showing at once but posts the actual popup to the anchor's queue;
 * gone() clears the mark and dismisses it. showLoading and loadFailed switch its content, and
 * setErrorView can replace that content with a view the caller supplies.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;

/**
 * 盖在标题栏下方的加载浮层：加载中、无数据、加载失败、无网络
 */
public class LoadingPopView {

    /**
     * 浮层高度（屏幕高度 - 状态栏 - 标题栏），由 MainActivity 计算
     */
    public static int sHeight;

    private Context mContext;
    private PopupWindow mPopupWindow;
    private FrameLayout mContentLayout;
    private ProgressBar mProgressBar;
    private ExceptionHandlingLayout mExceptionLayout;
    private boolean mShowing;

    public LoadingPopView(Context context) {
        mContext = context;
        mContentLayout = new FrameLayout(context);
        mContentLayout.setBackgroundColor(0xFFFFFFFF);
        // Clickable so taps on blank parts of the overlay are consumed by it.
        mContentLayout.setClickable(true);
        mProgressBar = new ProgressBar(context);
        mContentLayout.addView(mProgressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mExceptionLayout = ExceptionHandlingLayout.getView(context);
        mExceptionLayout.setGravity(Gravity.CENTER);
        mExceptionLayout.setVisibility(View.GONE);
        mContentLayout.addView(mExceptionLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPopupWindow = new PopupWindow(mContentLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void showPop(View anchor) {
        // Example: with sHeight 1500 the popup is 1500 high; with 0 it fills the available height.
        showPop(anchor, sHeight > 0 ? sHeight : ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 在 anchor 下方显示浮层
     */
    public void showPop(final View anchor, int height) {
        // The flag is set before the popup appears, so isShowing() is true at once and a later
        // gone() can cancel the posted show.
        mShowing = true;
        mPopupWindow.setHeight(height);
        showLoading();
        // 界面尚未挂到窗口上时，等布局完成再弹出
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // Shows only if gone() has not run in the meantime, no popup is already up and the
                // anchor is attached to a window; a null window token means the page is not
                // attached yet or is already gone.
                if (mShowing && !mPopupWindow.isShowing() && anchor.getWindowToken() != null) {
                    try {
                        mPopupWindow.showAsDropDown(anchor);
                    } catch (Exception e) {
                        // 界面已关闭
                    }
                }
            }
        });
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void showLoading() {
        // Rebuilds the two standard children after setErrorView may have removed them; addView
        // without params reuses the params each child was first added with.
        mContentLayout.removeAllViews();
        mContentLayout.addView(mProgressBar);
        mContentLayout.addView(mExceptionLayout);
        mProgressBar.setVisibility(View.VISIBLE);
        mExceptionLayout.setVisibility(View.GONE);
    }

    public void gone() {
        mShowing = false;
        if (mPopupWindow.isShowing()) {
            try {
                mPopupWindow.dismiss();
            } catch (Exception e) {
                // 界面已关闭
            }
        }
    }

    /**
     * 无数据
     */
    public View loadEmpty() {
        // Uses the same image as the no-network view, with the no-more-data text.
        return loadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_no_more_data));
    }

    /**
     * 无网络，返回可点击重试的 view
     */
    public View loadNoNet() {
        return loadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_prompt_no_net));
    }

    public View loadFailed(int imgRes, int textRes) {
        return loadFailed(imgRes, ResUtil.getString(textRes));
    }

    /**
     * showLoading runs first to restore the standard children, then the spinner is hidden and the
     * error layout shown.
     */
    public View loadFailed(int imgRes, String text) {
        showLoading();
        mProgressBar.setVisibility(View.GONE);
        mExceptionLayout.setVisibility(View.VISIBLE);
        TextView textView = mExceptionLayout.showPromptAndBtn(imgRes, text);
        textView.setVisibility(View.VISIBLE);
        // The error layout is returned so the caller can attach a retry click to it.
        return mExceptionLayout;
    }

    /**
     * 用调用方自己的错误页替换浮层内容
     */
    public void setErrorView(View errorView) {
        // The custom view stays until the next showLoading or loadFailed rebuilds the standard
        // content.
        mContentLayout.removeAllViews();
        mContentLayout.addView(errorView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
