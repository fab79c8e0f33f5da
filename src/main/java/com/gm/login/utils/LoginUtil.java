/*
 * Gathers login helpers: phone and password format checks, login-state checks that open
 * LoginActivity when needed, logout, login prompt dialogs and saving of uid and token. Login state
 * and credentials live in the UserPreference singleton, so checkLogin reads the store that
 * saveUserBaseInfo writes and logOff clears. The phone rule and the pending OnLoginListener are
 * static fields shared by every caller in the process.
 */
package com.gm.login.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.gm.common.utils.LogUtil;
import com.gm.lib.data.UserPreference;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.entity.login.CountryCodeListResp;
import com.gm.login.entity.login.LoginResp;
import com.gm.login.ui.login.LoginActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录注册工具类
 *
 */

public class LoginUtil {
    /**
     * Callback for the outcome of a login started through checkLogin; this class only stores it.
     */
    public interface OnLoginListener {
        void onSuccess();
        void onCancel();
    }

    public static final String PHONENUM = "^(0|86|17951)?(13[0-9]|14[5,7,9]|15[012356789]|17[0135678]|18[0-9]|14[57])[0-9]{8}$";
    /**
     * The rule isPhoneNum uses; it starts as PHONENUM and can be replaced process-wide through
     * setPhoneRule.
     */
    public static String mPhoneRule = PHONENUM;

    /**
     * Accepts 6 to 16 characters with no whitespace; for example, "abc 123" fails and "abc123"
     * passes.
     */
    public static final String PWD = "^[^\\s]{6,16}$";


    /**
     * Holds the listener from the last checkLogin(Context, OnLoginListener) call; a later call
     * overwrites it.
     */
    public static OnLoginListener onLoginListener;
    /**
     * @param phone
     * @return true 是手机号
     */
    public static boolean isPhoneNum(String phone) {
        // 校验非默认地区手机号码
        if (phone.matches(mPhoneRule)) {
            // A match against the current rule is accepted at once.
            return true;
        }
        // 校验默认地区手机号码
        if (phone.length() == 11) {
            // Any 11-character string is accepted even when it fails the rule, for example
            // "12345678901"; the characters are not checked here.
            return true;
        }
        return false;
    }

    public static boolean isUsefulPwd(String pwd) {
        // Same result as returning pwd.matches(PWD) directly.
        if (pwd.matches(PWD)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置手机号码校验规则
     */
    public static void setPhoneRule(final String regex) {
        // Affects every later isPhoneNum call in the process, since mPhoneRule is static.
        mPhoneRule = regex;
    }


    public static boolean checkLoginNoJump(){
        // Only reads the state; unlike checkLogin it never opens the login screen.
        boolean isLogin = UserPreference.getInstance().isLogin();
        return isLogin;
    }

    /**
     * @param context
     * @return true 已登录
     */
    public static boolean checkLogin(Context context) {
        return checkLogin(context, false);
    }

    /**
     * @param context
     * @param needTip
     * @return true 已登录
     */
    public static boolean checkLogin(Context context, boolean needTip) {
        // When already logged in, returns at once with no toast and no navigation.
        if  (UserPreference.getInstance().isLogin()) {
            return true;
        }
        if (needTip) {
            GMToastUtil.showToast("怎么说也要先登录吧");
        }
        // When not logged in, the login screen opens and false is returned, so callers should stop
        // their action.
        startLoginActivity(context);
        return false;
    }

    public static void checkLogin(Context context, OnLoginListener onLoginListener) {
        // The listener is stored before the check and kept even when the user is already logged
        // in.
        LoginUtil.onLoginListener = onLoginListener;
        checkLogin(context, false);
    }


    public static boolean logOff() {
        // Logging off means clearing UserPreference's stored preferences; the result is always
        // true.
        UserPreference.getInstance().clearSharedPrefs();
        LogUtil.d("----------logOff----------");
        return true;
    }

    /**
     * @param context
     */
    public static void logOff(Context context, boolean needTipDialog) {
        // With the dialog, logOff runs only on confirm, and cancel does nothing.
        if (needTipDialog) {
            GMAlertDialogUtil.showAlertDialog(context, "确定要退出吗?", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                @Override
                public void onSureClick() {
                    logOff();
                }

                @Override
                public void onCancelClick() {
                }
            });
        } else {
            logOff();
        }
    }

    /**
     * 重新登录
     */
    public static void startLoginActivity(Context context) {
        LoginActivity.launch(context);
    }

    /**
     * Unlike checkLogin, the login screen opens only if the user taps the positive button; the
     * negative button just closes the dialog.
     */
    public static void showLoginDialog(final Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage("怎么说也要先登录吧")
                .setPositiveButton("登录",new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int whichButton) {
                        VdsAgent.onClick(this, dialog, whichButton);
                        LoginUtil.startLoginActivity(context);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        alertDialog.show();
        VdsAgent.showDialog(alertDialog);

    }

    /**
     * Same flow as showLoginDialog, with a message that the token has expired.
     */
    public static void showLoginTokenDialog(final Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage("你的token失效了，请重新登录吧")
                .setPositiveButton("登录",new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int whichButton) {
                        VdsAgent.onClick(this, dialog, whichButton);
                        LoginUtil.startLoginActivity(context);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        alertDialog.show();
        VdsAgent.showDialog(alertDialog);
    }


    /**
     * 保存用户基础信息
     */
    public static void saveUserBaseInfo(String uid, String token) {
        // Both values go to the UserPreference singleton, which also backs isLogin and logOff.
        UserPreference preference = UserPreference.getInstance();
        preference.addUserUid(uid);
        preference.addToken(token);
    }

    public static void saveUserBaseInfo(LoginResp resp) {
        saveUserBaseInfo(resp.uid, resp.token);
    }


    // 判断是否全是数字与字母
    public static boolean isNumericAndLetter(String value) {
        // Requires at least one letter and at least one digit and nothing else; "abc123" passes,
        // while "abcdef" and "abc-12" fail.
        return isValid(value, "^(?=[0-9]*[a-zA-Z])(?=[a-zA-Z]*[0-9])[a-zA-Z0-9]+$");
    }

    public static boolean isValid(String value, String reg) {
        // Compiles the pattern on every call, and matches() requires the whole value to match, not
        // just a part.
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }

    public static CountryCodeListResp getCode(int requestCode, int resultCode, Intent data) {
        // Returns the selected country code only when both codes equal these fixed values;
        // otherwise it returns null without reading data.
        if (requestCode == 11111 && resultCode == 11112) {
            return (CountryCodeListResp) data.getSerializableExtra("RESULT_KEY");
        } else {
            return null;
        }
    }

}
