/*
 * Static pass-throughs to MobclickAgent for tracking the signed-in account and for global
 * switches: encrypted sending, capture of uncaught exceptions and debug logging.
 */
package com.gm.umeng.util;

import com.umeng.analytics.MobclickAgent;

public class UmengConfig {

    /**
     * 自定义账号登陆
     */
    public static void setProfileSignIn(String accountId) {
        MobclickAgent.onProfileSignIn(accountId);
    }

    /**
     * 自定义三方登陆方式
     */
    public static void setProfileSignInd(String provider, String accountId) {
        // Same as setProfileSignIn but also records which login provider the account came from.
        MobclickAgent.onProfileSignIn(provider, accountId);
    }

    /**
     * 在账号登出时调用
     */
    public static void setProfileSignOff() {
        // Ends the profile started by either sign-in method; later data is no longer tied to that
        // account.
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 开启数据加密
     */
    public static void enableEncrypt(boolean enabled) {
        MobclickAgent.enableEncrypt(enabled);
    }

    /**
     * 启动错误信息收集功能
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
        // With true, uncaught exceptions are collected by MobclickAgent; errors sent through
        // ErrorUtil do not depend on this switch.
        MobclickAgent.setCatchUncaughtExceptions(enabled);
    }

    /**
     * 调试模式
     */
    public static void setDebugMode(boolean enabled) {
        MobclickAgent.setDebugMode(enabled);
    }
}
