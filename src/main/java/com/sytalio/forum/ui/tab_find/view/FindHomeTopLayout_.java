/*
 * Inflates find_home_top_layout into FindHomeTopLayout and binds its three section views. Each
 * constructor registers the instance on its own notifier. onFinishInflate inflates once and fires
 * it, and onViewChanged assigns the topic, scene and talent fields. No extra setup method follows
 * binding here. The build factories construct in code and call onFinishInflate by hand.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindHomeTopLayout_ extends FindHomeTopLayout
        implements HasViews, OnViewChangedListener {

    /**
     * Blocks a second inflation when onFinishInflate is invoked again.
     */
    private boolean alreadyInflated_=false;

    private final OnViewChangedNotifier onViewChangedNotifier_=new OnViewChangedNotifier();


    public FindHomeTopLayout_(Context context) {
        super(context);
        init_();
    }

    public FindHomeTopLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FindHomeTopLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static FindHomeTopLayout build(Context context) {
        FindHomeTopLayout_ instance = new FindHomeTopLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.find_home_top_layout, this);
            // Triggers onViewChanged, so the section fields are set before this method returns.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this instance's notifier current only for the registration, then restores the one that
     * was current before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier=OnViewChangedNotifier.
                    replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; each caller's expected type must match the view behind the id.
        return (T) findViewById(id);
    }

    public static FindHomeTopLayout build(Context context, AttributeSet attrs) {
        FindHomeTopLayout_ instance = new FindHomeTopLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Construct, then inflate and bind through onFinishInflate, in the same order as the other two
     * factories.
     */
    public static FindHomeTopLayout build(Context context, AttributeSet attrs, int defStyle) {
        FindHomeTopLayout_ instance = new FindHomeTopLayout_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        find_topic_top = ((FindHomeTopicTopView) hasViews.internalFindViewById(R.id.find_topic_top));
        find_scene_top = ((FindHomeSceneTopView) hasViews.internalFindViewById(R.id.find_scene_top));
        // The talent section is cast to the subclass type, so the view at find_talent_top has to
        // be an instance of it.
        find_talent_top = ((FindHomeTalentTopView_) hasViews.internalFindViewById(R.id.find_talent_top));
    }

}
