/*
 * Event carrying a non-empty user id, posted by UserInfoHandler.
 */
package com.gm.lib.hybrid.event;

/**
 * <p>
 * 跳转用户信息界面
 *
 */
public class GMUserInfoEvent {

    public GMUserInfoEvent(String uid) {
        this.uid = uid;
    }

    public String uid;
}
