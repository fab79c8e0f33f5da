/*
 * Subclass that inflates goods_detail_bargin_view into the view and binds the parent's annotated
 * fields. Each constructor registers the instance with its own OnViewChangedNotifier; the first
 * onFinishInflate inflates the layout and fires that notifier, whose callback onViewChanged looks
 * up every field by id. Objects made with new stay empty until onFinishInflate runs, which is why
 * the build factories call it directly.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsDetailBarginView_ extends GoodsDetailBarginView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate is reached both from a build factory and
     * again later.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsDetailBarginView_(Context context) {
        super(context);
        init_();
    }

    public GoodsDetailBarginView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GoodsDetailBarginView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate explicitly because constructing a view in code does not trigger it as
     * inflating from XML does; without it every bound field stays null.
     */
    public static GoodsDetailBarginView build(Context context) {
        GoodsDetailBarginView_ instance_ = new GoodsDetailBarginView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public static GoodsDetailBarginView build(Context context, AttributeSet attrs) {
        GoodsDetailBarginView_ instance_ = new GoodsDetailBarginView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static GoodsDetailBarginView build(Context context, AttributeSet attrs, int defStyle) {
        GoodsDetailBarginView_ instance_ = new GoodsDetailBarginView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates into this view and notifies first, so the fields are bound before the
            // superclass hook runs.
            inflate(getContext(), R.layout.goods_detail_bargin_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
        // own notifier is swapped in for the call and the previous one restored afterwards,
        // leaving other registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type; a mismatch surfaces as ClassCastException
        // where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout id absent from goods_detail_bargin_view leaves that field null, since
        // findViewById returns null when nothing matches.
        tv_limit_price = (TextView) hasViews.internalFindViewById(R.id.tv_limit_price);
        tv_discount = (TextView) hasViews.internalFindViewById(R.id.tv_discount);
        tv_time = (TextView) hasViews.internalFindViewById(R.id.tv_time);
        tv_original_price_c = (TextView) hasViews.internalFindViewById(R.id.tv_original_price_c);
        tv_sale_count_c = (TextView) hasViews.internalFindViewById(R.id.tv_sale_count_c);
        tv_limit_tips = (TextView) hasViews.internalFindViewById(R.id.tv_limit_tips);
        tv_goods_name = (TextView) hasViews.internalFindViewById(R.id.tv_goods_name);
        tv_sale_point = (TextView) hasViews.internalFindViewById(R.id.tv_sale_point);
        vip_price = (TextView) hasViews.internalFindViewById(R.id.vip_price);
        vip_save_price = (TextView) hasViews.internalFindViewById(R.id.vip_save_price);
        no_has_vip_card = (LinearLayout) hasViews.internalFindViewById(R.id.no_has_vip_card);
        ll_bargin_time = (LinearLayout) hasViews.internalFindViewById(R.id.ll_bargin_time);
        bargin_time = (TextView) hasViews.internalFindViewById(R.id.bargin_time);
        bargin_price = (TextView) hasViews.internalFindViewById(R.id.bargin_price);
    }

}
