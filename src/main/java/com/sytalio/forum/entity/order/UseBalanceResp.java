/*
 * Reply holding the usable balance as a float; toString wraps the value in quotes for logging.
 */
package com.sytalio.forum.entity.order;

import java.io.Serializable;

public class UseBalanceResp implements Serializable {
    public float money; // 可用金额

    @Override
    public String toString() {
        return "UseBalanceResp{" +
                "money='" + money + '\'' +
                '}';
    }
}
