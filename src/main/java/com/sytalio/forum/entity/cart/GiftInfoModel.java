/*
 * A free gift attached to a cart goods row, listed in CartGoodsModel.giftinfo with its id, name,
 * per-unit count and total count.
 */
package com.sytalio.forum.entity.cart;

import java.io.Serializable;

/**
 * 赠品model
 */
public class GiftInfoModel implements Serializable {

    public String id; //赠品id
    public String name; //赠品名称
    public int singlenum; //赠品单个的数量
    public int nums;  //赠品数量


    @Override
    public String toString() {
        return "GiftInfoModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", singlenum=" + singlenum +
                ", nums=" + nums +
                '}';
    }
}
