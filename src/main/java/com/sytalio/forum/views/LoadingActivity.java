/*
 * Activity base that shows a loading animation and error and empty states through a LoadingHelper.
 * Only showLoading creates the helper, and hideLoading does nothing if it was never created. The
 * click listener setters use the helper directly, so showLoading must have been called before
 * them.
 */
package com.sytalio.forum.views;

import android.view.View;

import com.gm.lib.base.GMBaseActivity;

public class LoadingActivity extends GMBaseActivity {
    public LoadingHelper loadingHelper;
    /**
     * 显示加载动画
     *
     * @param view 背后的内容view
     */
    @SuppressWarnings("unused")
    public void showLoading(View view) {
        if (ensureLoadingHelper(true)) {
            loadingHelper.show(view);
        }
    }

    /**
     * 隐藏加载动画
     */
    @SuppressWarnings("unused")
    public void hideLoading() {
        if (ensureLoadingHelper(false)) {
            loadingHelper.hide();
        }
    }

    /**
     * 设置异常状态的点击监听器
     */
    @SuppressWarnings("unused")
    public void setErrorClickListener(View.OnClickListener clickListener) {
        if (clickListener == null) {
            // A null listener only shows the error view and sets no listener.
            loadingHelper.showError();
        } else {
            loadingHelper.showError().setOnClickListener(clickListener);
        }
    }

    /**
     * 设置空数据的点击监听器
     */
    @SuppressWarnings("unused")
    public void setEmptyClickListener(View.OnClickListener clickListener) {
        if (clickListener == null) {
            loadingHelper.showEmpty();
        } else {
            loadingHelper.showEmpty().setOnClickListener(clickListener);
        }
    }

    public void clearEmptyClickListener() {
        // Passes null, so this only calls showEmpty and sets no listener itself.
        setEmptyClickListener(null);
    }

    /**
     * Returns whether a helper exists after the call; with createWhenNull false, a missing helper
     * is not created.
     */
    public boolean ensureLoadingHelper(boolean createWhenNull) {
        if (loadingHelper == null) {
            if (createWhenNull) {
                loadingHelper = new LoadingHelper(this.context);
            } else {
                return false;
            }
        }
        return true;
    }
}
