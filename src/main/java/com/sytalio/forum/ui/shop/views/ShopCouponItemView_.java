/*
 * Subclass that inflates the shop_coupon_item layout into itself once and fills the parent's view
 * fields from it. Each constructor registers this instance as listener on its own notifier.
 * onFinishInflate, called by every build method, then inflates the layout and notifies, which runs
 * onViewChanged to bind the fields.
 */
package com.sytalio.forum.ui.shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopCouponItemView_
    extends ShopCouponItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes onFinishInflate inflate and bind only once, however many times it is called.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopCouponItemView_(Context context) {
        super(context);
        init_();
    }

    public ShopCouponItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopCouponItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ShopCouponItemView build(Context context) {
        ShopCouponItemView_ instance = new ShopCouponItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.shop_coupon_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier in as the static current one just long enough to register
        // this view, then restores the previous one. Registration must precede the notify in
        // onFinishInflate, or the fields are never bound.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong target type surfaces as ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    public static ShopCouponItemView build(Context context, AttributeSet attrs) {
        ShopCouponItemView_ instance = new ShopCouponItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShopCouponItemView build(Context context, AttributeSet attrs, int defStyle) {
        ShopCouponItemView_ instance = new ShopCouponItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches this view's own tree; an id missing from the layout leaves its
        // field null.
        tv_coupon_price = ((TextView) hasViews.internalFindViewById(R.id.tv_coupon_price));
        tv_coupon_require = ((TextView) hasViews.internalFindViewById(R.id.tv_coupon_require));
        divider = ((View) hasViews.internalFindViewById(R.id.divider));
        tv_coupon_type = ((TextView) hasViews.internalFindViewById(R.id.tv_coupon_type));
        tv_coupon_status = ((TextView) hasViews.internalFindViewById(R.id.tv_coupon_status));
        iv_coupon_tag = ((ImageView) hasViews.internalFindViewById(R.id.iv_coupon_tag));
        ll_root = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_root));
    }

}
