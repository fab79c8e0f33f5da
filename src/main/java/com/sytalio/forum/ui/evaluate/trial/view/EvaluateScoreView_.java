/*
 * Inflates R.layout.evaluate_score_view into an EvaluateScoreView and binds four of its children
 * (goods icon, overall score text, rating bar, score item list) to the parent's fields. Every
 * constructor calls init_, which registers this view on its own OnViewChangedNotifier. The static
 * build methods construct an instance and call onFinishInflate. That call inflates the layout
 * once, then notifies the notifier, which runs onViewChanged to look the children up through
 * internalFindViewById.
 */
package com.sytalio.forum.ui.evaluate.trial.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateScoreView_ extends EvaluateScoreView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice: build calls onFinishInflate itself, and a later
     * call skips straight to super.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier, so notifyViewChanged only reaches the listener that init_ registered
     * on it, which is this view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EvaluateScoreView_(Context context) {
        super(context);
        init_();
    }

    public EvaluateScoreView_(Context context,
                              android.util.AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EvaluateScoreView_(Context context,
                              android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static EvaluateScoreView build(Context context) {
        EvaluateScoreView_ instance = new EvaluateScoreView_(context);
        // The framework does not call onFinishInflate for a view constructed in code, so build
        // calls it to inflate and bind the children before returning.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's views are attached under this view, which serves as the root.
            inflate(getContext(), R.layout.evaluate_score_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super runs on every call, including repeat calls that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current static one so that the following registration
        // lands on it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restores the earlier notifier so that registrations made elsewhere are not redirected to
        // this view.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched type only fails where the caller assigns the result, and an
        // id absent from the layout gives null.
        return (T) findViewById(id);
    }

    public static EvaluateScoreView build(Context context, android.util.AttributeSet attrs) {
        EvaluateScoreView_ instance = new EvaluateScoreView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EvaluateScoreView build(Context context, android.util.AttributeSet attrs,
                                          int defStyle) {
        EvaluateScoreView_ instance = new EvaluateScoreView_(context, attrs,
                defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs once, from the first onFinishInflate; any id missing from the layout leaves its field
     * null.
     */
    public void onViewChanged(HasViews hasViews) {
        iv_goods_icon = (SimpleDraweeView) hasViews
                .internalFindViewById(R.id.iv_goods_icon);
        tv_all_score = (TextView) hasViews
                .internalFindViewById(R.id.tv_all_score);
        rb_evaluation = (RatingBar) hasViews
                .internalFindViewById(R.id.rb_evaluation);
        ll_score_item = (LinearLayout) hasViews
                .internalFindViewById(R.id.ll_score_item);
    }
}
