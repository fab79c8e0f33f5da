/*
 * Subclass that inflates shop_desc_item_view into the row and binds its views. Each constructor
 * registers the instance with its own OnViewChangedNotifier. onFinishInflate inflates the layout
 * once and fires that notifier, whose callback onViewChanged looks up tv_title and tv_desc and
 * then calls initViews. The static build methods construct the view and call onFinishInflate
 * themselves.
 */
package com.sytalio.forum.ui.shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopDescItemView_ extends ShopDescItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated into the row only once, however many times onFinishInflate
     * runs.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShopDescItemView_(Context context) {
        super(context);
        init_();
    }

    public ShopDescItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShopDescItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ShopDescItemView build(Context context) {
        ShopDescItemView_ instance = new ShopDescItemView_(context);
        // Calls onFinishInflate directly, which inflates and binds the views before the instance
        // is returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.shop_desc_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs after the views are bound, including on repeat calls
        // that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current so the registration lands on it, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ShopDescItemView build(Context context, AttributeSet attrs) {
        ShopDescItemView_ instance = new ShopDescItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShopDescItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ShopDescItemView_ instance = new ShopDescItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookups use findViewById on this row, so they find the views only after the layout
        // has been inflated into it.
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_desc = ((TextView) hasViews.internalFindViewById(R.id.tv_desc));
        initViews();
    }

}
