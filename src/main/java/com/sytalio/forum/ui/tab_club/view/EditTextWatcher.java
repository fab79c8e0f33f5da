/*
 * Keeps the send button of PostFloorBottomReplyLayout in step with the text.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框有内容（去掉空格后）时发送按钮才可点
 */
class EditTextWatcher implements TextWatcher {

    private final PostFloorBottomReplyLayout mLayout;

    EditTextWatcher(PostFloorBottomReplyLayout layout) {
        mLayout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit. Text made only of spaces disables the button, and one visible
        // character enables it. The button's state is not touched until the first edit.
        mLayout.sendButton.setEnabled(s.toString().trim().length() > 0);
    }
}
