/*
 * Inflates special_item_goods into SpecialContentGoodsView and binds its five child fields. Each
 * constructor runs the parent constructor first, which stores the context and image size, and then
 * init_ hooks this view to its own notifier. onFinishInflate later inflates once and fires the
 * notifier, which calls onViewChanged to look up the children. The build methods pair construction
 * with that onFinishInflate call, so the returned view is ready for setData.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecialContentGoodsView_ extends SpecialContentGoodsView
implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating, so any later onFinishInflate call skips the inflate and binding but
     * still reaches the parent method.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpecialContentGoodsView_(Context context) {
        super(context);
        init_();
    }

    public SpecialContentGoodsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SpecialContentGoodsView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SpecialContentGoodsView build(Context context) {
        SpecialContentGoodsView_ instance = new SpecialContentGoodsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this view
            // instead of returning a detached tree.
            inflate(getContext(), R.layout.special_item_goods, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast whose type comes from the caller; the explicit casts in onViewChanged are
        // where a mismatched view type would throw.
        return (T) findViewById(id);
    }


    public static SpecialContentGoodsView build(Context context, AttributeSet attrs) {
        SpecialContentGoodsView_ instance = new SpecialContentGoodsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SpecialContentGoodsView build(Context context, AttributeSet attrs, int defStyle) {
        SpecialContentGoodsView_ instance = new SpecialContentGoodsView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs only after inflation, so the ids resolve within special_item_goods; a missing id
        // leaves its field null, and setData would then fail when it uses that field.
        ll_title_view = (SpecialItemTitleView) hasViews.internalFindViewById(R.id.ll_title_view);
        iv_goods_icon = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_goods_icon);
        tv_goods_name = (TextView) hasViews.internalFindViewById(R.id.tv_goods_name);
        tv_price = (TextView) hasViews.internalFindViewById(R.id.tv_price);
        tv_go_ask = (TextView) hasViews.internalFindViewById(R.id.tv_go_ask);
    }

}
