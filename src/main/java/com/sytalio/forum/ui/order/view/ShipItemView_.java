/*
 * Adds layout inflation and view binding on top of ShipItemView. Every constructor registers this
 * object with its private notifier. On the first onFinishInflate, the ship_item_view layout is
 * inflated into this view. The notifier then calls onViewChanged, which assigns tv_name, tv_price
 * and ll_images. The build factories call onFinishInflate directly, so rows created in code, as
 * ShipItemView.getView does, are bound before setData can use them.
 */
package com.sytalio.forum.ui.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShipItemView_ extends ShipItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is reached both from build
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public ShipItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view constructed in code never gets onFinishInflate from the framework, so the factory
     * triggers it to populate the fields.
     */
    public static ShipItemView build(Context context) {
        ShipItemView_ instance = new ShipItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ship_item_view, this);
            // Runs only after inflate, because binding looks up children that the inflated layout
            // provides.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in briefly so registration targets
        // onViewChangedNotifier_, then the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched expected type surfaces as ClassCastException in
        // onViewChanged.
        return (T) findViewById(id);
    }

    public static ShipItemView build(Context context, AttributeSet attrs) {
        ShipItemView_ instance = new ShipItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShipItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ShipItemView_ instance = new ShipItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and setData would then fail when it writes to it.
        tv_name = (TextView) hasViews.internalFindViewById(R.id.tv_name);
        tv_price = (TextView) hasViews.internalFindViewById(R.id.tv_price);
        ll_images = (LinearLayout) hasViews.internalFindViewById(R.id.ll_images);
    }

    public ShipItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShipItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

}
