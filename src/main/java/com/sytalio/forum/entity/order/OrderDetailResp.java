/*
 * Holds the full detail of one shop order: address, money amounts, shop, goods list and group
 * buying data. Its helpers derive display values from these fields: a date time from the private
 * created timestamp, a shown price from three of the money fields, and a global flag from the
 * goods items.
 */
package com.sytalio.forum.entity.order;

import com.gm.lib.utils.GMDateUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailResp implements Serializable {
    public String id;
    /**
     * Private, so outside code reads it only through getCreatedTime.
     */
    private long created;// 下单时间（时间戳）
    public int status; // 订单状态 ，@see OrderStatus

    //------------------ 地址相关 begin -----------------//
    public String receiver = ""; // 收货人
    public String phone = ""; // 手机
    public String address = ""; // 街道
    public String province = ""; // 省
    public String city = ""; // 市
    public String area = ""; // 地区
    public String zip;
    //------------------ 地址相关 end -------------------//

    //------------------ 金额相关 begin -----------------//
    public float total_price; // 商品总价
    public float ship_price; // 运费
    public float bonus_price; // 优惠金额
    public float paid_price; // 实付金额
    public float coupon_price; // 优惠券金额

    //------------------ 金额相关 end ------------------//

    //------------------ 店铺相关 begin -----------------//
    public String shop_id = "";
    public String shop_name = "";
    public String shop_logo = "";
    public int brand_id;
    //------------------ 店铺相关 end -------------------//


    //------------------ 商品相关 begin -----------------//
    public ArrayList<GoodsInOrder> goods_info = new ArrayList<GoodsInOrder>();
    public long pay_time;// 支付时间(时间戳)
    public String memo = ""; // 购物者留言
    public String kdgs;
    public String express_no;
    //------------------ 商品相关 end -----------------//

    //------------------ 团购 begin -----------------//
    public String groupon_num;
    public GrouponInfoModel groupon_info;
    public String card_number = "";
    //------------------ 团购 end -----------------//

    public boolean isGlobal() {
        // Returns true as soon as one item is global; an empty goods_info gives false.
        for (GoodsInOrder model : goods_info) {
            if (model.isGlobal()) {
                return true;
            }
        }
        return false;
    }

    public String getCreatedTime() {
        // created holds seconds and is a long, so the multiply to milliseconds stays in long
        // range. For example, 1500000000 becomes 1500000000000.
        return GMDateUtil.getDateTime(this.created * 1000);
    }

    /**
     * 返回 总价 + 运费 - 优惠
     */
    public float getShowPrice() {
        // coupon_price and paid_price take no part in this sum. For example, total 100, shipping
        // 10 and bonus 20 give 90.
        return this.total_price + ship_price - bonus_price;
    }

    @Override
    public String toString() {
        return "OrderDetailResp{" +
                "id='" + id + '\'' +
                ", created=" + created +
                ", status=" + status +
                ", receiver='" + receiver + '\'' +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", total_price=" + total_price +
                ", ship_price=" + ship_price +
                ", bonus_price=" + bonus_price +
                ", paid_price=" + paid_price +
                ", shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", shop_logo='" + shop_logo + '\'' +
                ", goods_info=" + goods_info +
                ", pay_time=" + pay_time +
                ", memo='" + memo + '\'' +
                ", kdgs='" + kdgs + '\'' +
                ", express_no='" + express_no + '\'' +
                ", groupon_num='" + groupon_num + '\'' +
                ", groupon_info='" + groupon_info + '\'' +
                '}';
    }
}
