/*
 * Subclass of SchoolTopVideoLayout that inflates school_top_video_layout into itself, binds
 * ll_see_category and gv_video, attaches the header click and then calls initView. Each
 * constructor registers the instance with its own OnViewChangedNotifier. onFinishInflate is run by
 * build, or by the framework when used from XML. It inflates the layout once and fires that
 * notifier, which calls onViewChanged.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollGridView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolTopVideoLayout_ extends SchoolTopVideoLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SchoolTopVideoLayout_(Context context) {
        super(context);
        init_();
    }

    public SchoolTopVideoLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SchoolTopVideoLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SchoolTopVideoLayout build(Context context) {
        SchoolTopVideoLayout_ instance = new SchoolTopVideoLayout_(context);
        // Explicit call because a view made in code receives no onFinishInflate. Without it
        // nothing is bound and initView never runs.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.school_top_video_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this instance's notifier, and the previously current one is
        // restored afterwards. This keeps the callbacks of views built in between apart.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static SchoolTopVideoLayout build(Context context, AttributeSet attrs) {
        SchoolTopVideoLayout_ instance = new SchoolTopVideoLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SchoolTopVideoLayout build(Context context, AttributeSet attrs, int defStyle) {
        SchoolTopVideoLayout_ instance = new SchoolTopVideoLayout_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_see_category = hasViews.internalFindViewById(R.id.ll_see_category);
        gv_video = ((NoScrollGridView) hasViews.internalFindViewById(R.id.gv_video));
        // The click listener is attached only when the header is found in the inflated layout.
        if (ll_see_category != null) {
            ll_see_category.setOnClickListener(new OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    // The click is reported to VdsAgent before the parent's ll_see_category method
                    // opens the web page.
                    VdsAgent.onClick(this, view);
                    ll_see_category();
                }

            });
        }
        // Runs last, after both fields are bound, because initView uses each of them.
        initView();
    }

}
