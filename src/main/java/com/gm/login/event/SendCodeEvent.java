package com.gm.login.event;

/**
 * 发送验证码
 */
public class SendCodeEvent {
}
