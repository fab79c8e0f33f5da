/*
 * Concrete PayCenterFooterView that inflates R.layout.pay_center_footer, sets ll_money and
 * all_use_coupon_view, and then calls initViews. Each constructor registers the view with its own
 * notifier; onFinishInflate inflates once and fires it, which reaches onViewChanged. The build
 * methods call onFinishInflate immediately, so the footer is complete when returned.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.order.view.PayCenterCouponView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayCenterFooterView_ extends PayCenterFooterView implements HasViews, OnViewChangedListener {

    /**
     * Becomes true on the first onFinishInflate, so repeated calls do not inflate the footer
     * layout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PayCenterFooterView_(Context context) {
        super(context);
        init_();
    }

    public PayCenterFooterView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public PayCenterFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static PayCenterFooterView build(Context context, AttributeSet attrs, int defStyle) {
        PayCenterFooterView_ instance = new PayCenterFooterView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.pay_center_footer, this);
            // Fires only after inflate has added the children that onViewChanged looks up.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Points the shared current notifier at this instance just long enough to register the
        // listener, then restores the earlier one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Casts without a check; the caller's cast fails with ClassCastException if the id names a
        // view of another type.
        return ((T) findViewById(id));
    }

    public static PayCenterFooterView build(Context context, AttributeSet attrs) {
        PayCenterFooterView_ instance = new PayCenterFooterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PayCenterFooterView build(Context context) {
        PayCenterFooterView_ instance = new PayCenterFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_money = ((MoneyView) hasViews.internalFindViewById(R.id.ll_money));
        all_use_coupon_view = ((PayCenterCouponView) hasViews.internalFindViewById(R.id.all_use_coupon_view));
        // initViews is called only after both fields are set, because it dereferences
        // all_use_coupon_view.
        initViews();
    }

}
