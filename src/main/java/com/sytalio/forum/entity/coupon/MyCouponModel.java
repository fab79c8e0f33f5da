/*
 * A coupon held by the user, whose launch method opens a screen chosen from overall and type. For
 * overall 0, full-off opens the brand's shop. Cash and single-item full-off copy four fields into
 * a CouponResp and open the goods list in mode 1. For overall 1, full-off posts a JumpTab(3) event
 * and finishes the current activity. Cash and single-item full-off open the goods list in mode 2
 * with only the coupon id. Every other combination returns false.
 */
package com.sytalio.forum.entity.coupon;

import android.app.Activity;
import android.content.Context;

import com.gm.lib.hybrid.event.GMJumpHomeEvent;
import com.sytalio.forum.ui.coupon.CouponGoodsListActivity;
import com.sytalio.forum.ui.shop.ShopActivity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

public class MyCouponModel extends BaseCouponModel implements ICouponBaseModel, Serializable {
    /**
     * Brand whose shop ShopActivity opens for a brand full-off coupon.
     */
    public int brand_id;

    @Override
    public String getDescribe() {
        // Returns the inherited BaseCouponModel text unchanged.
        return super.getDescribe();
    }

    /**
     * Returns true once a screen has been started or the tab event posted. Returns false when
     * nothing matches, e.g. overall 2 or type 5.
     */
    public boolean launch(Context context) {
        if (overall == 0) { // 品牌商优惠券
            switch (type) {
                case TYPE_FULL_OFF:
                    ShopActivity.launch(context, brand_id, shop_name);
                    return true;
                case TYPE_ALL_CASH:
                    // Only type, price, coupon_id and threshold are copied, so the other
                    // CouponResp fields keep their defaults on the goods list screen.
                    CouponResp item1 = new CouponResp();
                    item1.type = this.type;
                    item1.price = this.price;
                    item1.coupon_id = this.coupon_id;
                    item1.threshold = this.threshold;
                    CouponGoodsListActivity.launch(context,1,item1);
                    return true;
                case TYPE_PART_CASH:
                    CouponResp item2 = new CouponResp();
                    item2.type = this.type;
                    item2.price = this.price;
                    item2.coupon_id = this.coupon_id;
                    item2.threshold = this.threshold;
                    CouponGoodsListActivity.launch(context,1,item2);
                    return true;
                case TYPE_PART_FULL_OFF:
                    CouponResp item3 = new CouponResp();
                    item3.type = this.type;
                    item3.price = this.price;
                    item3.coupon_id = this.coupon_id;
                    item3.threshold = this.threshold;
                    CouponGoodsListActivity.launch(context,1,item3);
                    return true;
            }
        } else if (overall == 1) { // 万能优惠券
            switch (type) {
                case TYPE_FULL_OFF:
                    // Posts on the default EventBus, then casts context to Activity and finishes
                    // it. A context that is not an Activity throws ClassCastException after the
                    // event has already been posted.
                    EventBus.getDefault().post(new GMJumpHomeEvent().new JumpTab(3));
                    ((Activity) context).finish();
                    return true;
                case TYPE_ALL_CASH:
                    // General coupons pass only coupon_id with mode 2, unlike the brand branch,
                    // which passes a CouponResp with mode 1.
                    CouponGoodsListActivity.launch(context,2,coupon_id);

                    return true;
                case TYPE_PART_CASH:
                    CouponGoodsListActivity.launch(context,2,coupon_id);

                    return true;
                case TYPE_PART_FULL_OFF:
                    CouponGoodsListActivity.launch(context,2,coupon_id);
                    return true;
            }
        }

        // Reached when overall is outside 0 and 1, or when type is 4, 5, 6 or any other code.
        return false;
    }
}
