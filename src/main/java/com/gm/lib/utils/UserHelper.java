/*
 * Renames UserUtil's getUid and getAvatar. Login state, phone and password checks, and saving uid
 * and token are handed to LoginUtil; isLogin uses checkLoginNoJump.
 */
package com.gm.lib.utils;

import com.gm.login.utils.LoginUtil;

/**
 * 当前用户的快捷入口（同 UserUtil），登录态与格式校验交给 LoginUtil。
 */
public class UserHelper extends UserUtil {

    public static long getUserId() {
        return getUid();
    }

    public static String getAvatarUrl() {
        return getAvatar();
    }

    public static boolean isLogin() {
        return LoginUtil.checkLoginNoJump();
    }

    public static boolean isPhone(String phone) {
        return LoginUtil.isPhoneNum(phone);
    }

    public static boolean isPassword(String pwd) {
        return LoginUtil.isUsefulPwd(pwd);
    }

    public static void saveUser(String uid, String token) {
        LoginUtil.saveUserBaseInfo(uid, token);
    }
}
