/*
 * Carries an int userStatus and a reply flag, both copied unchanged from the constructor into
 * public fields.
 */
package com.sytalio.forum.event;

public class RefreshAskDetailBottomEvent {

    public int userStatus;
    public boolean isCanReply;

    public RefreshAskDetailBottomEvent(int userStatus, boolean isCanReply) {

        this.userStatus = userStatus;
        this.isCanReply = isCanReply;
    }

}
