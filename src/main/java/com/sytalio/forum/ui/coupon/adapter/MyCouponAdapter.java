/*
 * Lists the user's own coupons for one status tab (0 unused, 1 used, 2 invalid, held in type)
 * using the my_coupon_item layout. setSpecialData wires the status button and the row container to
 * launch, and then sets the button, the status stamp and the enabled state of the texts according
 * to the tab. launch only opens a coupon from the unused tab, and only for coupon kinds 0 to 3.
 */
package com.sytalio.forum.ui.coupon.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.common.adapter.SimpleViewHolder;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.MyCouponModel;
import com.sytalio.forum.utils.CouponUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 我的优惠券列表adapter
 */
public class MyCouponAdapter extends BaseSimpleCouponAdapter<MyCouponModel> {

    /**
     * 优惠券状态
     * <p>
     * 0:未使用，1:已使用，2:已失效
     */
    public int type;

    /**
     * Factory that fixes the layout, so callers choose only the status tab.
     */
    public static MyCouponAdapter getAdapter(Context context, int couponStatus) {

        return new MyCouponAdapter(context, R.layout.my_coupon_item, couponStatus);
    }


    public MyCouponAdapter(Context context, int layoutRes, int type) {
        super(context, layoutRes);
        this.type = type;
    }

    @Override
    public void setSpecialData(SimpleViewHolder holder, final MyCouponModel model) {
        TextView tvType = holder.findTextViewById(R.id.tv_coupon_type);
        View llContainer = holder.findViewById(R.id.ll_container);
        TextView tvTitle = holder.findTextViewById(R.id.tv_coupon_title);

        Button button = holder.findButtonById(R.id.btn_coupon_status);
        ImageView ivUseStatus = holder.findImageViewById(R.id.iv_coupon_use_status);

        // The button and the whole container share one handler; launch decides whether anything
        // happens, so tapping a used or invalid coupon does nothing.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                launch(model);
            }
        });

        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                launch(model);
            }
        });

        // Any type other than 0, 1 or 2 matches no case and leaves the views as the reused holder
        // last had them.
        switch (type) {
            case 0:
                //券类型在0到3之间才显示按钮
                if (model.type <= 3 && model.type >= 0) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
                // Re-enables the button and texts and hides the stamp, undoing what cases 1 and 2
                // change on a shared holder.
                button.setEnabled(true);
                button.setText(CouponUtil.getInstance().getMyCouponStatusDes(0));

                tvType.setEnabled(true);
                ivUseStatus.setVisibility(View.GONE);
                tvTitle.setEnabled(true);

                break;
            case 1:
                button.setVisibility(View.GONE);
                ivUseStatus.setVisibility(View.VISIBLE);
                ivUseStatus.setImageResource(R.drawable.coupon_use_status_have);
                tvType.setEnabled(false);
                tvTitle.setEnabled(false);

                break;
            case 2:
                button.setVisibility(View.GONE);
                ivUseStatus.setVisibility(View.VISIBLE);
                ivUseStatus.setImageResource(R.drawable.coupon_use_status_invalid);
                tvType.setEnabled(false);
                tvTitle.setEnabled(false);

                break;
        }
    }

    /**
     * Three checks must all pass: the model is non-null, model.type is within 0 to 3, and this
     * adapter is the unused tab (type 0). For example, a kind-2 coupon on tab 1 is ignored.
     */
    public void launch(final MyCouponModel model) {
        if (model == null) return;

        if (model.type <= 3 && model.type >= 0) {
            if (type == 0) {
                model.launch(mContext);
            }
        }
    }

}
