/*
 * Shows or hides the soft keyboard through the system InputMethodManager. All hide* and show*
 * variants funnel into hideInputMethod or showInputMethod.
 */
package com.gm.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏。
 */
public class SoftKeyboardUtil {

    public static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or a missing service does nothing. The view only supplies the window token
        // whose keyboard is hidden.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The view is focused first because showSoftInput acts on the focused view.
            // SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        hideInputMethod(context, view);
    }

    public static void hideSoftInput(Context context, View view) {
        hideInputMethod(context, view);
    }

    public static void hide(Context context, View view) {
        hideInputMethod(context, view);
    }

    public static void showKeyboard(Context context, View view) {
        showInputMethod(context, view);
    }

    public static void showSoftInput(Context context, View view) {
        showInputMethod(context, view);
    }
}
