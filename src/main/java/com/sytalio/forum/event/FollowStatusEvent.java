/*
 * Carries a user id with the follow status before and after the change, so subscribers can compare
 * the two.
 */
package com.sytalio.forum.event;

/** 关注状态变化 */
public class FollowStatusEvent {
    public String userId;
    public int oldStatus;
    public int newStatus;

    public FollowStatusEvent(String userId, int oldStatus, int newStatus) {
        this.userId = userId;
        this.oldStatus = oldStatus;
        this.newStatus = newStatus;
    }
}
