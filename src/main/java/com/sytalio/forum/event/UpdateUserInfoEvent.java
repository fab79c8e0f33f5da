/*
 * The static nested Upadte class pairs an UpdateUserReq with a url string, both stored as passed.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.user.UpdateUserReq;

public class UpdateUserInfoEvent {

    public static class Upadte {
        public UpdateUserReq updateUserReq;
        public String url;

        public Upadte(UpdateUserReq updateUserReq, String url) {
            this.updateUserReq = updateUserReq;
            this.url = url;
        }
    }
}
