/*
 * Abstract coupon base that turns raw coupon fields into display strings for the ICouponBaseModel
 * interface. Each text getter branches on the numeric type (0 to 6) and, for scope, on overall.
 * Amounts pass through ShopCouponItemView.formatNumber and labels come from string resources
 * through ResUtil. Subclasses supply whatever ICouponBaseModel methods are not implemented here.
 */
package com.sytalio.forum.entity.coupon;

import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.shop.views.ShopCouponItemView;

public abstract class BaseCouponModel implements ICouponBaseModel {

    public static final int TYPE_OVER_SHOP = 0;// 商家优惠券
    public static final int TYPE_OVER_ALL = 1;// 商城优惠券

    public int id;// 优惠券ID
    public String coupon_name = "";// 优惠券名称
    /**
     * Seconds, not milliseconds; getDateDes multiplies by 1000 before formatting.
     */
    public long start_date;// 开始时间
    public long end_date;// 结束时间
    public float threshold;    // 达到金额
    public float price;//抵扣价格
    public String shop_id;//所属商家
    public String shop_name = "";// 商家店名
    public String bussiness = "";// 商品适用范围
    /**
     * Only the codes 0 to 6 get type-specific text in the getters below. Any other value falls
     * through to empty text, or to describe in getDescribe.
     */
    public int type;
    public int coupon_id;
    public int is_app;// 是否能在APP上使用 1，是；0，否；
    public String describe = "";// 描述
    public int overall = TYPE_OVER_ALL; // 优惠券适用范围 1(商城)；0(商家)；

    @Override
    public String getTypeDes() {
        // Types 0, 3 and 4 map to the full-off label, and types 1, 2, 5 and 6 map to the part-cash
        // label.
        if (type == 0) {
            return ResUtil.getString(R.string.coupon_type_full_off);
        } else if (type == 1) {
            return ResUtil.getString(R.string.coupon_type_part_cash);
        } else if (type == 2) {
            return ResUtil.getString(R.string.coupon_type_part_cash);
        } else if (type == 3) {
            return ResUtil.getString(R.string.coupon_type_full_off);
        } else if (type == 4) {
            return ResUtil.getString(R.string.coupon_type_full_off);
        } else if (type == 5) {
            return ResUtil.getString(R.string.coupon_type_part_cash);
        } else if (type == 6) {
            return ResUtil.getString(R.string.coupon_type_part_cash);
        }
        return "";
    }

    @Override
    public String getPriceDes() {
        String thresholdString = ShopCouponItemView.formatNumber(threshold);
        String priceString = ShopCouponItemView.formatNumber(price);
        if (type == 0) {
            return ResUtil.getFormatString(R.string.coupon_type_full_cash_price, thresholdString, priceString);
        } else if (type == 1) {
            return ResUtil.getString(R.string.coupon_type_full_exchange);
        } else if (type == 2) {
            return ResUtil.getString(R.string.coupon_type_part_exchange);
        } else if (type == 3) {
            return ResUtil.getFormatString(R.string.coupon_type_full_cash_price, thresholdString, priceString);
        } else if (type == 4) {
            return ResUtil.getFormatString(R.string.coupon_type_full_cash_price, thresholdString, priceString);
        } else if (type == 5) {
            return ResUtil.getString(R.string.coupon_type_full_exchange);
        } else if (type == 6) {
            return ResUtil.getString(R.string.coupon_type_part_exchange);
        }
        return "";
    }

    @Override
    public String getScopeDes() {
        StringBuilder sb = new StringBuilder();
        if (overall == TYPE_OVER_SHOP) {
            if (GMStrUtil.isValid(shop_name)) {
                sb.append(shop_name);
            }
            if (sb.length() > 0 && type == 3) {
                sb.append("部分活动商品");
            }
        } else if (overall == TYPE_OVER_ALL) {
            sb.append("商城");
            if (type == 3) {
                sb.append("部分活动商品");
            }
        }
        // The fallback covers a shop coupon without a valid name and any overall value other than
        // 0 or 1.
        if (sb.length() == 0)
            sb.append("商城");
        return sb.toString();
    }

    @Override
    public String getBrandDes() {
        // Only is_app equal to 1 counts as app-only; 0 and any other value give the all-channel
        // text.
        if (is_app == 1) {
            return ResUtil.getString(R.string.coupon_scope_app);
        }
        return ResUtil.getString(R.string.coupon_scope_all);
    }

    @Override
    public String getDateDes() {
        // The long literal keeps the multiplication in long arithmetic; for example 86400 becomes
        // 86400000 ms before formatting as yyyy.MM.dd.
        String startDate = GMDateUtil.getStringByFormat(start_date * 1000l, "yyyy.MM.dd");
        String sedDate = GMDateUtil.getStringByFormat(end_date * 1000l, "yyyy.MM.dd");
        return String.format(ResUtil.getString(R.string.coupon_date_simple), startDate, sedDate);
    }

    @Override
    public String getDescribe() {
        String thresholdString = ShopCouponItemView.formatNumber(threshold);
        String priceString = ShopCouponItemView.formatNumber(price);
        if (type == 0) {
            return ResUtil.getFormatString(R.string.coupon_des_full_off, thresholdString);
        } else if (type == 1) {
            return ResUtil.getString(R.string.coupon_des_activity_full_cash);
        } else if (type == 2) {
            return ResUtil.getFormatString(R.string.coupon_des_activity_part_cash, priceString);
        } else if (type == 3) {
            return ResUtil.getFormatString(R.string.coupon_des_activity_part_full_off, thresholdString);
        } else if (type == 4) {
            return ResUtil.getFormatString(R.string.coupon_des_full_off, thresholdString);
        } else if (type == 5) {
            return ResUtil.getString(R.string.coupon_des_activity_full_cash);
        } else if (type == 6) {
            return ResUtil.getFormatString(R.string.coupon_des_activity_part_cash, priceString);
        }
        return describe;
    }
}
