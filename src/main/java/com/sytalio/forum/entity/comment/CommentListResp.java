/*
 * Describes one ordered goods line: the order and goods identifiers, the SKU, the display name,
 * the image and tag, the quantity bought and the unit price. Every string starts out empty and
 * every number starts out at zero.
 */
package com.sytalio.forum.entity.comment;

import java.io.Serializable;

public class CommentListResp implements Serializable {

    public String order_id = "";
    /**
     * goods_id is an int here, while the comment requests carry goods_id as a String.
     */
    public int goods_id;

    public String goods_name = "";
    public String goods_image = "";
    public String goods_tag = "";
    public String goods_sku_id = "";
    public int quantity;

    public float goods_price;

    @Override
    public String toString() {
        return "CommentListModel{" +
                "order_id='" + order_id + '\'' +
                ", goods_id=" + goods_id +
                ", goods_name='" + goods_name + '\'' +
                ", goods_image='" + goods_image + '\'' +
                ", goods_tag='" + goods_tag + '\'' +
                ", goods_sku_id='" + goods_sku_id + '\'' +
                ", quantity=" + quantity +
                ", goods_price=" + goods_price +
                '}';
    }
}
