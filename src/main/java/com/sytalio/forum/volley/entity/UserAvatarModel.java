/*
 * Pairs a user id with an avatar address, read through getters only.
 */
package com.sytalio.forum.volley.entity;

public class UserAvatarModel {
    private String authorid;
    private String avatar;

    public String getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }
}
