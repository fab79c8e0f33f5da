/*
 * Binds the child views of a goods item row to the fields of TimeSpikeItemView. Each constructor
 * registers the instance as a listener on its own OnViewChangedNotifier. Inflating the item layout
 * into itself in onFinishInflate then fires that notifier, which finds each child by id, assigns
 * it to the inherited field and calls init(). The static build methods construct an instance and
 * call onFinishInflate at once, so a view created in Java has its fields bound without XML
 * inflation.
 */
package com.sytalio.forum.ui.tab_shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeSpikeItemView_
        extends TimeSpikeItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes any second call of onFinishInflate skip inflation and notification, so the children
     * are added and bound only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TimeSpikeItemView_(Context context) {
        super(context);
        init_();
    }

    public TimeSpikeItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TimeSpikeItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TimeSpikeItemView build(Context context) {
        TimeSpikeItemView_ instance = new TimeSpikeItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.time_spike_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current in the static slot, so this one is
        // swapped in for the call and the previous one is put back, leaving an enclosing
        // component's notifier intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static TimeSpikeItemView build(Context context, AttributeSet attrs) {
        TimeSpikeItemView_ instance = new TimeSpikeItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TimeSpikeItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TimeSpikeItemView_ instance = new TimeSpikeItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after the layout has been inflated; init() is called only after every field is
        // assigned, so it can use them.
        iv_goods_icon = ( SimpleDraweeView ) hasViews.internalFindViewById(R.id.iv_goods_icon);
        tv_goods_name = ( TextView ) hasViews.internalFindViewById(R.id.tv_goods_name);
        tv_recommend = ( TextView ) hasViews.internalFindViewById(R.id.tv_recommend);
        tv_goods_price = ( TextView ) hasViews.internalFindViewById(R.id.tv_goods_price);
        tv_goods_market_price = ( TextView ) hasViews.internalFindViewById(R.id.tv_goods_market_price);
        tv_status = ( TextView ) hasViews.internalFindViewById(R.id.tv_status);
        tv_stock = ( TextView ) hasViews.internalFindViewById(R.id.tv_stock);
        iv_goods_promotion = ( TextView ) hasViews.internalFindViewById(R.id.iv_goods_promotion);
        init();
    }

}
