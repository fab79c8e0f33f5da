/*
 * Inflates order_detail_goods_item into an OrderDetailGoodsItemView and binds its seven view
 * fields. Each constructor registers the instance with a private notifier through init_. Each
 * build method then calls onFinishInflate, which inflates the layout once and makes the notifier
 * call onViewChanged, where every field is found by id. setOrderGoodsItem depends on this binding.
 */
package com.sytalio.forum.ui.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDetailGoodsItemView_
    extends OrderDetailGoodsItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second inflate when the framework calls onFinishInflate after XML inflation of a
     * view that build already inflated.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderDetailGoodsItemView_(Context context) {
        super(context);
        init_();
    }

    public OrderDetailGoodsItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public OrderDetailGoodsItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Views made with this method are ready to use; the plain constructors alone leave the fields
     * unbound until onFinishInflate runs.
     */
    public static OrderDetailGoodsItemView build(Context context) {
        OrderDetailGoodsItemView_ instance = new OrderDetailGoodsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The children are attached to this view itself, so the layout root's children become
            // this LinearLayout's children.
            inflate(getContext(), R.layout.order_detail_goods_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The super call runs after the fields are bound, so any parent logic in onFinishInflate
        // already sees them.
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this view's notifier the static current one so that the registration
        // lands on it, then puts back whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * This is an unchecked generic cast, so a mismatched type only fails at the caller's
     * assignment.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static OrderDetailGoodsItemView build(Context context, AttributeSet attrs) {
        OrderDetailGoodsItemView_ instance = new OrderDetailGoodsItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static OrderDetailGoodsItemView build(Context context, AttributeSet attrs, int defStyle) {
        OrderDetailGoodsItemView_ instance = new OrderDetailGoodsItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Called once by the notifier after inflation; a field whose id is absent from the layout
     * stays null.
     */
    public void onViewChanged(HasViews hasViews) {
        iv_goods_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_goods_icon));
        tv_goods_name = ((TextView) hasViews.internalFindViewById(R.id.tv_goods_name));
        tv_goods_tag = ((TextView) hasViews.internalFindViewById(R.id.tv_goods_tag));
        tv_goods_unit_price = ((TextView) hasViews.internalFindViewById(R.id.tv_goods_unit_price));
        tv_goods_count = ((TextView) hasViews.internalFindViewById(R.id.tv_goods_count));
        tv_groupon_tag = ((TextView) hasViews.internalFindViewById(R.id.tv_groupon_tag));
        tv_refund_info = ((TextView) hasViews.internalFindViewById(R.id.tv_refund_info));
    }

}
