/*
 * Carries the captcha reply. The three constants name the status codes for SMS only, SMS with a
 * picture captcha, and voice with a picture captcha, and captcha and hash start as empty strings.
 */
package com.gm.login.entity.verifycode;

import java.io.Serializable;

public class GetCaptchaResp implements Serializable {
    public static final int STATUS_ONLY_MSG = 1;  // 1=纯短信验证码登录
    public static final int STATUS_MSG_PIC = 2;   //2=短信+图形验证码
    public static final int STATUS_VOICE_PIC = 3; //3=语音验证码+图形验证码

    public int status;
    public String captcha = "";
    public String hash = "";

    @Override
    public String toString() {
        return "GetCaptchaResp{" +
                "status=" + status +
                ", captcha='" + captcha + '\'' +
                ", hash='" + hash + '\'' +
                '}';
    }
}
