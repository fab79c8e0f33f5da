/*
 * Subclass that inflates evaluate_detail_rule into this layout and binds part_title, tv_rule and
 * tv_extend. It forwards tv_extend clicks to the parent's toggle and finally calls initView to set
 * the title. Constructors register with a private notifier, and onFinishInflate inflates once and
 * triggers binding. The build methods call onFinishInflate themselves for instances made in code.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateDetailRuleLayout_
        extends EvaluateDetailRuleLayout
        implements HasViews,
        OnViewChangedListener {

    /**
     * Keeps onFinishInflate from inflating and binding a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EvaluateDetailRuleLayout_(Context context) {
        super(context);
        init_();
    }

    public EvaluateDetailRuleLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EvaluateDetailRuleLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static EvaluateDetailRuleLayout build(Context context) {
        EvaluateDetailRuleLayout_ instance_ = new EvaluateDetailRuleLayout_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.evaluate_detail_rule, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Temporarily makes this instance's notifier the current one so registration attaches to it,
     * then puts the previous one back.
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

    public static EvaluateDetailRuleLayout build(Context context, AttributeSet attrs) {
        EvaluateDetailRuleLayout_ instance_ = new EvaluateDetailRuleLayout_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static EvaluateDetailRuleLayout build(Context context, AttributeSet attrs, int defStyle) {
        EvaluateDetailRuleLayout_ instance_ = new EvaluateDetailRuleLayout_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        part_title = hasViews.internalFindViewById(R.id.part_title);
        tv_rule = hasViews.internalFindViewById(R.id.tv_rule);
        tv_extend = hasViews.internalFindViewById(R.id.tv_extend);
        // Only tv_extend gets a click listener. The title and the rule text do not react to taps.
        if (tv_extend != null) {
            tv_extend.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_extend();
                }
            });
        }
        // Runs after binding, so part_title is non-null when its title is set.
        initView();
    }
}
