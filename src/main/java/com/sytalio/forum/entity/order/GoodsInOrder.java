/*
 * Describes one goods item inside an order, including its stock status and its global purchase
 * flag. OrderDetailResp and OrderListResp keep lists of it.
 */
package com.sytalio.forum.entity.order;

import java.io.Serializable;

public class GoodsInOrder implements Serializable {
    public static final int TYPE_GOODS_NORMAL = 1;//正常商品
    public static final int TYPE_GOODS_OFF = 11;//商品下架
    public static final int TYPE_GOODS_NO = 12;//商品没货


    public int goods_id;
    public String goods_name = "";
    public String goods_image = "";
    public String goods_tag = "";
    public int quantity;
    public float goods_price;
    public int sku_id;

    public String goods_sku_id = "";
    public String comment_id = "";  // 评论id

    /**
     * Starts as TYPE_GOODS_NO (12), so an item whose status is never set reads as out of stock.
     */
    public int status = TYPE_GOODS_NO; // 商品状态
    public int is_globe = 0; //是否为全球购,0：不是；1：是
    public int refund_status;

    public boolean isGlobal() {
        // Only 1 counts as global; 0 and any other value give false.
        return this.is_globe == 1;
    }

    @Override
    public String toString() {
        return "GoodsInOrder{" +
                "goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_image='" + goods_image + '\'' +
                ", goods_tag='" + goods_tag + '\'' +
                ", quantity=" + quantity +
                ", goods_price='" + goods_price + '\'' +
                ", sku_id='" + sku_id + '\'' +
                '}';
    }
}
