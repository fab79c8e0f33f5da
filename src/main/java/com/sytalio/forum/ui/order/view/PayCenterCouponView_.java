/*
 * Adds layout inflation and view binding on top of PayCenterCouponView. Each constructor registers
 * this object as the listener of its own notifier. The first call to onFinishInflate inflates
 * pay_center_coupon_view into this view and fires the notifier. The notifier then calls
 * onViewChanged, which looks up the five child views into the inherited fields and then runs
 * initViews. The build factories call onFinishInflate themselves, so a view made in code comes
 * back already populated.
 */
package com.sytalio.forum.ui.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayCenterCouponView_ extends PayCenterCouponView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, because onFinishInflate can run both from a build factory
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public PayCenterCouponView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Creating the view in code does not trigger onFinishInflate, so the factory calls it to
     * inflate and bind before returning.
     */
    public static PayCenterCouponView build(Context context) {
        PayCenterCouponView_ instance = new PayCenterCouponView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.pay_center_coupon_view, this);
            // Must come after inflate, since onViewChanged looks up children that only exist once
            // the layout is attached.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped in only long enough to register this listener on
        // onViewChangedNotifier_, then the previous one is restored so other views' registrations
        // are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a caller expecting the wrong view type fails with
        // ClassCastException at the use site.
        return (T) findViewById(id);
    }

    public static PayCenterCouponView build(Context context, AttributeSet attrs) {
        PayCenterCouponView_ instance = new PayCenterCouponView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PayCenterCouponView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PayCenterCouponView_ instance = new PayCenterCouponView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_can_use_coupon_count = (TextView) hasViews.internalFindViewById(R.id.tv_can_use_coupon_count);
        tv_coupon_used = (TextView) hasViews.internalFindViewById(R.id.tv_coupon_used);
        et_order_comments = (EditText) hasViews.internalFindViewById(R.id.et_order_comments);
        rl_coupon = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_coupon);
        tv_coupon_key = (TextView) hasViews.internalFindViewById(R.id.tv_coupon_key);
        // Runs last, so initViews can rely on every bound field being non-null when the layout
        // contains those ids.
        initViews();
    }

    public PayCenterCouponView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PayCenterCouponView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
