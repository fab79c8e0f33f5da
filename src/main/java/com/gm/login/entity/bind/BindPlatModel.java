/*
 * Holds one platform's bind flag (1 bound, 0 not) and its nickname. The constructor starts it
 * unbound with an empty nickname, so the BindListResp helpers read a new instance as unbound.
 */
package com.gm.login.entity.bind;

import java.io.Serializable;

public class BindPlatModel implements Serializable{
    /**
     * is_bind  1绑定 0未绑定
     * nickname  昵称
     */
    public int is_bind;
    public String nickname;

    public BindPlatModel(){
        is_bind = 0;
        nickname = "";

    }

    @Override
    public String toString() {
        return "BindPlatModel{" +
                "is_bind=" + is_bind +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
