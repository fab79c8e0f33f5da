/*
 * Binds the emoji toggle to PostFloorBottomReplyLayout.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.widget.CompoundButton;

/**
 * 表情开关：选中时收起键盘显示表情，取消时收起表情弹出键盘
 */
class FaceCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final PostFloorBottomReplyLayout mLayout;

    FaceCheckedChangeListener(PostFloorBottomReplyLayout layout) {
        mLayout = layout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // CompoundButton fires this for setChecked calls too, so EditTouchListener's
        // setChecked(false) also ends in showKeyboard.
        if (isChecked) {
            mLayout.showFace();
        } else {
            mLayout.showKeyboard();
        }
    }
}
