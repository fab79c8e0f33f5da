/*
 * Keeps at most one progress dialog in a static field. Every show first closes the previous one,
 * refuses a null context or a finishing Activity, then builds, configures and shows a new
 * ProgressDialog. cancelProgressDialog dismisses the dialog and forgets it. The other overloads
 * only turn a string resource into text and default cancelable to true.
 */
package com.gm.lib.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的等待框：再次 show 时先关掉上一个。
 */
public class GMProgressDialogUtil {

    public static final String DEFAULT_MESSAGE = "请稍候...";

    private static ProgressDialog sProgressDialog;

    public static void showProgressDialog(Context context) {
        showProgressDialog(context, DEFAULT_MESSAGE, true);
    }

    public static void showProgressDialog(Context context, int resId) {
        showProgressDialog(context, context.getString(resId), true);
    }

    public static void showProgressDialog(Context context, int resId, boolean cancelable) {
        showProgressDialog(context, context.getString(resId), cancelable);
    }

    /**
     * context 为已结束的 Activity 时不显示；message 为空时用默认文字。
     */
    public static void showProgressDialog(Context context, String message, boolean cancelable) {
        // Runs before the context check, so even a refused call closes the old dialog.
        cancelProgressDialog();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        try {
            sProgressDialog = new ProgressDialog(context);
            sProgressDialog.setMessage(GMStrUtil.isValid(message) ? message : DEFAULT_MESSAGE);
            sProgressDialog.setCancelable(cancelable);
            sProgressDialog.setCanceledOnTouchOutside(false);
            sProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // A dialog whose creation or show threw is dropped, so cancelProgressDialog will not
            // touch it later.
            sProgressDialog = null;
        }
    }

    public static void cancelProgressDialog() {
        if (sProgressDialog != null) {
            try {
                // A dialog the user cancelled with back is no longer showing but is still held;
                // this check skips dismiss and the field is then cleared.
                if (sProgressDialog.isShowing()) {
                    sProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sProgressDialog = null;
        }
    }
}
