/*
 * One line item for an add-to-cart call; CartReq reads goods_id, quantity and sku_id from each
 * instance into its items array.
 */
package com.sytalio.forum.entity.cart;

import java.io.Serializable;

public class AddCartGoodsModel implements Serializable {
    public String goods_id = "";      // 商品id
    public int quantity;                 // 添加数量
    public String sku_id = "";       // 商品属性id

    @Override
    public String toString() {
        return "AddCartGoodsModel{" +
                "goods_id='" + goods_id + '\'' +
                ", quantity=" + quantity +
                ", sku_id='" + sku_id + '\'' +
                '}';
    }
}
