/*
 * Subclass of CollectGoodsItemView that inflates collect_goods_list_item into itself and then
 * assigns the name, price, image and divider fields. Each constructor registers this object with
 * its own notifier through init_. Each build overload calls onFinishInflate, which inflates once
 * and fires the notifier. onViewChanged then binds the four children and calls the initView hook
 * last.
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

public final class CollectGoodsItemView_
        extends CollectGoodsItemView
        implements HasViews, OnViewChangedListener {

    /**
     * This flag makes repeated onFinishInflate calls, from build and from XML inflation, add the
     * layout's children only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CollectGoodsItemView_(Context context) {
        super(context);
        init_();
    }

    public CollectGoodsItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectGoodsItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CollectGoodsItemView build(Context context) {
        CollectGoodsItemView_ instance_ = new CollectGoodsItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.collect_goods_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This swaps in this instance's notifier so registerOnViewChangedListener attaches to it,
        // then puts the previous notifier back so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // T is inferred from the caller, so this cast is unchecked; the explicit casts in
        // onViewChanged are where a wrong type would fail.
        return (T) findViewById(id);
    }

    public static CollectGoodsItemView build(Context context, AttributeSet attrs) {
        CollectGoodsItemView_ instance_ = new CollectGoodsItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static CollectGoodsItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CollectGoodsItemView_ instance_ = new CollectGoodsItemView_(context, attrs, defStyleAttr);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_goods_name = (TextView) hasViews.internalFindViewById(R.id.tv_goods_name);
        tv_goods_price = (TextView) hasViews.internalFindViewById(R.id.tv_goods_price);
        iv_goods_icon = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_goods_icon);
        // divider is a plain View, so no cast is needed here.
        divider = hasViews.internalFindViewById(R.id.divider);
        // initView is called only after all four fields are assigned, so the @AfterViews hook can
        // rely on them.
        initView();
    }

}
