package com.gm.lib.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：左边为取消键（onCancelClick），右边为确定键（onSureClick）。
 * 只保存最近显示的一个，cancelAlertDialog 只关闭它。
 */
public class GMAlertDialogUtil {

    public static abstract class IOnAlertButtonClickedListener {

        public void onSureClick() {
        }

        public void onCancelClick() {
        }
    }

    private static AlertDialog mDialog;

    public static void showAlertDialog(Context context, String message, IOnAlertButtonClickedListener listener) {
        showAlertDialog(context, null, message, "取消", "确定", listener);
    }

    public static void showAlertDialog(Context context, String title, String message, IOnAlertButtonClickedListener listener) {
        showAlertDialog(context, title, message, "取消", "确定", listener);
    }

    public static void showAlertDialog(Context context, String message, String cancelText, String sureText,
                                       IOnAlertButtonClickedListener listener) {
        showAlertDialog(context, null, message, cancelText, sureText, listener);
    }

    public static void showAlertDialog(Context context, String title, String message, String cancelText, String sureText,
                                       final IOnAlertButtonClickedListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (GMStrUtil.isValid(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelAlertDialog();
                        if (listener != null) {
                            listener.onCancelClick();
                        }
                    }
                })
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelAlertDialog();
                        if (listener != null) {
                            listener.onSureClick();
                        }
                    }
                });
        mDialog = builder.create();
        mDialog.show();
    }

    public static void cancelAlertDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }
}
