/*
 * SKU id and property label for a cart goods row; CartGoodsModel creates one by default, so its
 * fields start as empty strings.
 */
package com.sytalio.forum.entity.cart;

import java.io.Serializable;

public class CartSkuModel implements Serializable{
    public String id = "";
    public String name = ""; //" 属性一:属性值一/属性结二:属性值一",

    @Override
    public String toString() {
        return "CartSkuModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
