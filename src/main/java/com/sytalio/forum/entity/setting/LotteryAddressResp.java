/*
 * Holds the uid, receiver name, address and mobile from the address reply, and toString prints all
 * four.
 */
package com.sytalio.forum.entity.setting;

import java.io.Serializable;

public class LotteryAddressResp implements Serializable {

    public String uid;
    public String receiver;
    public String address;
    public String mobile;

    @Override
    public String toString() {
        return "LotteryAddressResp{" +
                "uid='" + uid + '\'' +
                ", receiver='" + receiver + '\'' +
                ", address='" + address + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
