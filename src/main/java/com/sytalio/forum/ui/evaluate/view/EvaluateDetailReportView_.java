/*
 * Subclass that inflates evaluate_detail_report into the view itself and binds part_title,
 * ll_report and tv_more. It sends title and "more" clicks to the parent's handlers, then runs the
 * parent's init(). Each constructor registers the instance with its own notifier. onFinishInflate
 * inflates once and fires that notifier, which calls onViewChanged. The static build methods
 * construct the view and call onFinishInflate directly, so a view made in code gets bound too.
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

public final class EvaluateDetailReportView_ extends EvaluateDetailReportView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being inflated twice when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EvaluateDetailReportView_(Context context) {
        super(context);
        init_();
    }

    public EvaluateDetailReportView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EvaluateDetailReportView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static EvaluateDetailReportView build(Context context) {
        EvaluateDetailReportView_ instance_ = new EvaluateDetailReportView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.evaluate_detail_report, this);
            // Binding and the parent's init() happen here, after the child views exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in only for registration, then restored. Registration
        // therefore lands on this instance's notifier without disturbing any other notifier that
        // was active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static EvaluateDetailReportView build(Context context, AttributeSet attrs) {
        EvaluateDetailReportView_ instance_ = new EvaluateDetailReportView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static EvaluateDetailReportView build(Context context, AttributeSet attrs, int defStyle) {
        EvaluateDetailReportView_ instance_ = new EvaluateDetailReportView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null if its id is absent from the layout. Click listeners are attached
        // only to views that were found.
        part_title = hasViews.internalFindViewById(R.id.part_title);
        ll_report = hasViews.internalFindViewById(R.id.ll_report);
        tv_more = hasViews.internalFindViewById(R.id.tv_more);
        if (part_title != null) {
            part_title.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    part_title();
                }
            });
        }
        if (tv_more != null) {
            tv_more.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_more();
                }
            });
        }
        // Called last, so part_title is already bound when init() calls showArrow on it.
        init();
    }
}
