/*
 * Holds a user reference as a numeric uid and a nickname, which default to 0 and the empty string,
 * with a toString that lists both fields.
 */
package com.sytalio.forum.entity.club;

import java.io.Serializable;

public class AtUserModel implements Serializable {
    public int    uid      = 0;
    public String nickname = "";

    @Override
    public String toString() {
        return "AtUserModel{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
