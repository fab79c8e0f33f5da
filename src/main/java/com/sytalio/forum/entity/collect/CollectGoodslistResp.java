/*
 * One collected goods entry from the goods collection list reply. It carries the record id, owner
 * uid, goods id, name, image and lowest_price as a float. goods_name and goods_image start empty
 * rather than null, and toString lists every field.
 */
package com.sytalio.forum.entity.collect;

import java.io.Serializable;

/**
 * 商品收藏列表返回值
 */
public class CollectGoodslistResp implements Serializable {

    public int id;
    public int uid;
    public int goods_id;
    public String goods_name = "";
    public String goods_image = "";
    public float lowest_price;

    @Override
    public String toString() {
        return "CollectGoodslistResp{" +
            "id='" + id + '\'' +
            "uid='" + uid + '\'' +
            "goods_id='" + goods_id + '\'' +
            "goods_name='" + goods_name + '\'' +
            "goods_image='" + goods_image + '\'' +
            "lowest_price='" + lowest_price + '\'' +
        '}';
    }
}
