/*
 * Subclass of ExchangeCouponView that inflates the exchange_coupon layout into itself, looks up
 * the input and the button by id, then calls initView. Each constructor registers the view as a
 * listener on its own notifier through init_. Each build method constructs the view and then calls
 * onFinishInflate. The first run of onFinishInflate inflates the layout and notifies that
 * notifier, which triggers onViewChanged to bind the fields and run initView.
 */
package com.sytalio.forum.ui.coupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExchangeCouponView_ extends ExchangeCouponView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is inflated and the fields bound only once, even when
     * both build and the framework call it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExchangeCouponView_(Context context) {
        super(context);
        init_();
    }

    public ExchangeCouponView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ExchangeCouponView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ExchangeCouponView build(Context context, AttributeSet attrs, int defStyle) {
        ExchangeCouponView_ instance = new ExchangeCouponView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.exchange_coupon, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes its own notifier the current one just long enough to register this view, then
        // restores the previous one, so the registration goes to this instance's notifier.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ExchangeCouponView build(Context context, AttributeSet attrs) {
        ExchangeCouponView_ instance = new ExchangeCouponView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ExchangeCouponView build(Context context) {
        ExchangeCouponView_ instance = new ExchangeCouponView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are assigned before initView runs, because initView dereferences both of
        // them.
        edit_exchange_coupon = (EditText) hasViews.internalFindViewById(R.id.edit_exchange_coupon);
        btn_exchange_coupon = (Button) hasViews.internalFindViewById(R.id.btn_exchange_coupon);
        initView();
    }

}
