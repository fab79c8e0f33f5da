/*
 * Subclass that builds EvaluateReportItemView from R.layout.evaluate_detail_report_item. Each
 * constructor registers the instance with its own view-change notifier. onFinishInflate, called by
 * build() or the framework, inflates the layout a single time and then fires that notifier.
 * onViewChanged then looks up and assigns the six text views that setData writes to.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateReportItemView_
    extends EvaluateReportItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Instance-level notifier, so the binding callback is delivered only to this item.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Stops the layout from being inflated twice when build() and the framework both call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    public EvaluateReportItemView_(Context context) {
        super(context);
        init_();
    }

    public EvaluateReportItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EvaluateReportItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view made in code is never inflated from XML, so build() calls onFinishInflate itself and
     * returns an item ready for setData.
     */
    public static EvaluateReportItemView build(Context context) {
        EvaluateReportItemView_ instance = new EvaluateReportItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // This view is the root, so the inflated children are added directly under it.
            inflate(getContext(), R.layout.evaluate_detail_report_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The global notifier is replaced only during registration and then restored, so
        // registrations of other views being built elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A child of the wrong type makes the assignment in onViewChanged throw
        // ClassCastException.
        return ((T) findViewById(id));
    }

    public static EvaluateReportItemView build(Context context, AttributeSet attrs) {
        EvaluateReportItemView_ instance = new EvaluateReportItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EvaluateReportItemView build(Context context, AttributeSet attrs, int defStyle) {
        EvaluateReportItemView_ instance = new EvaluateReportItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every one of these ids must exist in the layout, or setData will throw
        // NullPointerException on the missing view.
        tv_report_title = ((TextView) hasViews.internalFindViewById(R.id.tv_report_title));
        tv_report_user = ((TextView) hasViews.internalFindViewById(R.id.tv_report_user));
        tv_report_pet_type = ((TextView) hasViews.internalFindViewById(R.id.tv_report_pet_type));
        tv_report_pet_sex = ((TextView) hasViews.internalFindViewById(R.id.tv_report_pet_sex));
        tv_report_pet_age = ((TextView) hasViews.internalFindViewById(R.id.tv_report_pet_age));
        tv_report_content = ((TextView) hasViews.internalFindViewById(R.id.tv_report_content));
    }

}
