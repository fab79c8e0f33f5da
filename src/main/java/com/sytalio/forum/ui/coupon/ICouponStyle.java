package com.sytalio.forum.ui.coupon;

import com.sytalio.forum.entity.coupon.CouponBaseInfoModel;

/**
 * One method per coupon kind; each one styles the view for the given model.
 */
public interface ICouponStyle<T extends CouponBaseInfoModel> {

    //满减 //全场通用
    void fullOffStyle(T model);

    //满减 //限品类使用
    void partOffStyle(T model);

    //现金券 //全场通用
    void allCashStyle(T model);

    //现金券 //限品类使用
    void partCashStyle(T model);
}
