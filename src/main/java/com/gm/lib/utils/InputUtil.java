/*
 * Hides the soft keyboard for the focused view; a non-Activity context or no focused view does
 * nothing.
 */
package com.gm.lib.utils;

import android.app.Activity;
import android.content.Context;

import com.gm.common.utils.SoftKeyboardUtil;

/**
 * 输入框相关：发送后收起软键盘。
 */
public class InputUtil {

    public static void onSend(Context context) {
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            SoftKeyboardUtil.hideInputMethod(context, ((Activity) context).getCurrentFocus());
        }
    }
}
