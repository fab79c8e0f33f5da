/*
 * Shows claimable coupons and lets the user claim one through a network request. loadData fills
 * the shared text through the base class, and then updateBg turns the coupon's status into either
 * a stamp image or a claim button. Claiming changes couponResp.status in place from the server
 * reply and calls notifyDataSetChanged, so the row redraws through the same status mapping. A
 * modal progress dialog is shown at request start and cancelled in the success, failure and
 * network-failure callbacks.
 */
package com.sytalio.forum.ui.coupon.adapter;

import android.content.Context;
import android.view.View;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.CouponResp;
import com.sytalio.forum.entity.coupon.ReceiveCouponReq;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 优惠券页面内层adapter
 */
public class ReceiveCouponAdapter extends BaseCouponAdapter<CouponResp> {

    public ReceiveCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public void loadData(BaseCouponAdapter.ViewHolder holder, int position) {
        super.loadData(holder, position);

        updateBg(holder, position);

    }


    /**
     * Status mapping: 0 shows the not-exist stamp, 1 shows the claim button with its label, 2
     * shows the expired stamp and 3 shows the already-claimed stamp. Both click listeners are
     * re-set on every bind with this row's item.
     */
    public void updateBg(BaseCouponAdapter.ViewHolder holder, int position) {
        final CouponResp couponResp = getItem(position);

        // Hides the selection box that this list does not use and makes the stamp visible by
        // default before the switch narrows it down.
        holder.iv_new_check.setVisibility(View.GONE);
        holder.iv_coupon_use_status.setVisibility(View.VISIBLE);

        switch (couponResp.status) {
            case 0:
                holder.iv_coupon_use_status.setVisibility(View.VISIBLE);
                holder.btn_coupon_status.setVisibility(View.GONE);
                holder.iv_coupon_use_status.setImageResource(R.drawable.coupon_not_exist);
                break;

            case 1:
                holder.iv_coupon_use_status.setVisibility(View.GONE);
                holder.btn_coupon_status.setVisibility(View.GONE);
                holder.btn_coupon_status.setVisibility(View.VISIBLE);
                holder.btn_coupon_status.setText("立即领取");
                break;

            case 2:
                holder.iv_coupon_use_status.setVisibility(View.VISIBLE);
                holder.btn_coupon_status.setVisibility(View.GONE);
                holder.iv_coupon_use_status.setImageResource(R.drawable.coupon_expire);
                break;

            case 3:
                holder.iv_coupon_use_status.setVisibility(View.VISIBLE);
                holder.btn_coupon_status.setVisibility(View.GONE);
                holder.iv_coupon_use_status.setImageResource(R.drawable.coupon_have_got);
                break;
        }

        // The container and the button both claim, but only while status is 1; after a status
        // change, the same taps do nothing.
        holder.fl_coupon_container.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (couponResp.status == 1) {
                    doleCoupon(couponResp);

                }
            }
        });

        holder.btn_coupon_status.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (couponResp.status == 1) {
                    doleCoupon(couponResp);
                }
            }
        });

    }

    /**
     * Server result codes inspected in onGMFail to decide how the coupon's status changes.
     */
    private final static int DOLE_COUPON_SUCCESS_CODE_NONE = 10000;
    private final static int DOLE_COUPON_DOLE_NONE = 23502;
    private final static int DOLE_COUPON_NOT_EXIST = 23503;
    private final static int DOLE_COUPON_SUCCESS_CODE_HAVE = 23505;

    /**
     * Sends a claim request with the coupon's id and overall value. The reply updates this same
     * CouponResp object, which is the list item, so notifyDataSetChanged is enough to redraw it.
     */
    public void doleCoupon(final CouponResp couponResp) {
        int id = couponResp.id;
        int overall = couponResp.overall;

        ReceiveCouponReq doleCouponReq = new ReceiveCouponReq();
        doleCouponReq.id = id;
        doleCouponReq.overall = overall;
        doleCouponReq.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onStart() {
                super.onStart();

                GMProgressDialogUtil.showProgressDialog(mContext, R.string.prompt_loading, false);
            }

            @Override
            public void onGMSuccess(ResultModel resultModel) {
                // Setting status 3 switches the row to the already-claimed stamp and stops further
                // claim taps on rebind.
                couponResp.status = 3; //显示我已领取
                notifyDataSetChanged();

                GMProgressDialogUtil.cancelProgressDialog();
                GMToastUtil.showToast(R.string.coupon_dole_success);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                int code = resultModel.code;
                // Codes 10000 and 23502 mark the coupon claimed (3), 23503 marks it not existing
                // (0), and 23505 or any unlisted code leaves the status unchanged with no redraw.
                switch (code) {
                    case DOLE_COUPON_SUCCESS_CODE_NONE:
                        couponResp.status = 3; //已领过，更新
                        notifyDataSetChanged();
                        break;
                    case DOLE_COUPON_DOLE_NONE:
                        couponResp.status = 3;
                        notifyDataSetChanged();
                        break;
                    case DOLE_COUPON_SUCCESS_CODE_HAVE:
                        break;
                    case DOLE_COUPON_NOT_EXIST: //领取不存在，更新
                        couponResp.status = 0;
                        notifyDataSetChanged();
                        break;
                }

                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);

                // The dialog is cancelled here too, so a network failure does not leave the
                // non-cancelable dialog on screen.
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });

    }
}
