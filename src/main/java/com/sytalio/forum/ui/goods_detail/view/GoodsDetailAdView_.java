/*
 * Subclass that inflates goods_detail_ad into GoodsDetailAdView and binds its image field before
 * the view is used. Each constructor registers this instance with its own change notifier.
 * onFinishInflate inflates the layout once and fires that notifier. The notifier calls back
 * onViewChanged, which looks up the image view and then runs initView.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsDetailAdView_ extends GoodsDetailAdView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsDetailAdView_(Context context) {
        super(context);
        init_();
    }

    public GoodsDetailAdView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GoodsDetailAdView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * onFinishInflate is called by hand here because a view built in code gets no inflate
     * callback, so without it no child views exist.
     */
    public static GoodsDetailAdView build(Context context) {
        GoodsDetailAdView_ instance = new GoodsDetailAdView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static GoodsDetailAdView build(Context context, AttributeSet attrs) {
        GoodsDetailAdView_ instance = new GoodsDetailAdView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GoodsDetailAdView build(Context context, AttributeSet attrs, int defStyle) {
        GoodsDetailAdView_ instance = new GoodsDetailAdView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The flag keeps the layout from being inflated twice when both build and the framework's own
     * XML inflation call this method.
     */
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.goods_detail_ad, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps this instance's notifier in as the current static one for just the registration, then
     * puts the previous one back so other views being built are not affected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Runs after inflation; until then goods_detail_ad is null, so setData must not be called
     * before it.
     */
    public void onViewChanged(HasViews hasViews) {
        goods_detail_ad = (ImageView) hasViews.internalFindViewById(R.id.goods_detail_ad);
        initView();
    }

}
