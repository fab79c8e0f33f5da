/*
 * Response to deleting goods from the cart; it has no fields.
 */
package com.sytalio.forum.entity.cart;

import java.io.Serializable;

/**
 * 删除商品－响应
 */
public class DelGoodsResp implements Serializable {

    @Override
    public String toString() {
        return "DelGoodsResp{}";
    }
}
