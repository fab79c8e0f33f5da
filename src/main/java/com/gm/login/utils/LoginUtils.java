/*
 * A second set of static login shortcuts, each passing straight through to LoginUtil.
 */
package com.gm.login.utils;

import android.content.Context;
import android.view.View;

/**
 * 登录检查, 交给 LoginUtil
 */
public class LoginUtils {

    /**
     * @return true 已登录
     */
    public static boolean isLogin() {
        return LoginUtil.checkLoginNoJump();
    }

    /**
     * 打开登录页
     */
    public static void login(Context context) {
        LoginUtil.startLoginActivity(context);
    }

    /**
     * 未登录时打开登录页, needTip 为 true 时先提示
     *
     * @return true 已登录
     */
    public static boolean checkLogin(Context context, boolean needTip) {
        return LoginUtil.checkLogin(context, needTip);
    }

    /**
     * 未登录时从控件所在页面打开登录页
     *
     * @return true 已登录
     */
    public static boolean check(View view) {
        // Uses the view's context with needTip false, so the login page opens without the tip
        // first.
        return checkLogin(view.getContext(), false);
    }
}
