/*
 * Gates actions on the stored login state. checkLogin returns true when UserPreference reports a
 * login. Otherwise it shows a dialog or opens the login screen directly, depending on
 * isShowDialog, and returns false in both cases. The two dialogs differ only in their message: one
 * is for no login and one is for an expired token. In each, the positive button opens the login
 * screen and the negative button just closes the dialog.
 */
package com.sytalio.forum;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sytalio.forum.ui.login.UserLoginActivity;
import com.sytalio.forum.data.UserPreference;

public class UserLoginUtil {

    public static boolean checkLogin(Context context, boolean isShowDialog) {
        boolean isLogin = UserPreference.getInstance().isLogin();
        if (isLogin) {
            return true;
        } else {
            if (isShowDialog) {
                showLoginDialog(context);
            } else {
                startLoginActivity(context);
            }
            return false;
        }
    }

    public static void startLoginActivity(Context context) {
        // Calls the UserLoginActivity imported from the ui.login package, not the one declared in
        // this package.
        UserLoginActivity.start(context);
    }

    public static void showLoginDialog(final Context context) {
        AlertDialog d = new AlertDialog.Builder(context)
                .setMessage("怎么说也要先登录吧")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserLoginUtil.startLoginActivity(context);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        d.show();
    }

    public static void showLoginTokenDialog(final Context context) {
        AlertDialog d = new AlertDialog.Builder(context)
                .setMessage("你的token失效了，请重新登录吧")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserLoginUtil.startLoginActivity(context);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        d.show();
    }
}
