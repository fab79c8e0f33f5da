/*
 * Carries one boolean. The true default is always replaced by the constructor's argument.
 */
package com.sytalio.forum.event;

/** 通知app 关注全部已读 */
public class FollowReadAllEvent {
    public boolean isReadAll = true;

    public FollowReadAllEvent(boolean isReadAll) {
        this.isReadAll = isReadAll;
    }

}
