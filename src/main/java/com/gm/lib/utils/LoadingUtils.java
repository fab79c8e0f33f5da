/*
 * Short show and dismiss names for GMProgressDialogUtil. They share its static dialog, so dismiss
 * here closes a dialog opened through any of these classes, and each show replaces the last one.
 */
package com.gm.lib.utils;

import android.content.Context;

/**
 * 同 GMProgressDialogUtil。
 */
public class LoadingUtils extends GMProgressDialogUtil {

    public static void show(Context context) {
        showProgressDialog(context);
    }

    public static void show(Context context, int resId) {
        showProgressDialog(context, resId);
    }

    public static void show(Context context, int resId, boolean cancelable) {
        showProgressDialog(context, resId, cancelable);
    }

    public static void show(Context context, String message, boolean cancelable) {
        showProgressDialog(context, message, cancelable);
    }

    public static void dismiss() {
        cancelProgressDialog();
    }
}
