/*
 * Fills ShopCouponItemView rows with CouponResp items and gives every row the single
 * OnCouponListener passed in at construction.
 */
package com.sytalio.forum.ui.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.coupon.CouponResp;
import com.sytalio.forum.ui.shop.views.ShopCouponItemView;

public class ShopCouponAdapter extends ArrayListAdapter<CouponResp> {

    /**
     * Shared by all rows; it is null if the caller passed null.
     */
    ShopCouponItemView.OnCouponListener onCouponListener;

    public ShopCouponAdapter(Context context, ShopCouponItemView.OnCouponListener onCouponListener) {
        super(context);
        this.onCouponListener = onCouponListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopCouponItemView shopCouponItemView = null;
        if (convertView == null) {
            shopCouponItemView = ShopCouponItemView.getView(mContext);
        } else {
            // The cast assumes convertView was created by this adapter.
            shopCouponItemView = (ShopCouponItemView)convertView;
        }

        CouponResp data = getItem(position);

        shopCouponItemView.setCouponResp(data);
        // Set again on every bind, so a recycled row always reports to this adapter's listener
        // along with its new coupon.
        shopCouponItemView.setOnCouponListener(onCouponListener);

        return shopCouponItemView;
    }
}
