/*
 * Empty response type for refund replies; it carries no fields to read back.
 */
package com.sytalio.forum.entity.order;

import java.io.Serializable;

/**
 * 逛逛   退款 Resp
 */

public class RefundResp implements Serializable {

    @Override
    public String toString() {
        return "RefundResp{" +
                '}';
    }
}
