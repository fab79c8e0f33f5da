/*
 * Invite summary from InviteHomeReq. totalprofit arrives as a string in hundredths, not a number,
 * so it has to be parsed before any arithmetic, while totalnum is a plain int count.
 */
package com.sytalio.forum.entity.invite;

import java.io.Serializable;

public class InviteHomeResp implements Serializable {

    /**被邀请成功人数*/
    public int totalnum;

    /**推广总收益，单位为分*/
    public String totalprofit = "";

    /**邀请码*/
    public String code = "";

    @Override
    public String toString() {
        return "InviteHomeResp{" +
                "totalprofit='" + totalprofit + '\'' +
                ", totalnum=" + totalnum +
                ", code='" + code + '\'' +
                '}';
    }
}
