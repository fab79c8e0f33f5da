/*
 * Describes one goods row in the cart as the server delivers it, with price, stock and vip-card
 * data, and derives a display status, a quantity floor and a formatted vip price from those
 * fields.
 */
package com.sytalio.forum.entity.cart;

import com.sytalio.forum.ui.shop.views.ShopCouponItemView;

import java.io.Serializable;
import java.util.ArrayList;

public class CartGoodsModel implements Serializable {
    /**
     * getGoodsStatus returns these codes; GOODS_NO_STOCK comes from stock rather than from the
     * status field alone.
     */
    public static final int GOODS_NORMAL = 0 ;// 正常
    public static final int GOODS_OFF = 1 ;// 已下架
    public static final int GOODS_NO_STOCK = 2 ;// 库存为0

    public String cart_id = ""; //购物车id
    public int goods_id; //商品id

    public String sku_id = "";         //商品属性id
    public float unit_price;            //单价
    public float groupon_type;    // 拼团方式 0:普通 1:平团
    public float groupon_price;    // 拼团价格

    /**
     * Kept private so reads go through getQuantity, which floors it; toString prints the raw
     * stored value.
     */
    private int quantity;              //数量
    public int stock;                   //库存
    public float total_price;        //总价
    public int status;                  //商品状态 0(正常) 1(商品已下架) 2(无库存)
    public String goods_name;        //商品名称
    public String image = "" ;
    public CartSkuModel skuproperty = new CartSkuModel();//商品属性

    public ArrayList<GiftInfoModel> giftinfo = new ArrayList<GiftInfoModel>();  //赠品

    public int saveMoney; //省了多少钱
    public float vip_price;
    public float goods_price; //非会员价
    public int custom_vip_price;//会员定制 1 未定制 2已定制

    public boolean isSelected ;

    public DefaultVipCardModel default_vip_cart_info = new DefaultVipCardModel();//会员卡的信息

    public int is_globe = 0 ; // 是否是全球购的商品 是 1  否 0

    public int skuid;

    public boolean isGlobal(){
        return  is_globe == 1 ;
    }

    public int getQuantity() {
        // Values below 1 are written back as 1, so a quantity of 0 or -3 becomes 1 and stays 1 for
        // later reads.
        if ( quantity < 1 ) {
            quantity = 1 ;
        }
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * An off-shelf status wins over stock; otherwise stock below 1 yields GOODS_NO_STOCK even when
     * status is 0, and any other status passes through unchanged. Example: status 0 with stock 0
     * gives 2.
     */
    public int getGoodsStatus() {
        if (GOODS_OFF == status) {//获取商品状态
            return GOODS_OFF;
        } else if (stock < 1) {
            return GOODS_NO_STOCK;
        } else {
            return status;
        }
    }

    /**
     * 商品vip价格
     * vip_price = 0时代表非vip价
     */
    public String getVipPrice() {
        // Zero or negative vip_price yields the empty string instead of a formatted number.
        if (vip_price > 0)
            return ShopCouponItemView.formatNumber(vip_price);
        else
            return "";
    }

    @Override
    public String toString() {
        return "CartGoodsModel{" +
                "cart_id='" + cart_id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", sku_id='" + sku_id + '\'' +
                ", unit_price=" + unit_price +
                ", groupon_type=" + groupon_type +
                ", groupon_price=" + groupon_price +
                ", quantity=" + quantity +
                ", stock=" + stock +
                ", total_price=" + total_price +
                ", status=" + status +
                ", goods_name='" + goods_name + '\'' +
                ", skuproperty=" + skuproperty +
                ", giftinfo=" + giftinfo +
                ", saveMoney=" + saveMoney +
                ", vip_price=" + vip_price +
                ", custom_vip_price=" + custom_vip_price +
                ", default_vip_cart_info=" + default_vip_cart_info +
                '}';
    }
}
