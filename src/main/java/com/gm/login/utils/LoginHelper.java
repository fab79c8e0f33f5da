/*
 * Static shortcuts over LoginUtil for checking login state, opening the login page, checking a
 * phone number and saving uid and token. Several methods are second names for the same call.
 */
package com.gm.login.utils;

import android.content.Context;

/**
 * 登录状态的快捷入口
 * 都交给 LoginUtil 处理: 登录态看 UserPreference, 未登录打开 LoginActivity
 */
public class LoginHelper {

    /**
     * @return true 已登录
     */
    public static boolean isLogin() {
        return LoginUtil.checkLoginNoJump();
    }

    /**
     * Gives the same result as isLogin.
     */
    public static boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * 未登录时打开登录页
     *
     * @return true 已登录
     */
    public static boolean checkLogin(Context context) {
        return LoginUtil.checkLogin(context);
    }

    /**
     * 打开登录页
     */
    public static void login(Context context) {
        LoginUtil.startLoginActivity(context);
    }

    /**
     * goLogin and launchLogin both end in login, which opens the login page.
     */
    public static void goLogin(Context context) {
        login(context);
    }

    public static void launchLogin(Context context) {
        login(context);
    }

    /**
     * @return true 是手机号
     */
    public static boolean isPhoneValid(String phone) {
        return LoginUtil.isPhoneNum(phone);
    }

    /**
     * Gives the same result as isPhoneValid.
     */
    public static boolean isValidPhone(String phone) {
        return isPhoneValid(phone);
    }

    /**
     * 保存登录返回的 uid 和 token
     */
    public static void saveLogin(String uid, String token) {
        // Passes uid and token to LoginUtil.saveUserBaseInfo unchanged.
        LoginUtil.saveUserBaseInfo(uid, token);
    }
}
