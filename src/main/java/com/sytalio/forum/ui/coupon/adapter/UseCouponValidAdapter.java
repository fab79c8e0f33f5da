/*
 * Renders coupons that can be used at checkout, with a visible selection box. After the shared
 * text from the base class, updateBg hides the stamp and button, applies selector backgrounds and
 * colour lists to the type label and title, and drives their selected state from the item's
 * isSelected, so a chosen coupon is styled differently from the rest.
 */
package com.sytalio.forum.ui.coupon.adapter;

import android.content.Context;
import android.view.View;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.ShopUseCouponResp;

/**
 * 可用优惠券
 */
public class UseCouponValidAdapter extends BaseCouponAdapter<ShopUseCouponResp> {

    public UseCouponValidAdapter(Context context) {
        super(context);
    }

    @Override
    public void loadData(BaseCouponAdapter<ShopUseCouponResp>.ViewHolder holder, int position) {
        super.loadData(holder, position);

        updateBg(holder, position);

    }

    public void updateBg(BaseCouponAdapter<ShopUseCouponResp>.ViewHolder holder, int position) {

        // Undoes the base class, which hides the check box after setting its checked state from
        // isSelected.
        holder.iv_new_check.setVisibility(View.VISIBLE);
        holder.iv_coupon_use_status.setVisibility(View.GONE);
        holder.btn_coupon_status.setVisibility(View.GONE);
        holder.tv_coupon_type.setBackgroundResource(R.drawable.selector_coupon__list_type_use);
        // The selector drawable and colour state list only change appearance when the selected
        // flag is set here from the item, for both the type label and the title.
        holder.tv_coupon_type.setSelected(getItem(position).isSelected);
        holder.tv_coupon_title.setTextColor(ResUtil.getResources().getColorStateList(R.color.text_color_common_deep_to_theme));
        holder.tv_coupon_title.setSelected(getItem(position).isSelected);
        holder.rl_container.setBackgroundResource(R.drawable.coupon_use_valid);

    }
}
