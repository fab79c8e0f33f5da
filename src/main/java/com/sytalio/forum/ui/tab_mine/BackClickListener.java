/*
 * Handles the title bar back button by copying the edit box text into the activity's content field
 * and then calling saveAndFinish.
 */
package com.sytalio.forum.ui.tab_mine;

import android.view.View;

/**
 * 标题栏返回键：和系统返回键一样，取输入内容检查后带回上一页。
 */
class BackClickListener implements View.OnClickListener {

    private final BaseInfoEditActivity mActivity;

    BackClickListener(BaseInfoEditActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.content = mActivity.contentEdit.getText().toString();
        mActivity.saveAndFinish();
    }
}
