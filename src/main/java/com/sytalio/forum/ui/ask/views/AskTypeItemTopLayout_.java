/*
 * AndroidAnnotations-style subclass that inflates ask_type_item_top_layout into itself once, binds
 * the header, doctor and footer layouts and two text views, and wires the three layouts' clicks to
 * the parent's askQuestion, askByPhone and openExpertList. Both constructors register this view
 * with its own OnViewChangedNotifier; onFinishInflate, called by the framework after XML inflation
 * or by build for code-created views, inflates and fires it.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskTypeItemTopLayout_ extends AskTypeItemTopLayout
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AskTypeItemTopLayout_(Context context) {
        super(context);
        init_();
    }

    /**
     * Used when the view is declared in XML; the framework then calls onFinishInflate itself, so
     * build is not needed.
     */
    public AskTypeItemTopLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AskTypeItemTopLayout build(Context context) {
        AskTypeItemTopLayout_ instance = new AskTypeItemTopLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ask_type_item_top_layout, this);
            // Fires onViewChanged, which finds the children and attaches the click listeners;
            // before this the fields are unset.
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this view's notifier just for the registration keeps the listener off any
        // notifier another object had installed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        doctorLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_ask_doctor);
        headerLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_ask_header);
        footerLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_ask_footer);
        descText = (TextView) hasViews.internalFindViewById(R.id.tv_ask_desc);
        expertDesc = (TextView) hasViews.internalFindViewById(R.id.tv_expert_desc);
        // Each listener is attached only if the layout has that id, so a missing section just has
        // no click handling.
        if (headerLayout != null) {
            headerLayout.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Every click is first reported to the VdsAgent analytics agent, then handed
                    // to the parent's method.
                    VdsAgent.onClick(this, view);
                    AskTypeItemTopLayout_.this.askQuestion();
                }
            });
        }
        if (doctorLayout != null) {
            doctorLayout.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AskTypeItemTopLayout_.this.askByPhone();
                }
            });
        }
        if (footerLayout != null) {
            footerLayout.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AskTypeItemTopLayout_.this.openExpertList();
                }
            });
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the caller's target type decides what it must be.
        return (T) findViewById(id);
    }
}
