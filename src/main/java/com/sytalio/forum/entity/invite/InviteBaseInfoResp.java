/*
 * Reply to InviteBaseInfoReq; price is an int in hundredths, so 500 means 5.00, and user_base has
 * no default and starts as null.
 */
package com.sytalio.forum.entity.invite;

import java.io.Serializable;

public class InviteBaseInfoResp implements Serializable {

    /**邀请人的名称*/
    public String user_base;

    /**推广金额,单位为分*/
    public int price;

    @Override
    public String toString() {
        return "BaseInfoResp{" +
                "user_base='" + user_base + '\'' +
                "price='" + price + '\'' +
                '}';
    }
}
