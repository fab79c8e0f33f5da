package com.sytalio.forum.entity.coupon;

import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;

import java.io.Serializable;

/**
 * Adds shop identity and a selection flag to the base coupon data. It replaces getBusinessDes with
 * scope text built from overall, shop_name and type, which is then wrapped in the coupon_business
 * format.
 */
public class CouponBaseModel extends CouponBaseInfoModel implements Serializable {
    public String shop_id;
    public String shop_name = "";// 商家店名
    /**
     * Not read in this class. It starts false and is printed by toString.
     */
    public boolean isSelected;

    @Override
    public String getBusinessDes() {
        StringBuilder sb = new StringBuilder();
        // Same rule as BaseCouponModel.getScopeDes: a shop coupon shows the shop name, a mall
        // coupon shows 商城, and type TYPE_PART_FULL_OFF adds the partial-activity suffix. The
        // suffix is added for a shop coupon only when a name was appended.
        if (overall == TYPE_OVER_SHOP) {
            if (GMStrUtil.isValid(shop_name)) {
                sb.append(shop_name);
            }
            if (sb.length() > 0 && type == TYPE_PART_FULL_OFF) {
                sb.append("部分活动商品");
            }
        } else if (overall == TYPE_OVER_ALL) {
            sb.append("商城");
            if (type == TYPE_PART_FULL_OFF) {
                sb.append("部分活动商品");
            }
        }
        // Catches a shop coupon whose shop_name is not valid, and any overall other than 0 or 1,
        // so the text is never empty.
        if (sb.length() == 0) {
            sb.append("商城");
        }

        return String.format(ResUtil.getString(R.string.coupon_business), sb.toString());
    }

    @Override
    public String toString() {
        return "CouponBaseModel{" +
                "id=" + id +
                ", coupon_name='" + coupon_name + '\'' +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", threshold=" + threshold +
                ", price=" + price +
                ", shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", bussiness='" + bussiness + '\'' +
                ", type=" + type +
                ", is_app=" + is_app +
                ", describe='" + describe + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
