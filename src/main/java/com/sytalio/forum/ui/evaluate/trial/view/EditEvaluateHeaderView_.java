/*
 * Makes EditEvaluateHeaderView usable from code. Each build method constructs an instance and
 * calls onFinishInflate, which inflates edit_evaluate_header into it once and then has the
 * notifier call onViewChanged to bind the four view fields. Because the constructors register the
 * instance with its own notifier, the fields are bound before build returns.
 */
package com.sytalio.forum.ui.evaluate.trial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditEvaluateHeaderView_
        extends EditEvaluateHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents the layout from being inflated twice, since build calls onFinishInflate and the
     * framework may call it again after XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EditEvaluateHeaderView_(Context context) {
        super(context);
        init_();
    }

    public EditEvaluateHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EditEvaluateHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static EditEvaluateHeaderView build(Context context) {
        EditEvaluateHeaderView_ instance = new EditEvaluateHeaderView_(context);
        // Without this call, a view created in code would stay empty and its fields would be null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.edit_evaluate_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps the static current notifier for this instance's own, registers the listener there,
        // then restores the previous one. This keeps the registration from landing in a notifier
        // that another view is using.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups run over this view's own inflated children.
        return (T) findViewById(id);
    }

    public static EditEvaluateHeaderView build(Context context, AttributeSet attrs) {
        EditEvaluateHeaderView_ instance = new EditEvaluateHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EditEvaluateHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        EditEvaluateHeaderView_ instance = new EditEvaluateHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after inflation; setData and setDraftData depend on these fields being set.
        iv_goods_icon = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_goods_icon);
        tv_goods_name = (TextView) hasViews.internalFindViewById(R.id.tv_goods_name);
        tv_goods_price = (TextView) hasViews.internalFindViewById(R.id.tv_goods_price);
        ll_score_item = (LinearLayout) hasViews.internalFindViewById(R.id.ll_score_item);
    }
}
