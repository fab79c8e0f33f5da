/*
 * Holds one entry of a diary's like list: the id and avatar of a user who liked it; toString
 * prints both fields for logging.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;

/**
 * 狗日记点赞列表model
 */
public class DiaryPraiseAvatarModel implements Serializable {

    public static final long serialVersionUID = 1L;
    public String id;           // user id
    public String avatar;       // user avatar

    @Override
    public String toString() {
        return "DiaryPraiseAvatarModel{" +
                "id='" + id + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
