/*
 * showProgress and dismissProgress forward to GMProgressDialogUtil, so they use and replace its
 * one shared dialog.
 */
package com.gm.lib.utils;

import android.content.Context;

/**
 * 同 GMProgressDialogUtil。
 */
public class ProgressDialogUtils extends GMProgressDialogUtil {

    public static void showProgress(Context context, String message, boolean cancelable) {
        showProgressDialog(context, message, cancelable);
    }

    public static void dismissProgress() {
        cancelProgressDialog();
    }
}
