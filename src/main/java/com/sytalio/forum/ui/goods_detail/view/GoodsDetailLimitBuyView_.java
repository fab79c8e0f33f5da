/*
 * Inflates the limited-buy goods detail layout into a GoodsDetailLimitBuyView and binds that
 * layout's child views to the fields the parent class reads. Each constructor first registers this
 * object as a listener on its own private notifier. Inflation happens in onFinishInflate. After
 * inflating, the notifier calls back onViewChanged, which looks up every view by id and assigns it
 * to the matching inherited field. Those fields therefore stay null until onFinishInflate has run
 * once. Code that creates the view without XML should use a build method, because build makes that
 * call itself.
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

public final class GoodsDetailLimitBuyView_
    extends GoodsDetailLimitBuyView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set to true before inflating, so a later second call to onFinishInflate cannot add a second
     * copy of the layout. That can happen, for example, when build has already run it and the
     * framework calls it again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsDetailLimitBuyView_(Context context) {
        super(context);
        init_();
    }

    public GoodsDetailLimitBuyView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GoodsDetailLimitBuyView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * The framework calls onFinishInflate only for views inflated from XML, so a view created in
     * code needs this explicit call. Without it, every bound field would stay null.
     */
    public static GoodsDetailLimitBuyView build(Context context) {
        GoodsDetailLimitBuyView_ instance = new GoodsDetailLimitBuyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the layout's views as children of this view, so internalFindViewById can
            // find them afterwards.
            inflate(getContext(), R.layout.goods_detail_limit_buy_view, this);
            // Calls onViewChanged on each listener registered in init_, which here is this view.
            // This is the point where the child fields are bound.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, including repeat calls that skip
        // inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier as the current one, registers this view on it, then
        // restores the one that was current before. Registration goes to this view's own notifier
        // and leaves any notifier already in use unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static GoodsDetailLimitBuyView build(Context context, AttributeSet attrs) {
        GoodsDetailLimitBuyView_ instance = new GoodsDetailLimitBuyView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GoodsDetailLimitBuyView build(Context context, AttributeSet attrs, int defStyleAttr) {
        GoodsDetailLimitBuyView_ instance = new GoodsDetailLimitBuyView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null. An id that belongs to a widget of
        // another type throws ClassCastException.
        tv_limit_price = ((TextView) hasViews.internalFindViewById(R.id.tv_limit_price));
        tv_discount = ((TextView) hasViews.internalFindViewById(R.id.tv_discount));
        tv_time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        tv_original_price_c = ((TextView) hasViews.internalFindViewById(R.id.tv_original_price_c));
        tv_sale_count_c = ((TextView) hasViews.internalFindViewById(R.id.tv_sale_count_c));
        tv_limit_tips = ((TextView) hasViews.internalFindViewById(R.id.tv_limit_tips));
        tv_goods_name = ((TextView) hasViews.internalFindViewById(R.id.tv_goods_name));
        tv_sale_point = ((TextView) hasViews.internalFindViewById(R.id.tv_sale_point));
        vip_price = ((TextView) hasViews.internalFindViewById(R.id.vip_price));
        vip_save_price = ((TextView) hasViews.internalFindViewById(R.id.vip_save_price));
        no_has_vip_card = ((LinearLayout) hasViews.internalFindViewById(R.id.no_has_vip_card));
    }

}
