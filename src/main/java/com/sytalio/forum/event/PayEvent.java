/*
 * Success carries the paid target id. Fail and PayPwdSetEvent are empty markers, told apart by
 * class alone.
 */
package com.sytalio.forum.event;

/** 支付事件 */
public class PayEvent {
    /** 支付成功 */
    public static class Success {
        public String targetId;

        public Success(String targetId) {
            this.targetId = targetId;
        }
    }

    /** 支付失败 */
    public static class Fail {
    }

    /** 已设置支付密码 */
    public static class PayPwdSetEvent {
    }
}
