/*
 * Serializable payload naming a consultation by qstId together with a userType code; both default
 * to 0 when absent.
 */
package com.sytalio.forum.entity.h5;

import java.io.Serializable;

public class H5ChargeAskDetailModel implements Serializable {

    public int qstId = 0; // 咨询ID
    public int userType = 0; // 0 <普通，2大V 自己， 1回答 者

    @Override
    public String toString() {
        return "H5ChargeAskDetailModel{" +
                "qstId=" + qstId +
                ", userType=" + userType +
                '}';
    }
}
