/*
 * Shows a string resource in an error TextView after making the view visible; the view must not be
 * null.
 */
package com.sytalio.forum.utils;

import android.view.View;
import android.widget.TextView;

/**
 * 在输入框下方的错误提示行显示错误
 */
public class ErrorHintUtil {

    public static void showError(int resId, TextView errorView) {
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(resId);
    }
}
