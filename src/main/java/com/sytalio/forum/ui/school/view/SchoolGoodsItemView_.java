/*
 * Subclass of SchoolGoodsItemView that inflates search_result_goods_item into itself and binds
 * iv_goods_icon, tv_goods_des and tv_goods_price. Each build overload runs the constructor chain,
 * including the parent's padding and resize setup, and then calls onFinishInflate. That call
 * inflates the layout a single time and makes this instance's notifier call onViewChanged to bind
 * the fields.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolGoodsItemView_
    extends SchoolGoodsItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate runs both from build and
     * from XML inflation.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_() {
        // Temporarily makes this instance's notifier the current one so the registration lands on
        // it, then restores the notifier that was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public SchoolGoodsItemView_(Context context) {
        super(context);
        init_();
    }

    public SchoolGoodsItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SchoolGoodsItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SchoolGoodsItemView build(Context context) {
        SchoolGoodsItemView_ instance = (SchoolGoodsItemView_)(new SchoolGoodsItemView_(context));
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.search_result_goods_item, this);
            // Must come after inflate, since onViewChanged looks the views up in the layout that
            // was just added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; it searches this view and its children.
        return findViewById(id);
    }

    public static SchoolGoodsItemView build(Context context, AttributeSet attrs) {
        SchoolGoodsItemView_ instance = (SchoolGoodsItemView_)(new SchoolGoodsItemView_(context, attrs));
        instance.onFinishInflate();
        return instance;
    }

    public static SchoolGoodsItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SchoolGoodsItemView_ instance = (SchoolGoodsItemView_)(new SchoolGoodsItemView_(context, attrs, defStyleAttr));
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Nothing runs after binding here, so setData is the first code to touch these fields.
        iv_goods_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_goods_icon));
        tv_goods_des = ((TextView) hasViews.internalFindViewById(R.id.tv_goods_des));
        tv_goods_price = ((TextView) hasViews.internalFindViewById(R.id.tv_goods_price));
    }

}
