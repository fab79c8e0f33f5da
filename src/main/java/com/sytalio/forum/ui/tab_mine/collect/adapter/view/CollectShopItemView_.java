/*
 * Creates CollectShopItemView instances with their layout inflated. Each constructor runs the base
 * constructor first, so reSize is already computed, then registers the view with its own
 * OnViewChangedNotifier. onFinishInflate inflates collect_shop_list_item once and notifies, which
 * makes onViewChanged bind the three child views and call initView. build calls onFinishInflate
 * itself for views made in code.
 */
package com.sytalio.forum.ui.tab_mine.collect.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectShopItemView_ extends CollectShopItemView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public CollectShopItemView_(Context context) {
        super(context);
        init_();
    }

    public CollectShopItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectShopItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because a view constructed in code is never inflated from XML,
     * so the framework would not call it.
     */
    public static CollectShopItemView build(Context context) {
        CollectShopItemView_ instance = new CollectShopItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag guards against the framework calling this a second time for a view that build
        // already inflated.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.collect_shop_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();

    }

    private void init_() {
        // registerOnViewChangedListener adds the listener to whichever notifier is current, so
        // this view's notifier is swapped in for that call and the previous one is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T)findViewById(viewId);
    }

    public static CollectShopItemView build(Context context, AttributeSet attrs) {
        CollectShopItemView_ instance = new CollectShopItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CollectShopItemView build(Context context, AttributeSet attrs, int defStyle) {
        CollectShopItemView_ instance = new CollectShopItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_shop_name = (TextView) hasViews.internalFindViewById(R.id.tv_shop_name);
        iv_shop_icon = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_shop_icon);
        divider = hasViews.internalFindViewById(R.id.divider);

        initView();
    }

}
