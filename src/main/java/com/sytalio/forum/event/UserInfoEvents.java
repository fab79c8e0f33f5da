/*
 * UpdateEvent carries the UpdateUserReq that was sent together with the avatar string, so
 * subscribers can refresh what they show from both.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.user.UpdateUserReq;

/** 用户资料事件 */
public class UserInfoEvents {
    /** 用户资料已更新 */
    public static class UpdateEvent {
        public UpdateUserReq req;
        public String avatar;

        public UpdateEvent(UpdateUserReq req, String avatar) {
            this.req = req;
            this.avatar = avatar;
        }
    }
}
