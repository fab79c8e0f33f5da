/*
 * Holds one recommended user as sent by the server. It also has an isFollow flag that starts false
 * and is left out of toString.
 */
package com.sytalio.forum.entity.find;

import java.io.Serializable;

public class FindNoFocusUserResp implements Serializable {
    public int uid;
    public int type;
    public String source_desc = "";//	数据来源
    public String nickname = "";//    昵称
    public String avatar = "";//    图片
    public boolean isFollow = false;

    @Override
    public String toString() {
        return "FindNoFocusUserResp{" +
                "uid=" + uid +
                ", type=" + type +
                ", source_desc='" + source_desc + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
