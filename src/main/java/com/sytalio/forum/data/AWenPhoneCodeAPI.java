/*
 * Holds a mutable host string that setAWenHost replaces at runtime and getAWenHost returns.
 */
package com.sytalio.forum.data;

/**
 * 电话咨询验证码接口的域名
 */
public class AWenPhoneCodeAPI {

    private static String AWEN_HOST = "https://user.prod.example/signup/";

    public static void setAWenHost(String host) {
        AWEN_HOST = host;
    }

    public static String getAWenHost() {
        return AWEN_HOST;
    }
}
