/*
 * Collects numeric server error codes for captcha checks, unknown phones, bad phone format,
 * already registered or already bound phones, and failed code sending.
 */
package com.gm.login.entity;

public class ErrorCode {
    /** 人机验证
     * resp_data.key  当前错误的错误码
     * resp_data.name 验证类型
     */
    public static final int ERROR_CAPTCHA = 12004;

    /**
     * 手机号不存在
     */

    public static final int ERROR_PHONE_NOT_EXIST = 12005;

    /**
     * 手机号格式不对
     */

    public static final int ERROR_PHONE_NUM_FORMAT = 12006;


    /**
     * 手机号被注册
     */
    public static final int ERROR_PHONE_NUM_EXIST = 12007;

    /**
     * 手机号被绑定
     */
    public static final int ERROR_PHONE_NUM_EXIST_BIND = 101002;

    /**
     * 发送验证吗失败
     */
    public static final int ERROR_CODE_SEND = 12009;

}
