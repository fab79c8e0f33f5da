/*
 * Carries the private-message id plid and a flag that says whether it was deleted.
 */
package com.sytalio.forum.event;

/** 私信变化 */
public class PrivateMessageEvent {
    public String plid;
    public boolean isDelete;

    public PrivateMessageEvent(String plid, boolean isDelete) {
        this.plid = plid;
        this.isDelete = isDelete;
    }
}
