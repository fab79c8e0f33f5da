/*
 * Concrete view behind SchoolTopLayout. It inflates school_top into itself once and binds the
 * three sub-layouts and the header views. It then calls initViews to hide the container and set
 * its background and orientation. Each constructor registers the instance with its own
 * OnViewChangedNotifier. onFinishInflate fires that notifier, and it runs from build or from the
 * framework.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolTopLayout_ extends SchoolTopLayout
    implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation and binding to a single run, so a repeated onFinishInflate does not add the
     * layout twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SchoolTopLayout_(Context context) {
        super(context);
        init_();
    }

    public SchoolTopLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SchoolTopLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate directly, since a view created in code gets no framework inflation
     * callback.
     */
    public static SchoolTopLayout build(Context context) {
        SchoolTopLayout_ instance = new SchoolTopLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.school_top, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier current so registration attaches to it, then
        // puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static SchoolTopLayout build(Context context, AttributeSet attrs) {
        SchoolTopLayout_ instance = new SchoolTopLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SchoolTopLayout build(Context context, AttributeSet attrs, int defStyle) {
        SchoolTopLayout_ instance = new SchoolTopLayout_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views with these ids in school_top must be of the cast types or their subclasses, or
        // these casts throw ClassCastException.
        ll_category = ((SchoolTopCategoryLayout) hasViews.internalFindViewById(R.id.ll_category));
        ll_scene = ((SchoolTopSceneLayout) hasViews.internalFindViewById(R.id.ll_scene));
        ll_video = ((SchoolTopVideoLayout) hasViews.internalFindViewById(R.id.ll_video));
        ll_see_topic = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_see_topic));
        tv_see_more = ((TextView) hasViews.internalFindViewById(R.id.tv_see_more));
        // Called after all fields are bound, so setData and onRefresh find them set.
        initViews();
    }

}
