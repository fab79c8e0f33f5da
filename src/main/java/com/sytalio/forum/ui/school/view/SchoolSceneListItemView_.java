/*
 * Concrete view behind SchoolSceneListItemView. It inflates school_top_scene_item into itself once
 * and binds the icon, name, description and divider views into the parent's fields. Each
 * constructor registers the instance with its own OnViewChangedNotifier. onFinishInflate inflates
 * the layout and fires the notifier, which calls onViewChanged. setData works only after that has
 * happened.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolSceneListItemView_ extends SchoolSceneListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation and binding when onFinishInflate runs again after build has
     * already called it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SchoolSceneListItemView_(Context context) {
        super(context);
        init_();
    }

    public SchoolSceneListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SchoolSceneListItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because a view built in code gets no framework inflation
     * callback, so without it the fields stay null.
     */
    public static SchoolSceneListItemView build(Context context) {
        SchoolSceneListItemView_ instance = new SchoolSceneListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.school_top_scene_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier just long enough to register the view with it, then
        // restores the previous one for any enclosing view being set up.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Casts without a check to the caller's expected type.
        return ((T)findViewById(id));
    }

    public static SchoolSceneListItemView build(Context context, AttributeSet attrs) {
        SchoolSceneListItemView_ instance = new SchoolSceneListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SchoolSceneListItemView build(Context context, AttributeSet attrs, int defStyle) {
        SchoolSceneListItemView_ instance = new SchoolSceneListItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; a view of the wrong type throws
        // ClassCastException here.
        iv_scene_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_scene_icon));
        tv_scene_name = ((TextView) hasViews.internalFindViewById(R.id.tv_scene_name));
        tv_scene_des = ((TextView) hasViews.internalFindViewById(R.id.tv_scene_des));
        divider = ((View) hasViews.internalFindViewById(R.id.divider));
    }

}
