/*
 * Subclass that inflates shop_home_time_spike into ShopHomeTimeSpikeView and binds its fields and
 * title click. Each constructor registers the instance with its own notifier through init_. build
 * then calls onFinishInflate, which inflates the layout once and fires the notifier. The notifier
 * calls onViewChanged, which looks up the child views, attaches the title listener and finally
 * runs initView.
 */
package com.sytalio.forum.ui.tab_shop.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sytalio.forum.R;
import com.sytalio.forum.views.TimeSpikeClockView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopHomeTimeSpikeView_ extends ShopHomeTimeSpikeView implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is called both by build and
     * by the framework for an instance created from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopHomeTimeSpikeView_(Context context) {
        super(context);
        init_();
    }

    public ShopHomeTimeSpikeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopHomeTimeSpikeView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ShopHomeTimeSpikeView build(Context context) {
        ShopHomeTimeSpikeView_ view = new ShopHomeTimeSpikeView_(context);
        // A view created with new never passes through the layout inflater, which normally calls
        // onFinishInflate, so build calls it here to trigger inflation and binding.
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Children are attached to this view before the notifier fires, so the lookups in
            // onViewChanged can find them.
            inflate(getContext(), R.layout.shop_home_time_spike, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps the shared current notifier, so the listener is registered on this
        // instance's notifier; restoring the previous one leaves the shared notifier as it was
        // before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; each caller in onViewChanged casts the result again to the concrete view
        // type.
        return (T) findViewById(id);
    }

    public static ShopHomeTimeSpikeView build(Context context, AttributeSet attrs) {
        ShopHomeTimeSpikeView_ view = new ShopHomeTimeSpikeView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static ShopHomeTimeSpikeView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ShopHomeTimeSpikeView_ view = new ShopHomeTimeSpikeView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rcv_goods = (RecyclerView) hasViews.internalFindViewById(R.id.rcv_goods);
        ll_spike_title = (LinearLayout) hasViews.internalFindViewById(R.id.ll_spike_title);
        tcv = (TimeSpikeClockView) hasViews.internalFindViewById(R.id.tcv);

        // A layout without ll_spike_title gives null here, and the check skips attaching the click
        // handler instead of crashing.
        if (ll_spike_title != null) {
            ll_spike_title.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ll_spike_title();
                }
            });
        }

        // Called last, so rcv_goods is already bound when initView sets its layout manager.
        initView();
    }

}
