/*
 * Renders coupons that cannot be used at checkout: the base class fills the shared text, and then
 * updateBg hides the selection box, stamp and button, shows the coupon's fail_reason, and greys
 * the title and type label.
 */
package com.sytalio.forum.ui.coupon.adapter;

import android.content.Context;
import android.view.View;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.ShopUseCouponResp;

/**
 * 不可用优惠券
 */
public class UseCouponInvalidAdapter extends BaseCouponAdapter<ShopUseCouponResp> {

    public UseCouponInvalidAdapter(Context context) {
        super(context);
    }

    @Override
    public void loadData(BaseCouponAdapter.ViewHolder holder, int position) {
        super.loadData(holder, position);

        updateBg(holder, position);

    }

    /**
     * Every row gets the same hidden and shown views, so recycled rows need no per-status reset;
     * only the reason text differs from row to row.
     */
    public void updateBg(BaseCouponAdapter.ViewHolder holder, int position) {

        holder.iv_new_check.setVisibility(View.GONE);
        holder.iv_coupon_use_status.setVisibility(View.GONE);
        holder.btn_coupon_status.setVisibility(View.GONE);
        holder.tv_fail_reason.setVisibility(View.VISIBLE);

        ShopUseCouponResp resp = getItem(position);
        holder.tv_fail_reason.setText(resp.fail_reason);

        // The type label's background becomes a flat colour here, while the valid list uses a
        // selector drawable instead.
        holder.tv_coupon_title.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_4));
        holder.tv_coupon_type.setBackgroundColor(ResUtil.getColor(R.color.app_common_txt_deep_4));
    }
}
