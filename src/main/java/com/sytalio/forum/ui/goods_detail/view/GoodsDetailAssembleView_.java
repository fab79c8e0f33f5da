/*
 * Subclass that inflates goods_detail_assemble_view into GoodsDetailAssembleView and binds its
 * text and layout fields. Each constructor first runs the parent's init, which creates the
 * countdown, and then registers this instance with a private change notifier. The build factories
 * create an instance and call onFinishInflate, which inflates the layout once and fires the
 * notifier. The notifier calls back onViewChanged, which fills every bound field from the inflated
 * layout. The parent's setSku and countdown ticks rely on those fields, so they must run only
 * after this binding.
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

public final class GoodsDetailAssembleView_ extends GoodsDetailAssembleView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsDetailAssembleView_(Context context) {
        super(context);
        init_();
    }

    public GoodsDetailAssembleView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GoodsDetailAssembleView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Used for views created in code, where the framework never calls onFinishInflate; calling it
     * here is what creates the child views.
     */
    public static GoodsDetailAssembleView build(Context context) {
        GoodsDetailAssembleView_ instance = new GoodsDetailAssembleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static GoodsDetailAssembleView build(Context context, AttributeSet attrs) {
        GoodsDetailAssembleView_ instance = new GoodsDetailAssembleView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GoodsDetailAssembleView build(Context context, AttributeSet attrs, int defStyle) {
        GoodsDetailAssembleView_ instance = new GoodsDetailAssembleView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The alreadyInflated_ flag makes a second call, such as the framework's own after XML
     * inflation, skip inflating and notifying again while still running the parent's handling.
     */
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.goods_detail_assemble_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The static current notifier is replaced only for the registration and then restored, so the
     * listener lands on this instance's notifier and not on one belonging to another view under
     * construction.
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
     * Each lookup runs against the inflated children; an id missing from the layout leaves its
     * field null, and a matching id of another widget type fails the cast. This class defines no
     * AfterViews method, so nothing else runs after binding.
     */
    public void onViewChanged(HasViews hasViews) {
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
        assemble_last_time = (TextView) hasViews.internalFindViewById(R.id.assemble_last_time);
        assemble_limit_num = (TextView) hasViews.internalFindViewById(R.id.assemble_limit_num);
        assemble_rule = (LinearLayout) hasViews.internalFindViewById(R.id.assemble_rule);
    }

}
