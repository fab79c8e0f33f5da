package com.gm.lib.utils;

import android.content.Context;

/**
 * 确认对话框（同 GMAlertDialogUtil）：取消键回调 onCancel，确认键回调 onConfirm。
 */
public class DialogUtils {

    public static abstract class OnConfirmListener {

        public void onConfirm() {
        }

        public void onCancel() {
        }
    }

    public static abstract class OnDialogClickListener extends OnConfirmListener {
    }

    public static abstract class DialogListener extends OnConfirmListener {
    }

    public static void showConfirm(Context context, String message, OnConfirmListener listener) {
        showConfirm(context, message, "取消", "确定", listener);
    }

    public static void showConfirm(Context context, String message, String cancelText, String confirmText,
                                   final OnConfirmListener listener) {
        GMAlertDialogUtil.showAlertDialog(context, message, cancelText, confirmText,
                new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                    @Override
                    public void onSureClick() {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
    }

    public static void showConfirmDialog(Context context, String message, OnConfirmListener listener) {
        showConfirm(context, message, listener);
    }

    /**
     * 文字为空时用默认的“取消”“确定”。
     */
    public static void showConfirmDialog(Context context, String message, String cancelText, String confirmText,
                                         OnConfirmListener listener) {
        showConfirm(context, message, GMStrUtil.isValid(cancelText) ? cancelText : "取消",
                GMStrUtil.isValid(confirmText) ? confirmText : "确定", listener);
    }

    public static void dismiss() {
        GMAlertDialogUtil.cancelAlertDialog();
    }
}
