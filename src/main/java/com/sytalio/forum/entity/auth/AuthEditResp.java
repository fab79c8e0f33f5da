/*
 * Serializable response to the edit request, holding an id and a waiting_nums count, with a
 * debugging toString.
 */
package com.sytalio.forum.entity.auth;

import java.io.Serializable;

/**
 * 编辑认证
 */
public class AuthEditResp implements Serializable {
    public int id;
    public int waiting_nums;

    @Override
    public String toString() {
        return "AuthEditResp{" +
                "id='" + id + '\'' +
                "waiting_nums='" + waiting_nums + '\'' +
                '}';
    }
}
