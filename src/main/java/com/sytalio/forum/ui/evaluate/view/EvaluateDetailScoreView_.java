/*
 * Subclass that inflates evaluate_detail_score_view and binds its six child views. It adds no
 * click handlers and no after-binding hook. Constructors register a private notifier,
 * onFinishInflate inflates once and triggers onViewChanged, and build methods call onFinishInflate
 * for instances made in code. The parent's setAllScore and setScore need this binding done first.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateDetailScoreView_ extends EvaluateDetailScoreView implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the layout is inflated and bound only once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EvaluateDetailScoreView_(Context context) {
        super(context);
        init_();
    }

    public EvaluateDetailScoreView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EvaluateDetailScoreView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static EvaluateDetailScoreView build(Context context) {
        EvaluateDetailScoreView_ instance_ = new EvaluateDetailScoreView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.evaluate_detail_score_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier just long enough to register with it, then restores the
     * previous notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static EvaluateDetailScoreView build(Context context, AttributeSet attrs) {
        EvaluateDetailScoreView_ instance_ = new EvaluateDetailScoreView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static EvaluateDetailScoreView build(Context context, AttributeSet attrs, int defStyle) {
        EvaluateDetailScoreView_ instance_ = new EvaluateDetailScoreView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    /**
     * Only looks up views. Fields whose ids are missing stay null, and nothing else runs after
     * binding.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_critique_count = hasViews.internalFindViewById(R.id.tv_critique_count);
        tv_all_score = hasViews.internalFindViewById(R.id.tv_all_score);
        rb_evaluation = hasViews.internalFindViewById(R.id.rb_evaluation);
        tv_count = hasViews.internalFindViewById(R.id.tv_count);
        ll_score_item = hasViews.internalFindViewById(R.id.ll_score_item);
        ll_detail_score = hasViews.internalFindViewById(R.id.ll_detail_score);
    }
}
