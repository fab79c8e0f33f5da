/*
 * Generated subclass that inflates the normal-info layout into a GoodsDetailNormalInfoView and
 * fills the parent's fields with the views it contains. init_ runs in each constructor and
 * registers this object on a notifier it owns. onFinishInflate inflates once, guarded by a flag,
 * and then has the notifier call onViewChanged. onViewChanged assigns each field by looking it up
 * by id. setData, setSku and reset in the parent use these fields, so they must be called only
 * after onFinishInflate. The static build methods make that call for views created in code.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsDetailNormalInfoView_
    extends GoodsDetailNormalInfoView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice, for example when onFinishInflate runs once from build and
     * again from the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsDetailNormalInfoView_(Context context) {
        super(context);
        init_();
    }

    public GoodsDetailNormalInfoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GoodsDetailNormalInfoView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate itself because only views inflated from XML get that call from the
     * framework. Without it, the parent's setters would hit null fields.
     */
    public static GoodsDetailNormalInfoView build(Context context) {
        GoodsDetailNormalInfoView_ instance = new GoodsDetailNormalInfoView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and binding happen only on the first call. Later calls go straight to the
        // parent's onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.goods_detail_normal_info_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this view's notifier the current one so the static registration lands
        // there, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks up ids in this view's own hierarchy, which after inflation contains the layout's
        // children.
        return findViewById(id);
    }

    public static GoodsDetailNormalInfoView build(Context context, AttributeSet attrs) {
        GoodsDetailNormalInfoView_ instance = new GoodsDetailNormalInfoView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GoodsDetailNormalInfoView build(Context context, AttributeSet attrs, int defStyleAttr) {
        GoodsDetailNormalInfoView_ instance = new GoodsDetailNormalInfoView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout leaves its field null. A widget of an unexpected type makes
        // the cast throw ClassCastException.
        tv_market_price_c = ((TextView) hasViews.internalFindViewById(R.id.tv_market_price_c));
        tv_sale_count_c = ((TextView) hasViews.internalFindViewById(R.id.tv_sale_count_c));
        tv_sale_price_c = ((TextView) hasViews.internalFindViewById(R.id.tv_sale_price_c));
        tv_goods_name = ((TextView) hasViews.internalFindViewById(R.id.tv_goods_name));
        tv_sale_point = ((TextView) hasViews.internalFindViewById(R.id.tv_sale_point));
        vip_price = ((TextView) hasViews.internalFindViewById(R.id.vip_price));
        vip_save_price = ((TextView) hasViews.internalFindViewById(R.id.vip_save_price));
        no_has_vip_card = ((LinearLayout) hasViews.internalFindViewById(R.id.no_has_vip_card));
        relative_price = ((RelativeLayout) hasViews.internalFindViewById(R.id.relative_price));
    }

}
