/*
 * Empty type for a successful cart POST reply; it carries no fields.
 */
package com.sytalio.forum.entity.cart;

import java.io.Serializable;

/**
 * post成功的返回
 */
public class CartResp implements Serializable {


    @Override
    public String toString() {
        return "CartResp{" +
                '}';
    }
}
