/*
 * showRes and showToast rename the inherited show, for a resource id and for text.
 */
package com.gm.lib.utils;

import com.gm.common.utils.ToastUtil;

/**
 * 同 ToastUtil。
 */
public class ToastUtils extends ToastUtil {

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showToast(String text) {
        show(text);
    }
}
