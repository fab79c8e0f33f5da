/*
 * Subclass that fills the @ViewById fields of GoodsCommentListView. Each constructor registers
 * this view with its own change notifier. onFinishInflate then inflates goods_detail_comment_view
 * into the view once and fires the notifier, whose callback onViewChanged looks up each field by
 * id. The static build methods construct an instance and call onFinishInflate at once, so the view
 * can be created in code rather than from XML.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsCommentListView_ extends GoodsCommentListView implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Stops the layout from being inflated twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    public GoodsCommentListView_(Context context) {
        super(context);
        init_();
    }

    public GoodsCommentListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GoodsCommentListView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static GoodsCommentListView build(Context context) {
        GoodsCommentListView_ instance = new GoodsCommentListView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.goods_detail_comment_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this view's own while registering, then
        // restored. The listener therefore lands only on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: if the caller's expected type does not match the view found, a
        // ClassCastException is thrown where the result is used.
        return (T) findViewById(id);
    }

    public static GoodsCommentListView build(Context context, AttributeSet attrs) {
        GoodsCommentListView_ instance = new GoodsCommentListView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GoodsCommentListView build(Context context, AttributeSet attrs, int defStyle) {
        GoodsCommentListView_ instance = new GoodsCommentListView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after inflation. Each field must be assigned here before setData uses it.
        tv_comment_count = ((TextView) hasViews.internalFindViewById(R.id.tv_comment_count));
        rb_comment_total = ((RatingBar) hasViews.internalFindViewById(R.id.rb_comment_total));
        ll_comment = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_comment));
        tv_comment_null = ((TextView) hasViews.internalFindViewById(R.id.tv_comment_null));
        nlv_comment = ((NoScrollListView) hasViews.internalFindViewById(R.id.nlv_comment));
        iv_arrow = ((ImageView) hasViews.internalFindViewById(R.id.iv_arrow));
    }
}
