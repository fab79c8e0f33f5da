/*
 * A plain serializable record of one recommended expert's id, avatar, real name, introduction and
 * duration, with a toString that prints every field.
 */
package com.sytalio.forum.entity.homepage;

import java.io.Serializable;

public class RecommendExpertInfoModel implements Serializable {
    public int uid;
    public String avatar = "";
    public String realname = "";
    public String introduce = "";
    public long duration;

    @Override
    public String toString() {
        return "RecommendExpertInfoModel{" +
                "uid=" + uid +
                ", avatar='" + avatar + '\'' +
                ", realname='" + realname + '\'' +
                ", introduce='" + introduce + '\'' +
                ", duration=" + duration +
                '}';
    }
}
