/*
 * Gives the activity one loading popup, created in onCreate and shared by every method here.
 * ensurePopup guards each use: with force it builds a missing popup from mContext, and without
 * force it reports whether one exists. showLoading anchors the popup to a view the first time and
 * then shows it, and hideLoading dismisses it. The two listener setters attach handlers to the
 * popup's click view.
 */
package com.sytalio.forum.views.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gm.lib.base.GMBaseActivity;
import com.sytalio.forum.views.LoadingPopup;

/**
 * 描述: 显示加载的Activity
 */
public abstract class LoadingActivity extends GMBaseActivity {

    /**
     * Replaced only when it is null and ensurePopup(true) runs; it is never cleared here.
     */
    private LoadingPopup popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createPopup();
    }

    public void createPopup() {
        popup = new LoadingPopup(this);
    }

    /**
     * 显示Popup
     */
    public void showPop(View reLoginView) {
        // ensurePopup(true) always returns true after creating the popup if needed, so showAt
        // never runs on a null popup.
        if ( ensurePopup(true)) {
            popup.showAt(reLoginView);
        }
    }


    /**
     * 设置空数据的点击事件
     */
    public void setEmptyClickListener(android.view.View.OnClickListener emptyClickListener) {
        // Both listener setters call the popup directly and rely on onCreate having built it.
        if (emptyClickListener == null) {
            popup.getClickView().setOnClickListener(null);
        }else {
            popup.getClickView().setOnClickListener(emptyClickListener);
        }
    }

    /**
     * 设置错误数据的点击事件
     */
    public void setErrorClickListener(android.view.View.OnClickListener errorClickListener) {
        if (errorClickListener == null) {
            popup.getClickView();
        }else {
            popup.getClickView().setOnClickListener(errorClickListener);
        }
    }

    /**
     * 显示Popupwindow 加载框
     */
    public void showLoading(View reLoginView) {
        // A popup that is already showing is only shown again; otherwise it is first anchored to
        // reLoginView through showPop.
        if ( ensurePopup(true)) {
            if (popup.isShowing()) {
                popup.show();
            }
            else {
                showPop(reLoginView);
                popup.show();
            }
        }
    }

    /**
     * 隐藏Popupwindow 加载框
     */
    public void hideLoading() {
        // Passing false keeps hideLoading from creating a popup just to dismiss it; a null popup
        // skips the dismiss.
        if ( ensurePopup(false) && popup != null) {
            popup.dismiss();
        }

    }

    /**
     * 除去空点击事件
     */
    public void clearClickListener() {
        setEmptyClickListener(null);
    }

    /**
     * 确定是否显示popupwindow
     *
     * @param force 是否强制要显示加载框
     * @return 是否显示成功
     */
    public boolean ensurePopup(boolean force) {
        // Returns false only for a null popup with force false; every other case returns true.
        if (popup == null && force) {
            popup = new LoadingPopup(mContext);
        }
        else if (popup == null) {
            return false;
        }
        return true;
    }
}
