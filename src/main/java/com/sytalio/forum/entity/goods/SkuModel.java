/*
 * Serializable data for one purchasable SKU: prices as decimal strings, stock, gifts, an optional
 * time-limited purchase, VIP price data and promotion links. The query methods derive state from
 * these fields. isSpike needs a live purchase and positive stock, isGift needs no spike plus a
 * gift list, and getSalePriceByInt picks the spike price or the regular one. getVipPrice combines
 * vip_price_info, the current user's VIP state from MainActivityStateUtil and vip_card to build a
 * price list. launchPromote hands the promotion fields to JDKeplerUtil.
 */
package com.sytalio.forum.entity.goods;

import android.content.Context;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.ui.main.util.MainActivityStateUtil;
import com.sytalio.forum.ui.shop.views.ShopCouponItemView;
import com.sytalio.forum.utils.JDKeplerUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class SkuModel implements Serializable {
    public int id;
    public int sku_id; //skuid
    public String name = "";
    public String sku_goods_name = "";
    public int status;
    public String sku_code = "";
    /**
     * Decimal string; Float.parseFloat in getVipPrice throws NumberFormatException if it is not
     * numeric.
     */
    public String price = "";
    public String market_price = "";
    public String groupon_price = "";
    public String activity_price = "";
    public int stock;
    public String weight = "";
    public String discount = "";
    public String groupon_discount = "";
    public String image = "";
    public String sell_essence = "";
    public int is_globe = 0;
    public String send_title = "";

    public ArrayList<GoodsDetailGiftModel> gifts = new ArrayList<>();

    /**
     * Optional time-limited purchase; when null, isSpike is false and every module check in
     * getVipPrice is skipped.
     */
    public GoodsPurchaseModel purchase;

    public String tag_img;
    public ArrayList<VipPriceModel> vip_price_info = new ArrayList<>();
    public VipCardModel vip_card;

    public String tags_url = "";

    public String promote_link = "";
    public long promote_id;
    public int is_promote;
    /**
     * Defaults to 1, so launchPromote passes true to JDKeplerUtil.launchSku unless the data sets
     * another value.
     */
    public int is_open_jd = 1;

    public GoodsGrouponInfoModel groupon_info;

    public int getStock() {
        return stock;
    }

    /**
     * True only while a purchase exists, its isTimePassed reports false and stock is above zero;
     * when sold out or expired, getSalePriceByInt falls back to the regular price.
     */
    public boolean isSpike() {
        if (purchase != null && !purchase.isTimePassed() && stock > 0) {
            return true;
        }

        return false;
    }

    /**
     * Returns send_title only when is_globe is 1, and an empty string otherwise.
     */
    public String getGlobalExpress() {
        if (isGlobal()) {
            return send_title;
        } else {
            return "";
        }
    }

    public boolean isGlobal() {
        return is_globe == 1;
    }

    /**
     * A live spike offer hides gifts even when the gift list passes isListMoreOne.
     */
    public boolean isGift() {
        if (!isSpike() && CollectionUtil.isListMoreOne(gifts)) {
            return true;
        }

        return false;
    }

    /**
     * 优惠价格 [0] 优惠价 [1] 实际支付 <br/>
     *
     * @param price 0价格，1团购价格
     */
    public ArrayList<String> getVipPrice(int price) {
        final ArrayList<String> priceModels = new ArrayList<>();
        // Server-given VIP prices win: the list gets vip_price of the first entry and price minus
        // vip_price, e.g. price 99 and vip_price 89 give formatNumber(10.0).
        if (CollectionUtil.isListMoreOne(vip_price_info)) {
            String vipPrice = vip_price_info.get(0).vip_price;
            String sales = ShopCouponItemView.formatNumber(Float.parseFloat(this.price)
                    - Float.parseFloat(vipPrice));
            priceModels.add(0, vipPrice);
            priceModels.add(1, sales);
            // For module 3 purchases the difference is recomputed from purchase_price divided by
            // 100, e.g. 7900 becomes 79 before vip_price is subtracted.
            if (purchase != null && FormatUtil.str2Int(purchase.module) == 3) {


                sales = ShopCouponItemView.formatNumber(Float.parseFloat(purchase.purchase_price) / 100f
                        - Float.parseFloat(vipPrice));
                priceModels.add(1, sales);
            }
            return priceModels;
        } else {
            // Without server VIP prices, a discount is computed locally only when the caller
            // passes 1.
            if (price == 1) {
                boolean isVip = MainActivityStateUtil.checkIsVip();
                ArrayList<String> model = MainActivityStateUtil.getMyDefaultVipCardModel();
                // A VIP user's default card discount takes priority over vip_card. It must lie
                // strictly between 0 and 1, or the method returns an empty list without checking
                // vip_card.
                if (isVip && model.size() > 0) {
                    float discount = Float.parseFloat(model.get(0));
                    if (discount > 0f && discount < 1f) {

                        // Multiplying by 100 twice and dividing by 10000 cancels out, so sale
                        // equals discount times price, e.g. 0.9 and 100 give 90 and a second entry
                        // of formatNumber(10.0).
                        float sale = discount * 100f * Float.parseFloat(this.price) * 100f / 10000f;

                        String salePrice = ShopCouponItemView.formatNumber(Float.parseFloat(this.price) - sale);

                        priceModels.add(0, ShopCouponItemView.formatNumber(sale));
                        priceModels.add(1, salePrice);

                        if (purchase != null && FormatUtil.str2Int(purchase.module) == 3) {
                            float price1 = Float.parseFloat(purchase.purchase_price) / 100f;
                            sale = discount * 100f * price1 * 100f / 10000f;
                            salePrice = ShopCouponItemView.formatNumber(price1 - sale);

                            priceModels.add(0, ShopCouponItemView.formatNumber(sale));
                            priceModels.add(1, salePrice);
                        }
                        return priceModels;
                    }
                } else if (vip_card != null && Float.parseFloat(vip_card.discount) > 0f && Float.parseFloat(vip_card.discount) < 1f) {
                    float prc = Float.parseFloat(this.price);
                    float discount = Float.parseFloat(vip_card.discount);
                    float sale = prc * discount;
                    String salePrice = ShopCouponItemView.formatNumber(prc - sale);

                    priceModels.add(0, ShopCouponItemView.formatNumber(sale));
                    priceModels.add(1, salePrice);

                    if (purchase != null && FormatUtil.str2Int(purchase.module) == 3) {
                        float price1 = Float.parseFloat(purchase.purchase_price) / 100f;
                        sale = discount * price1;
                        salePrice = ShopCouponItemView.formatNumber(price1 - sale);

                        priceModels.add(0, ShopCouponItemView.formatNumber(sale));
                        priceModels.add(1, salePrice);
                    }
                    return priceModels;
                }
            }
        }

        // Reached with an empty list when no branch applies, such as a price argument of 0 with no
        // vip_price_info.
        return priceModels;
    }

    /**
     * Returns an integer at 100 times the decimal price. The spike purchase_price is used as is,
     * otherwise price is scaled and truncated, e.g. "12.5" gives 1250.
     */
    public int getSalePriceByInt() {
        if (isSpike()) {
            return FormatUtil.str2Int(purchase.purchase_price);
        } else {
            float result = FormatUtil.str2Float(price);
            return (int) (result * 100);
        }
    }

    public boolean isSale() {
        return stock > 0;
    }

    public boolean isPromote() {
        return is_promote == 1;
    }

    public void launchPromote(Context context) {
        // Opens the promotion from promote_id and promote_link; the flag is true when is_open_jd
        // equals 1.
        JDKeplerUtil.launchSku(promote_id, promote_link, context, is_open_jd == 1);
    }

    @Override
    public String toString() {
        return "SkuModel{" +
                "id=" + id +
                ", sku_id=" + sku_id +
                ", name='" + name + '\'' +
                ", sku_goods_name='" + sku_goods_name + '\'' +
                ", status=" + status +
                ", sku_code='" + sku_code + '\'' +
                ", price='" + price + '\'' +
                ", market_price='" + market_price + '\'' +
                ", groupon_price='" + groupon_price + '\'' +
                ", activity_price='" + activity_price + '\'' +
                ", stock=" + stock +
                ", weight='" + weight + '\'' +
                ", discount='" + discount + '\'' +
                ", groupon_discount='" + groupon_discount + '\'' +
                ", image='" + image + '\'' +
                ", sell_essence='" + sell_essence + '\'' +
                ", gifts=" + gifts +
                ", purchase=" + purchase +
                ", tag_img=" + tag_img +
                ", vip_price_info=" + vip_price_info +
                ", vip_card=" + vip_card +
                ", groupon_info=" + groupon_info +
                '}';
    }
}
