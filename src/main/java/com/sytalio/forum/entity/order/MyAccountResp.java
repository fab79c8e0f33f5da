/*
 * Holds the reply to MyAccountReq, which is a single money amount stored as a float.
 */
package com.sytalio.forum.entity.order;

import java.io.Serializable;

public class MyAccountResp implements Serializable {
    public float money;

    @Override
    public String toString() {
        return "MyAccountResp{" +
                "money='" + money + '\'' +
                '}';
    }
}
