/*
 * Adds claim status and issue counts to a coupon, and maps each coupon to the screen that uses it.
 * launch switches first on overall and then on type (0 to 3). It opens the shop page, or a goods
 * list in mode 1 or 2, or posts a home-tab event and closes the current screen. The return value
 * reports whether any branch ran.
 */
package com.sytalio.forum.entity.coupon;

import android.app.Activity;
import android.content.Context;

import com.gm.lib.hybrid.event.GMJumpHomeEvent;
import com.sytalio.forum.ui.coupon.CouponGoodsListActivity;
import com.sytalio.forum.ui.shop.ShopActivity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

public class CouponResp extends CouponBaseModel implements Serializable {

    public static final int STATUS_DONE = 0;            // 完成
    public static final int STATUS_NORMAL = 1;        // 正常可抢状态
    public static final int STATUS_NOTEXIST = 2;       // 优惠券不存在
    public static final int STATUS_HAS = 3;       // 已经领取

    /**
     * Expected to hold one of the STATUS_ codes above.
     */
    public int status;//优惠券详细信息当前状态

    public int nums; //优惠券发行总数量
    /**
     * Read together with nums: for example, nums 100 and get_nums 40 means 40 of 100 issued
     * coupons are taken.
     */
    public int get_nums; //优惠券当前已经被抢数量

    /**
     * For a shop coupon, type 0 opens ShopActivity with brand_id and shop_name, and types 1 to 3
     * open CouponGoodsListActivity in mode 1, passing this whole coupon. For a mall coupon, types
     * 1 to 3 open mode 2, passing only coupon_id. Any other type or overall returns false and
     * opens nothing.
     */
    public boolean launch(Context context){
        // 实现优惠券跳转逻辑
        if (overall == TYPE_OVER_SHOP) {// 店铺优惠券
            switch (type) {
                case TYPE_FULL_OFF:// 满减劵
                    ShopActivity.launch(context, brand_id, shop_name);
                    return true;
                case TYPE_ALL_CASH:// 全场兑换
                    CouponGoodsListActivity.launch(context, 1, this);
                    return true;
                case TYPE_PART_CASH:            // 部分兑换
                    CouponGoodsListActivity.launch(context, 1, this);
                    return true;
                case TYPE_PART_FULL_OFF:                // 部分活动
                    CouponGoodsListActivity.launch(context, 1, this);
                    return true;
            }
        } else if (overall == TYPE_OVER_ALL) {// 商城优惠券
            switch (type) {
                case TYPE_FULL_OFF:// 满减劵
                    // The inner-class creation needs a GMJumpHomeEvent instance first. The cast
                    // means context must be an Activity here, or a ClassCastException is thrown
                    // after the event has already been posted.
                    EventBus.getDefault().post(new GMJumpHomeEvent().new JumpTab(3));
                    ((Activity)context).finish();
                    return true;
                case TYPE_ALL_CASH:// 全场兑换
                    CouponGoodsListActivity.launch(context, 2, coupon_id);
                    return true;
                case TYPE_PART_CASH:            // 部分兑换
                    CouponGoodsListActivity.launch(context, 2, coupon_id);
                    return true;
                case TYPE_PART_FULL_OFF:                // 部分活动
                    CouponGoodsListActivity.launch(context, 2, coupon_id);
                    return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "CouponResp{" +
                "id=" + id +
                ", coupon_name='" + coupon_name + '\'' +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", threshold=" + threshold +
                ", price=" + price +
                ", shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", bussiness='" + bussiness + '\'' +
                ", status=" + status +
                ", nums=" + nums +
                ", get_nums=" + get_nums +
                ", type=" + type +
                ", is_app=" + is_app +
                ", describe='" + describe + '\'' +
                ", overall=" + overall +
                '}';
    }
}
