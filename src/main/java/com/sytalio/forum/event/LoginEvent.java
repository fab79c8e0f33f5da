/*
 * Carries one int type code for login state, which subscribers compare against known codes.
 */
package com.sytalio.forum.event;

/** 登录状态变化（旧版网页用，type 4369 为登录成功） */
public class LoginEvent {
    public int type;

    public LoginEvent(int type) {
        this.type = type;
    }
}
