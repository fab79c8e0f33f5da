/*
 * Input checks for the account pages, all delegated to the login module. The title goes through
 * TitleBarHelper, both phone methods call LoginUtil.isPhoneNum, and the password check calls
 * LoginUtil.isUsefulPwd.
 */
package com.sytalio.forum.utils;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.gm.login.utils.TitleBarHelper;

/**
 * 注册、找回密码、绑定手机页面的输入校验
 */
public class InputValidator {

    public static void setTitle(AbTitleBar titleBar, String title) {
        TitleBarHelper.setTitle(titleBar, title);
    }

    public static boolean isValidPhone(String phone) {
        return LoginUtil.isPhoneNum(phone);
    }

    public static boolean isPhoneNumber(String phone) {
        return LoginUtil.isPhoneNum(phone);
    }

    /**
     * 密码 6-16 位，不含空白字符
     */
    public static boolean isValidPassword(String pwd) {
        return LoginUtil.isUsefulPwd(pwd);
    }
}
