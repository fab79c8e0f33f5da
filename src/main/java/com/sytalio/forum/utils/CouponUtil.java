/*
 * Builds the display texts for shop coupons from string-array resources indexed by coupon type or
 * status. Most getters pass a field and a resource id to getDataFromArraySafe, which loads the
 * array when the field is null and returns "未知" for an index outside it. Types 0 and 3, and for
 * the three-argument describe also types 1 and 2, get formatted amounts inserted into the array
 * entry. Dates arrive as epoch seconds and are shown as yyyy.MM.dd.
 */
package com.sytalio.forum.utils;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.shop.views.ShopCouponItemView;

/**
 * 商家优惠券提示语
 */
public class CouponUtil<T> {


    private static CouponUtil couponUtil;

    /**
     * 正常优惠券类型提示语
     */
    private String[] typeDes;

    /**
     * 正常优惠券标题提示语
     */
    private String[] titleDes;

    /**
     * 优惠券使用规则
     */
    private String[] couponDes;

    /**
     * 优惠券使用状态
     */
    private String[] doleDes;

    /**
     * 优惠券是否支持APP使用
     */
    private String[] isAppDes;

    /**
     * 我的优惠券状态
     */
    private String[] mineDes;

    /**
     * Created lazily on the first call and shared by all later callers.
     */
    public static CouponUtil getInstance() {
        if (couponUtil == null) {
            couponUtil = new CouponUtil();
        }
        return couponUtil;
    }

    public String getTypeDes(int type) {
        return getDataFromArraySafe(typeDes, R.array.coupon_type_left_text, type);
    }

    public String getTitleDes(float needPaidAmount, int type) {
        // Delegates with a coupon amount of 0, so for type 0 or 3 the first placeholder receives
        // the formatted zero.
        return getTitleDes(0, needPaidAmount, type);
    }

    public String getTitleDes(float couponAmount, float needPaidAmount, int type) {
        if (titleDes == null) {
            titleDes = ResUtil.getStringArray(R.array.coupon_type_title_text);
        }
        // Types 0 and 3 index titleDes directly and fill two placeholders, the coupon amount and
        // then the amount to be paid. Other types go through the bounds-checked lookup.
        if (0 == type || 3 == type) {
            String couponNumber = ShopCouponItemView.formatNumber(couponAmount);
            String needPaidNumber = ShopCouponItemView.formatNumber(needPaidAmount);
            return String.format(titleDes[type], couponNumber, needPaidNumber);
        } else {
            return getDataFromArraySafe(titleDes, R.array.coupon_type_title_text, type);
        }
    }

    /**
     * 是否可用APP使用
     *
     * @param isApp 可用范围的下标
     * @return 可用范围
     */
    public String getIsAppDes(int isApp) {

        return getDataFromArraySafe(isAppDes, R.array.coupon_is_app, isApp);
    }


    /**
     * 使用限制时间
     */
    public String getDate(long startTime, long endTime) {
        String dateFormat = "yyyy.MM.dd";
        // Seconds are scaled to milliseconds for GMDateUtil, and the two dates fill the
        // coupon_date string in start, end order.
        String startDate = GMDateUtil.getStringByFormat(startTime * 1000, dateFormat);
        String endDate = GMDateUtil.getStringByFormat(endTime * 1000, dateFormat);
        return String.format(ResUtil.getString(R.string.coupon_date), startDate, endDate);
    }

    /**
     * 使用限制时间
     */
    public String getDateData(long startTime, long endTime) {
        String dateFormat = "yyyy.MM.dd";
        String startDate = GMDateUtil.getStringByFormat(startTime * 1000, dateFormat);
        String endDate = GMDateUtil.getStringByFormat(endTime * 1000, dateFormat);
        // Same formatting as getDate, but it fills the coupon_date_data string.
        return String.format(ResUtil.getString(R.string.coupon_date_data), startDate, endDate);
    }

    /**
     * 使用限制时间
     */
    public String getDate(String startTime, String endTime) {
        // The strings are parsed with FormatUtil.str2Long before delegating to the numeric
        // getDate.
        long start = FormatUtil.str2Long(startTime);
        long end = FormatUtil.str2Long(endTime);
        return getDate(start, end);
    }

    public String getDescribe(float couponAmount, int type, float needPaidAmount) {
        if (couponDes == null) {
            couponDes = ResUtil.getStringArray(R.array.coupon_des);
        }
        // Types 0 and 3 insert the coupon amount and types 1 and 2 the amount to be paid. Any
        // other type is returned from the array as it is, or as "未知" when out of range.
        if (0 == type || 3 == type) {
            String number = ShopCouponItemView.formatNumber(couponAmount);
            return String.format(couponDes[type], number);
        } else if (1 == type || 2 == type) {
            String number = ShopCouponItemView.formatNumber(needPaidAmount);
            return String.format(couponDes[type], number);
        } else {
            return getDataFromArraySafe(couponDes, R.array.coupon_des, type);
        }
    }

    public String getDescribe(float couponAmount, int type) {
        if (couponDes == null) {
            couponDes = ResUtil.getStringArray(R.array.coupon_des);
        }
        // Unlike the three-argument version, types 1 and 2 come back through the lookup with no
        // amount filled in.
        if (0 == type || 3 == type) {
            String number = ShopCouponItemView.formatNumber(couponAmount);
            return String.format(couponDes[type], number);
        } else {
            return getDataFromArraySafe(couponDes, R.array.coupon_des, type);
        }
    }

    /**
     * 判断优惠券使用状体
     */
    public String getDoleCouponStatus(int status) {
        return getDataFromArraySafe(doleDes, R.array.dole_coupon_status, status);
    }

    /**
     * 判断优惠券使用状体
     */
    public String getMyCouponStatusDes(int status) {
        return getDataFromArraySafe(mineDes, R.array.my_coupon_status, status);
    }

    /**
     * 安全得到字符串
     */
    public String getDataFromArraySafe(String[] list, int id, int index) {
        // A null array is loaded from the resource id first. Example: an index of -1, or one equal
        // to the array length, returns "未知".
        if (list == null) {
            list = ResUtil.getStringArray(id);
        }
        if (index >= 0 && index < list.length) {
            return list[index];
        }
        return "未知";
    }
}
