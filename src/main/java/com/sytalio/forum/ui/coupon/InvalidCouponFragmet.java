/*
 * Fragment that lists invalid coupons, or an empty-state prompt when there are none. newInstance
 * stores the list in the arguments through the subclass builder. That subclass reads the list back
 * into invalidCoupons and binds listView before it calls setupList, which is the order setupList
 * relies on.
 */
package com.sytalio.forum.ui.coupon;

import android.widget.ListView;

import com.gm.common.utils.ListUtils;
import com.gm.common.utils.ResourceHelper;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.ShopUseCouponResp;
import com.sytalio.forum.ui.coupon.adapter.UseCouponInvalidAdapter;
import com.sytalio.forum.views.exception.DefaultExceptionAdapter;
import com.sytalio.forum.views.exception.DefaultExceptionHandlingLayout;

import java.util.ArrayList;

public class InvalidCouponFragmet extends GMBaseFragment {

    ListView listView;
    ArrayList<ShopUseCouponResp> invalidCoupons;

    DefaultExceptionHandlingLayout emptyView;
    DefaultExceptionAdapter emptyAdapter;
    UseCouponInvalidAdapter couponAdapter;  //优惠券列表适配器

    /**
     * Callers get an instance of the subclass, so the argument reading and view binding above take
     * place.
     */
    public static InvalidCouponFragmet newInstance(
            ArrayList<ShopUseCouponResp> invalidCoupons) {
        return InvalidCouponFragmet_.builder().withInvalidData(invalidCoupons).build();
    }

    void setupList() {
        // The empty adapter is built on every call, even when there are coupons, so emptyView is
        // non-null after setupList.
        emptyAdapter = new DefaultExceptionAdapter(mContext);
        emptyView = emptyAdapter.getExceptionLayout();

        // Negated check: this branch handles the case with no invalid coupons to show.
        if (!ListUtils.isNotEmpty(invalidCoupons)) {
            // The exception adapter takes over the list so that its layout can show the img_empty
            // image with the no-invalid-coupon text.
            listView.setAdapter(emptyAdapter);
            emptyView.showExceptionPromptImgAndBtn(R.drawable.img_empty, ResourceHelper.getString(R.string.no_invalid_coupon_now));
        } else {
            couponAdapter = new UseCouponInvalidAdapter(mContext);
            couponAdapter.setList(invalidCoupons);
            listView.setAdapter(couponAdapter);
        }
    }
}
