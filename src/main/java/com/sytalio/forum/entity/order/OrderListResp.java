/*
 * Holds one order in the shop order list, with helpers that turn its fields into what a list row
 * shows. These give the created date time, the goods images, a single item check, and a price that
 * never drops below zero.
 */
package com.sytalio.forum.entity.order;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.utils.GMDateUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderListResp implements Serializable {
    public String id; // 订单id
    public int created;// 下单时间（时间戳）
    public int status; // 订单状态 ，@see OrderStatus

    public float total_price; // 商品总价
    public float ship_price; // 运费
    public float bonus_price; // 优惠金额
    public float paid_price; // 实付金额
    public float coupon_price; // 优惠券金额

    public String shop_name;// 店铺名称
    public String shop_logo;// 店铺logo
    public ArrayList<GoodsInOrder> goods_info = new ArrayList<GoodsInOrder>();
    public int groupon_status; // 团购状态
    public String groupon_num; // 团号
    public int brand_id;
    public int shop_id;

    public boolean isSingle() {
        // True only for exactly one item; no items or several items give false.
        return goods_info.size() == 1;
    }

    public String getCreatedTime() {
        // created is an int of seconds, so 1000L lifts the multiply to long. As an int, 1500000000
        // times 1000 would overflow past 2147483647.
        return GMDateUtil.getDateTime(this.created * 1000L);
    }

    public ArrayList<String> getGoodsImage() {
        // Keeps goods order with one entry per item, including empty image strings.
        ArrayList<String> images = new ArrayList<>();
        for (GoodsInOrder model : goods_info) {
            images.add(model.goods_image);
        }
        return images;
    }

    public boolean isHaveGoodsInfo() {
        return CollectionUtil.isListMoreOne(goods_info);
    }

    /**
     * 返回 总价 + 运费 - 优惠 - 优惠券
     */
    public float getShowPrice() {
        // Example: total 50, shipping 10, bonus 5 and coupon 70 give -15, which is returned as 0.
        float value = this.total_price + ship_price - bonus_price - coupon_price;
        return value < 0 ? 0 : value;
    }

    @Override
    public String toString() {
        return "OrderListResp{" +
                "id='" + id + '\'' +
                ", created=" + created +
                ", status=" + status +
                ", total_price=" + total_price +
                ", ship_price=" + ship_price +
                ", bonus_price=" + bonus_price +
                ", paid_price=" + paid_price +
                ", brand_id=" + brand_id +
                ", shop_id=" + shop_id +
                ", shop_name='" + shop_name + '\'' +
                ", shop_logo='" + shop_logo + '\'' +
                ", goods_info=" + goods_info +
                ", groupon_status=" + groupon_status +
                ", groupon_num=" + groupon_num +
                '}';
    }
}
