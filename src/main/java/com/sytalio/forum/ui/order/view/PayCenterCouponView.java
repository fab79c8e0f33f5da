/*
 * Shows the order-comment box and the coupon row for one cart in the pay center. setData stores
 * the cart and its coupon list, shows the first coupon marked selected, and splits the coupons
 * into usable and unusable lists. Tapping the row posts the cart's cp_id on EventBus, then opens
 * the coupon picker with both lists. updateCoupon replaces the shown coupon later, and every edit
 * to the comment box is written back into the stored cart's comment.
 */
package com.sytalio.forum.ui.order.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.cart.MycartResp;
import com.sytalio.forum.entity.coupon.ShopUseCouponResp;
import com.sytalio.forum.event.CurrentUseCpIdEvent;
import com.sytalio.forum.ui.coupon.UseCouponActivity;
import com.sytalio.forum.utils.MoneyUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/*支付中心----优惠券*/
@EViewGroup(R.layout.pay_center_coupon_view)
public class PayCenterCouponView extends LinearLayout {

    Context mContext;
    /**
     * Holds the cart last given to setData; the comment watcher writes into it.
     */
    MycartResp mycartResp;
    ArrayList<ShopUseCouponResp> dataList;

    @ViewById
    EditText et_order_comments;

    @ViewById
    RelativeLayout rl_coupon;

    @ViewById
    public TextView tv_coupon_key;

    @ViewById
    TextView tv_coupon_used;

    @ViewById
    TextView tv_can_use_coupon_count;


    /**
     * These are replaced with new lists on each successful setData, so lists already handed to the
     * picker are never changed afterwards.
     */
    ArrayList<ShopUseCouponResp> useList = new ArrayList<ShopUseCouponResp>();
    ArrayList<ShopUseCouponResp> noUseList = new ArrayList<ShopUseCouponResp>();
    ShopUseCouponResp currentUseCouponResp;


    public static PayCenterCouponView getView(Context context) {
        return PayCenterCouponView_.build(context);
    }

    public PayCenterCouponView(Context context) {
        this(context, null);
    }

    public PayCenterCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayCenterCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * Runs after the views are bound; a watcher added earlier would hit a null et_order_comments.
     */
    @AfterViews
    void initViews() {
        et_order_comments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed before setData, or after a null cart, is not stored anywhere.
                if (mycartResp != null) {
                    LogUtil.d("afterTextChanged %s", s.toString());
                    mycartResp.comment = s.toString();
                }
            }
        });
    }

    /**
     * A null coupon hides the used-coupon text. The price is passed to the format string as
     * stored.
     */
    public void updateCoupon(ShopUseCouponResp data) {
        currentUseCouponResp = data;
        if (currentUseCouponResp == null) {
            tv_coupon_used.setVisibility(GONE);
        } else {
            tv_coupon_used.setVisibility(VISIBLE);
            tv_coupon_used.setText(StringUtils.getFormatStr(R.string.coupon_have_used, currentUseCouponResp.price));
        }
    }

    public void setData(final MycartResp data, ArrayList<ShopUseCouponResp> couponDataList) {
        mycartResp = data;

        // A null cart stops here, before couponDataList is stored or any view is changed.
        if (mycartResp == null) {
            LogUtil.w("mycartResp ==null");
            return;
        }

        dataList = couponDataList;

        // setText fires the watcher, so the cart's comment is written back; a null comment becomes
        // "".
        if (!StringUtils.isEmpty(mycartResp.comment)) {
            et_order_comments.setText(mycartResp.comment);
        } else {
            et_order_comments.setText("");
        }

        // When CollectionUtil.isListMoreOne rejects the list, the row is hidden, and the earlier
        // split lists and current coupon stay as they were.
        if (!CollectionUtil.isListMoreOne(dataList)) {
            rl_coupon.setVisibility(GONE);
            LogUtil.w("setData shopUseCouponResp==null");
            return;
        }

        useList = new ArrayList<ShopUseCouponResp>();
        noUseList = new ArrayList<ShopUseCouponResp>();

        rl_coupon.setVisibility(VISIBLE);

        currentUseCouponResp = null;

        // Only the first coupon with isSelected set is shown as used; any later selected ones are
        // ignored.
        for (ShopUseCouponResp data1 : dataList) {
            if (data1.isSelected) {
                currentUseCouponResp = data1;
                break;
            }
        }

        if (currentUseCouponResp == null) {
            tv_coupon_used.setVisibility(GONE);
        } else {
            tv_coupon_used.setVisibility(VISIBLE);
            tv_coupon_used.setText(StringUtils.getFormatStr(R.string.coupon_have_used, MoneyUtil.getFormatMoney(currentUseCouponResp.price)));
        }

        // Every coupon goes into exactly one list, based on isAvaild.
        for (ShopUseCouponResp couponResp : dataList) {
            if (couponResp.isAvaild()) {
                useList.add(couponResp);
            } else {
                noUseList.add(couponResp);
            }
        }
        tv_can_use_coupon_count.setText(StringUtils.getFormatStr(R.string.coupon_can_use_count, useList.size()));
        rl_coupon.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Uses the cart captured by this setData call. The event is posted before the
                // activity launches.
                EventBus.getDefault().post(new CurrentUseCpIdEvent(data.cp_id));
                UseCouponActivity.launch(mContext, useList, noUseList);
            }
        });
    }


    public void setCommentVisible(boolean commnetVisible) {
        if (commnetVisible) {

            et_order_comments.setVisibility(VISIBLE);
        } else {

            et_order_comments.setVisibility(GONE);
        }

    }

    /**
     * Reads the box directly and trims surrounding whitespace, unlike the untrimmed text that the
     * watcher stores in the cart.
     */
    public String getComment() {
        return et_order_comments.getText().toString().trim();
    }
}
