/*
 * Horizontal strip of coupons for one shop. setShopId stores the shop id and requests the coupon
 * list. On success the coupon count is posted as a CouponCountEvent and each coupon is inflated
 * into an item with its text and status styling. Either kind of failure posts a count of 0.
 * Tapping an item while logged in either claims it (status 1) or shows an already-claimed toast
 * (status 3). A successful claim restyles the item at once and then reloads the whole list with
 * the same request.
 */
package com.sytalio.forum.ui.shop.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.RequestManager;
import com.gm.lib.http.HttpCallback;
import com.gm.common.utils.ToastUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.coupon.CouponReq;
import com.sytalio.forum.entity.coupon.CouponResp;
import com.sytalio.forum.entity.coupon.ReceiveCouponReq;
import com.sytalio.forum.event.CouponCountEvent;
import com.sytalio.forum.utils.CouponUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CouponView extends LinearLayout {
    private Context context;
    /**
     * Replaced by each successful load. It is not kept in step with the children added to the
     * view.
     */
    private ArrayList<CouponResp> coupons = new ArrayList<>();
    /**
     * A single request object is reused, so the shop_id set once also applies to the reload after
     * a claim.
     */
    private CouponReq couponRequest = new CouponReq();
    private final int margin;
    private Resources resources;

    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        resources = this.context.getResources();
        // Read once as pixels and used as both the left and right margin of every item.
        margin = resources.getDimensionPixelSize(R.dimen.global_common_margin_1);
    }

    /**
     * Each call sends a new request, and the items change only when the response arrives.
     */
    public void setShopId(int shop_id) {
        couponRequest.shop_id = shop_id;
        getData();
    }

    private void setView(ArrayList<CouponResp> coupons) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // An empty result returns before removeAllViews, so a reload that finds no coupons leaves
        // the earlier items on screen.
        if (coupons.size() > 0) {
            removeAllViews();
            // One LayoutParams instance is shared by all items added in this pass.
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            for (int i = 0; i < coupons.size(); i++) {
                // Inflating with a null parent means the item's root layout params are ignored,
                // and the shared layoutParams are used instead.
                final View view = inflater.inflate(R.layout.coupon_item, null);
                final TextView couponView = (TextView) view.findViewById(R.id.tv_coupon);
                final TextView limitView = (TextView) view.findViewById(R.id.tv_limit);
                final TextView commitView = (TextView) view.findViewById(R.id.tv_commit);
                CouponResp couponResp = coupons.get(i);
                couponView.setText(CouponUtil.getInstance().getTypeDes(couponResp.type));
                limitView.setText(CouponUtil.getInstance().getTitleDes(couponResp.threshold, couponResp.price, couponResp.type));
                applyStatusStyle(couponResp.status, view, commitView, limitView, couponView);
                view.setClickable(true);
                // These values are copied into final locals so that the click listener can capture
                // each item's own coupon.
                final int couponId = coupons.get(i).id;
                final int overall = coupons.get(i).overall;
                final int status = coupons.get(i).status;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Nothing happens unless LoginUtil.checkLogin returns true. A logged-in
                        // tap on a status 0 item also does nothing.
                        if (LoginUtil.checkLogin(context)) {
                            if (status == 1) {
                                receiveCoupon(couponId, overall, v, commitView, limitView, couponView);
                            } else if (status == 3) {
                                ToastUtil.show(ResUtil.getString(R.string.coupon_has));
                            }
                        }
                    }
                });
                // Only statuses 0, 1 and 3 are added. An item with any other status, such as 2, is
                // inflated, styled and given a listener, but never shown.
                if (status == 1 || status == 3 || status == 0) {
                    addView(view, layoutParams);
                }
            }
        }
    }

    /**
     * Status 1 gets pink "claim" styling, while statuses 3 and 0 share grey styling and differ
     * only in the button label. Any other status leaves the inflated defaults.
     */
    private void applyStatusStyle(int status, View view, TextView commitView, TextView limitView, TextView couponView) {
        if (status == 1) { //领取
            commitView.setBackgroundResource(R.drawable.shape_bg_shop_coupon_n);
            commitView.setText(ResUtil.getString(R.string.coupon_u));
            commitView.setTextColor(ResUtil.getColor(R.color.shop_pink));
            couponView.setTextColor(ResUtil.getColor(R.color.shop_pink));
            limitView.setTextColor(ResUtil.getColor(R.color.shop_pink));
        } else if (status == 3) { //已领取
            commitView.setBackgroundResource(R.drawable.shape_bg_shop_coupon_u);
            commitView.setText(ResUtil.getString(R.string.coupon_n));
            commitView.setTextColor(ResUtil.getColor(R.color.edit_exchange_coupon));
            couponView.setTextColor(ResUtil.getColor(R.color.edit_exchange_coupon));
            limitView.setTextColor(ResUtil.getColor(R.color.edit_exchange_coupon));
        } else if (status == 0) {
            commitView.setBackgroundResource(R.drawable.shape_bg_shop_coupon_u);
            commitView.setText(ResUtil.getString(R.string.coupon_o));
            commitView.setTextColor(ResUtil.getColor(R.color.edit_exchange_coupon));
            couponView.setTextColor(ResUtil.getColor(R.color.edit_exchange_coupon));
            limitView.setTextColor(ResUtil.getColor(R.color.edit_exchange_coupon));
        }
    }


    private void getData() {
        RequestManager.getInstance().send(context, couponRequest, new HttpCallback<CouponResp[]>() {
            @Override
            public void onGMSuccess(CouponResp[] couponRespArr) {
                coupons = (ArrayList<CouponResp>) CollectionUtil.arrayToList(couponRespArr);
                if (coupons != null) {
                    // The posted count includes coupons that setView later skips. For example,
                    // three coupons with one at status 2 post a count of 3 but show two items.
                    EventBus.getDefault().post(new CouponCountEvent(coupons.size()));//把优惠券个数传递
                }
                setView(coupons);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // A failure reports zero coupons but leaves any items already shown in place.
                EventBus.getDefault().post(new CouponCountEvent(0));//把优惠券个数传递
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                EventBus.getDefault().post(new CouponCountEvent(0));//把优惠券个数传递
            }
        });
    }


    //领取优惠券
    private void receiveCoupon(int couponId, int overall, final View view, final TextView commitView, final TextView limitView, final TextView couponView) {
        // The claim request carries the coupon's id and its overall value from the list response.
        final ReceiveCouponReq receiveCouponReq = new ReceiveCouponReq();
        receiveCouponReq.id = couponId;
        receiveCouponReq.overall = overall;
        RequestManager.getInstance().send(context, receiveCouponReq, new HttpCallback() {
            @Override
            public void onGMSuccess(Object o) {
                ToastUtil.show("领取成功");
                // The item is restyled as claimed before the reload, so it looks updated even
                // while getData is still pending.
                applyStatusStyle(3, view, commitView, limitView, couponView);
                // The reload rebuilds every item from fresh server data, which replaces the local
                // restyle just made.
                getData();

            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // On failure the server's message is shown and the item keeps its claim styling,
                // so it can be tapped again.
                ToastUtil.show(resultModel.message);
            }
        });
    }
}
