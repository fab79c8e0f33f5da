/*
 * Handles touches on the reply text field.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸输入框：表情开关复位，收起表情弹出键盘；返回 false，输入框照常处理触摸
 */
class EditTouchListener implements View.OnTouchListener {

    private final PostFloorBottomReplyLayout mLayout;

    EditTouchListener(PostFloorBottomReplyLayout layout) {
        mLayout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Unchecking the toggle is left to bring the keyboard back, so showKeyboard is not also
        // called here.
        if (mLayout.faceShown) {
            mLayout.faceToggle.setChecked(false);
        } else if (!mLayout.keyboardShown) {
            mLayout.showKeyboard();
        }
        return false;
    }
}
