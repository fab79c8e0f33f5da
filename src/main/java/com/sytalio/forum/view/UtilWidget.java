/*
 * Static helpers for short toasts, a single shared progress dialog and a plain OK alert. Call
 * showProgressDialog and cancelProgressDialog in pairs, because the progress dialog lives in one
 * static field.
 */
package com.sytalio.forum.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示框、进度框工具
 */
public class UtilWidget {

    /**
     * Only one progress dialog exists at a time; it keeps a reference to the Context it was built
     * with until cancelProgressDialog clears it.
     */
    private static ProgressDialog sProgressDialog;

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showProgressDialog(Context context, int resId, boolean cancelable) {
        // Closing the previous dialog first stops it from staying on screen with nothing left to
        // dismiss it.
        cancelProgressDialog();
        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setMessage(context.getString(resId));
        sProgressDialog.setCancelable(cancelable);
        sProgressDialog.show();
    }

    public static void cancelProgressDialog() {
        if (sProgressDialog != null) {
            try {
                sProgressDialog.dismiss();
            } catch (Exception e) {
                // 窗口已销毁
            }
            // The field is cleared even when dismiss threw, so the next call starts fresh.
            sProgressDialog = null;
        }
    }

    public static void showAlertDialog(Context context, int resId) {
        new AlertDialog.Builder(context)
                .setMessage(resId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
