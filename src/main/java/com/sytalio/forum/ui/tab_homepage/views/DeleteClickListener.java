/*
 * Click listener that forwards any click to the given DeleteButton's delete(); which view was
 * clicked is ignored.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.view.View;

/**
 * 删除按钮的点击：发删除请求
 */
class DeleteClickListener implements View.OnClickListener {

    private final DeleteButton mButton;

    DeleteClickListener(DeleteButton button) {
        mButton = button;
    }

    @Override
    public void onClick(View v) {
        mButton.delete();
    }
}
