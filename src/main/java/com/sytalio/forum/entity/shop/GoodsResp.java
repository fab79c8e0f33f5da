/*
 * Describes one goods item from shop list replies and derives display values from it. The
 * promotion checks build on each other: spike excludes global items, and gift excludes both. The
 * integer price fields are divided by 100 for display, while price stays a decimal string.
 * getVipPrice also reads the user's VIP state and default card through MainActivityStateUtil, and
 * launch opens the detail screen.
 */
package com.sytalio.forum.entity.shop;

import android.content.Context;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;
import com.sytalio.forum.ui.main.util.MainActivityStateUtil;
import com.sytalio.forum.ui.shop.views.ShopCouponItemView;
import com.sytalio.forum.utils.MoneyUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsResp implements Serializable {
    public String goods_id = "";
    public String goods_name = "";
    public String short_name = "";
    public String goods_brand = "";
    public String goods_img = "";
    public String image = "";
    public int sale_count;  // 销量
    public String price = "";  // 价格
    public String market_price = "";  // 市场价
    public String brand_logo = "";// 品牌logo
    public String discount; // 折扣
    public String tag_img;  // 角标图片
    public int free_shipping; //  是否包邮 0 不包邮 1 包邮
    public int is_globe = 0;  //是否是全球购 1 是 0 不是

    public int vip_price;// VIP会员价
    public float default_vip_card_discount; //默认VIP卡折扣
    public int base_price; // 基本价
    public int limit_num; //  限购量

    //  商品状态 1/3-秒杀;2-赠品;4-降价;5-团购;7-砍价
    public int promotion_status;
    public int is_discount;  // 是否打折 1 VIP会员打折

    public int coupon_x;
    public int coupon_y;
    public int origin_price; //  原价 0就是没有原价
    public int sku_id; //  商品sku id

    /**
     * Folds statuses into 0 to 4: 3 becomes 1, and anything outside 0..4 becomes 0. So 5 (group
     * buy) and 7 (bargain) return 0, and 4 returns 4.
     */
    public int getGoodsStatus() {
        if (promotion_status < 0 || promotion_status > 4) return 0;
        return (promotion_status == 3)?1:promotion_status;
    }

    public boolean isGlobal() {
        return is_globe == 1;
    }

    public boolean isSpike() {
        return !isGlobal() && (promotion_status == 3 || promotion_status == 1);
    }

    public boolean isGift() {
        return !isGlobal() && !isSpike() && promotion_status == 2;
    }

    /**
     * True when either coupon threshold is positive and promotion_status is 0.
     */
    public boolean isCoupon() {
        return (coupon_x > 0 || coupon_y > 0) && promotion_status == 0;
    }

    /**
     * Scales price by 100 to match origin_price, then multiplies the ratio by 10. For example,
     * price "39.9" with origin_price 5700 gives 3990/5700*10 = 7.0 before formatOneNumber. price
     * must parse as a float.
     */
    public String showDiscount() {
        if (origin_price > 0) {
            return "限时" + ShopCouponItemView.formatOneNumber(Float.parseFloat(price) * 100 / origin_price * 10) + "折";
        }else {
            return "限时折扣";
        }
    }
    /**
     * Divides both coupon fields by 100: coupon_x 10000 and coupon_y 1000 become 100 and 10 in the
     * pattern.
     */
    public String showCoupon() {
        float x = coupon_x / 100f;
        float y = coupon_y / 100f;
        String fmt = "满%s减%s";
        return String.format(fmt, ShopCouponItemView.formatNumber(x),ShopCouponItemView.formatNumber(y));
    }
    /**
     * Uses the same ratio as showDiscount without the prefix, and returns a fixed label when there
     * is no origin_price.
     */
    public String getDiscount() {
        if (origin_price > 0) {
            return ShopCouponItemView.formatOneNumber(Float.parseFloat(price) * 100 / origin_price * 10) + "折";
        }else {
            return "折扣";
        }
    }
    /**
     * Returns the price string unchanged when origin_price is 0 or less.
     */
    public String getOriginPrice() {
        if (origin_price > 0) {
            return ShopCouponItemView.formatNumber(origin_price/100f);
        }else {
            return price;
        }
    }

    /**
     * A positive vip_price, outside group buy (5) and bargain (7), is shown divided by 100.
     * Otherwise, only when is_discount is 1 and the status is not 5 or 7, it looks for a factor. A
     * VIP user with a card list uses the list's first entry. Anyone else uses
     * default_vip_card_discount. The factor must lie strictly between 0 and 1, and any other path
     * returns an empty string.
     */
    public String getVipPrice() {
        if (vip_price > 0 && promotion_status != 5 && promotion_status != 7) {
            //vip价格
            return ShopCouponItemView.formatNumber(vip_price/100f);
        }else {
            boolean isVIP = MainActivityStateUtil.checkIsVip();
            if (is_discount == 1 && promotion_status != 5 && promotion_status != 7) {
                //vip打折事项
                ArrayList<String> list = MainActivityStateUtil.getMyDefaultVipCardModel();
                if (isVIP && list.size() > 0) {
                    //会员价
                    float defaultVipDiscount = Float.parseFloat(list.get(0));
                    if (defaultVipDiscount > 0 && defaultVipDiscount < 1) {
                        // Reduces to factor times price: 0.9 and "50" give 0.9*100*50*100/10000 =
                        // 45. A VIP user whose factor is out of range gets no fallback to the
                        // default discount.
                        return ShopCouponItemView.formatNumber(defaultVipDiscount*100*Float.parseFloat(price)*100/10000);
                    }
                }else if (default_vip_card_discount > 0 && default_vip_card_discount < 1) {
                    //非会员
                    float money = Float.parseFloat(price);
                    // The *100/100 cancels out: price "50" with discount 0.8 gives 40.
                    float rst = money * default_vip_card_discount*100 / 100;
                    return ShopCouponItemView.formatNumber(rst);
                }

            }
            return "";
        }
    }

    public String getBasePrice() {
        String fmt = "";
        // A base_price of 0 still gives a formatted zero; only a negative value leaves the empty
        // string.
        if (base_price >= 0) {
            fmt = ShopCouponItemView.formatNumber(base_price/100f);
        }
        return fmt;
    }
    /**
     * promotion_status 4 decides this alone, because status 4 already makes isGift and isSpike
     * false.
     */
    public boolean isDownPrice() {
        return !isGift() && !isSpike() && promotion_status == 4;
    }

    public boolean isFreeShipping() {
        return free_shipping == 1;
    }

    public boolean isBargain() {
        return promotion_status == 7;
    }

    public boolean isAssembleBuy() {
        return promotion_status == 5;
    }

    /**
     * Passes sku_id only when it is positive, and launches nothing when goods_id is empty.
     */
    public void launch(Context context) {
        if (!StringUtils.isEmpty(goods_id) && sku_id > 0) {
            GoodsDetailsActivity.launch(context, FormatUtil.str2Int(goods_id), sku_id);
        }else if (!StringUtils.isEmpty(goods_id)) {
            GoodsDetailsActivity.launch(context, FormatUtil.str2Int(goods_id));
        }
    }

    /**
     * Prefers short_name and falls back to goods_name when it is empty.
     */
    public String getGoodsName() {
        return StringUtils.isEmpty(short_name)? goods_name : short_name;
    }

    public String getPriceByTag(String price) {
       return MoneyUtil.getFormatMoneyByTag(price);
    }
    public String getPriceByTag() {
        return getPriceByTag(price);
    }
    @Override
    public String toString() {
        return "GoodsResp{" +
                "goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", short_name='" + short_name + '\'' +
                ", goods_brand='" + goods_brand + '\'' +
                ", goods_img='" + goods_img + '\'' +
                ", image='" + image + '\'' +
                ", sale_count=" + sale_count +
                ", price='" + price + '\'' +
                ", market_price='" + market_price + '\'' +
                ", brand_logo='" + brand_logo + '\'' +
                ", discount='" + discount + '\'' +
                ", tag_img='" + tag_img + '\'' +
                ", vip_prcie='" + vip_price + '\'' +
                ", default_vip_card_discount='" + default_vip_card_discount + '\'' +
                ", base_price='" + base_price + '\'' +
                ", limit_num='" + limit_num + '\'' +
                ", is_discount='" + is_discount + '\'' +
                '}';
    }

    public String getMarket_price() {
        return null;
    }
}
