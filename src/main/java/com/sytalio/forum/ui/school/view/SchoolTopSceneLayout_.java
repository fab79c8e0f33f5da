/*
 * Subclass of SchoolTopSceneLayout that inflates school_top_scene_layout into itself, binds
 * rcl_scene and ll_see_scene, and then runs initViews. Each constructor registers the instance
 * with its own OnViewChangedNotifier. The static build methods call onFinishInflate directly, and
 * the framework calls it when the view comes from XML. It inflates the layout and fires that
 * notifier, whose callback onViewChanged looks up the two views and hands control to the parent's
 * setup.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolTopSceneLayout_ extends SchoolTopSceneLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so the layout is added to this view once, even if onFinishInflate runs both
     * from build and from the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SchoolTopSceneLayout_(Context context) {
        super(context);
        init_();
    }

    public SchoolTopSceneLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SchoolTopSceneLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SchoolTopSceneLayout build(Context context) {
        SchoolTopSceneLayout_ instance = new SchoolTopSceneLayout_(context);
        // Called by hand because a view built in code gets no onFinishInflate from an inflater.
        // Without it the fields stay null and initViews never runs.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.school_top_scene_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current just long enough to register the listener, then
        // restores the previous one. This keeps a view built while another is being set up from
        // receiving the other's callbacks.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static SchoolTopSceneLayout build(Context context, AttributeSet attrs) {
        SchoolTopSceneLayout_ instance = new SchoolTopSceneLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SchoolTopSceneLayout build(Context context, AttributeSet attrs, int defStyle) {
        SchoolTopSceneLayout_ instance = new SchoolTopSceneLayout_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are bound before initViews, which dereferences each of them.
        rcl_scene = ((NoScrollListView) hasViews.internalFindViewById(R.id.rcl_scene));
        ll_see_scene = hasViews.internalFindViewById(R.id.ll_see_scene);
        initViews();
    }

}
