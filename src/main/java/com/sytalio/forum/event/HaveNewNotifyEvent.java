/*
 * Wraps one NotifyResp. The null initializer is overwritten by the constructor, which may itself
 * receive null.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.push.NotifyResp;

/** 收到新的通知 */
public class HaveNewNotifyEvent {
    public NotifyResp notifyResp = null;

    public HaveNewNotifyEvent(NotifyResp notifyResp) {
        this.notifyResp = notifyResp;
    }

}
