/*
 * Footer of the payment screen that holds a MoneyView with the price rows and a
 * PayCenterCouponView for coupons. PayCenterFooterView_ inflates the layout, binds both children
 * and then runs initViews to label the coupon row. After that, callers push coupon data through
 * setCouponData and prices through updatePrice, or reach the child views through the getters.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.cart.MycartResp;
import com.sytalio.forum.entity.coupon.ShopUseCouponResp;
import com.sytalio.forum.ui.order.view.PayCenterCouponView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.pay_center_footer)
public class PayCenterFooterView extends LinearLayout {

    public static PayCenterFooterView getView(Context context) {
        return PayCenterFooterView_.build(context);
    }

    public PayCenterFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PayCenterFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayCenterFooterView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
    }

    @ViewById MoneyView ll_money;
    @ViewById PayCenterCouponView all_use_coupon_view;

    @AfterViews
    void initViews() {
        // Runs only after binding, because it reads the coupon view's tv_coupon_key field.
        all_use_coupon_view.tv_coupon_key.setText(R.string.coupon);
    }

    public void setCouponData(MycartResp cartResp, ArrayList<ShopUseCouponResp> couponArrayList) {
        all_use_coupon_view.setData(cartResp, couponArrayList);
    }

    public PayCenterCouponView getCouponView() {
        return all_use_coupon_view;
    }

    public void updatePrice(float totalPrice, float expressPrice, float priceReduce) {
        // Passes totalPrice minus priceReduce as the pre-shipping amount, which MoneyView raises
        // to 0 if it is negative. For example, totalPrice 50, expressPrice 8 and priceReduce 60
        // show a payable amount of 0 + 8 = 8.
        ll_money.setValue(totalPrice, expressPrice, priceReduce, totalPrice - priceReduce);
    }

    /**
     * Returns the MoneyView's tv_ship_key view, not the view that holds the shipping amount.
     */
    public TextView getShipView() {
        return ll_money.getExpressView();
    }

    public MoneyView getMoneyView() {
        return ll_money;
    }

}
