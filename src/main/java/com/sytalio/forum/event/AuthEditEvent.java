/*
 * Carries the server's reply to the submitted authentication data to listeners.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.auth.AuthEditResp;

/** 认证资料已提交 */
public class AuthEditEvent {
    public AuthEditResp authEdit;

    public AuthEditEvent(AuthEditResp authEdit) {
        this.authEdit = authEdit;
    }
}
