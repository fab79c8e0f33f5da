/*
 * Lazily owns one LoadingPopView per activity and routes loading, empty, failure and no-network
 * states to it, optionally wiring a click listener onto the object each state method returns.
 * showPop and showLoading create the view on demand through checkLoadingView, while the failure
 * and no-network methods use the field directly, so initLoading or one of those creating calls
 * must come first.
 */
package com.sytalio.forum.views.activity;

import android.view.View;

import com.gm.lib.base.GMBaseActivity;
import com.sytalio.forum.views.LoadingPopView;

public abstract class LoadingActivity extends GMBaseActivity {

    private LoadingPopView loadingPopView;

    public void initLoading() {
        loadingPopView = new LoadingPopView(this);
    }

    public void showPop(View parent) {
        if (checkLoadingView(true)) {
            loadingPopView.showPop(parent);
        }
    }

    public void loadGMFail(View.OnClickListener listener) {
        if (listener == null) {
            loadingPopView.loadEmpty();
        } else {
            loadingPopView.loadEmpty().setOnClickListener(listener);
        }
    }

    public void loadGMFail(int topPadding, String message, View.OnClickListener listener) {
        if (listener == null) {
            loadingPopView.loadFailed(topPadding, message);
        } else {
            loadingPopView.loadFailed(topPadding, message).setOnClickListener(listener);
        }
    }

    public void loadNoNet(View.OnClickListener listener) {
        if (listener == null) {
            loadingPopView.loadNoNet();
        } else {
            loadingPopView.loadNoNet().setOnClickListener(listener);
        }
    }

    public void loadNoNet(int topPadding, String message, View.OnClickListener listener) {
        if (listener == null) {
            loadingPopView.loadFailed(topPadding, message);
        } else {
            loadingPopView.loadFailed(topPadding, message).setOnClickListener(listener);
        }
    }

    public void showLoading(View parent) {
        if (checkLoadingView(true)) {
            // When the popup is already up, only its content switches to the loading state;
            // otherwise the popup is shown first so the loading state has a visible window.
            if (loadingPopView.isShowing()) {
                loadingPopView.showLoading();
            } else {
                showPop(parent);
                loadingPopView.showLoading();
            }
        }
    }

    public void hidLoading() {
        // Passing false means hiding never creates the view just to dismiss it.
        if (checkLoadingView(false) && loadingPopView != null) {
            loadingPopView.gone();
        }
    }


    public void loadNoNet() {
        loadNoNet(null);
    }

    public void loadGMFail() {
        loadGMFail(null);
    }

    /**
     * 检查加载view
     * 
     * @param create 是否要创建view
     * @return 是否创建成功。或者是否存在
     */
    public boolean checkLoadingView(boolean create) {
        // Returns true right after creating; otherwise it reports whether the view exists, so with
        // create false a missing view gives false.
        if (loadingPopView == null && create) {
            this.initLoading();
            return true;
        }
        return loadingPopView == null ? false : true;
    }

}
