/*
 * A click handler that starts the countdown on the CodeButton passed to it, whichever view was
 * actually clicked.
 */
package com.sytalio.forum.views;

import android.view.View;

/**
 * 验证码按钮默认点击：开始倒计时
 */
public class CodeButtonClickListener implements View.OnClickListener {

    private CodeButton mCodeButton;

    public CodeButtonClickListener(CodeButton codeButton) {
        mCodeButton = codeButton;
    }

    @Override
    public void onClick(View v) {
        mCodeButton.startCountDown();
    }
}
