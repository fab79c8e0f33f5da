/*
 * Three empty static marker classes stand for the success, failure and cancellation of password
 * verification.
 */
package com.gm.login.event;

public class PayPwdEvent {

    /**
     * 验证密码成功
     */
    public static class Success{

    }

    /**
     * 验证密码失败
     */
    public static class Fail{

    }

    /**
     * 取消验证密码
     */
    public static class Cancel{

    }
}
