/*
 * Groups avatar events. AvatarChangeEvent is static, so it is created without an AvatarEvent
 * instance, and it carries both the local path and the url.
 */
package com.sytalio.forum.event;

/** 头像事件 */
public class AvatarEvent {
    /** 头像已更换 */
    public static class AvatarChangeEvent {
        public String avatarPath;
        public String avatarUrl;

        public AvatarChangeEvent(String avatarPath, String avatarUrl) {
            this.avatarPath = avatarPath;
            this.avatarUrl = avatarUrl;
        }
    }
}
