/*
 * Subclass of HomeTravelHeaderView that inflates home_travel_header_view into itself and binds the
 * stick_header child. Each constructor registers the instance as a listener on its own
 * OnViewChangedNotifier. Each build method then calls onFinishInflate, which inflates the layout
 * once and fires that notifier. The notifier calls onViewChanged, which looks up stick_header by
 * id. Construct through a build method, or through layout inflation that calls onFinishInflate,
 * before relying on stick_header.
 */
package com.sytalio.forum.ui.tab_homepage.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeTravelHeaderView_ extends HomeTravelHeaderView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, since build calls onFinishInflate itself and layout
     * inflation also calls it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The bare constructor does not inflate anything, so onFinishInflate is called here to inflate
     * the layout and bind stick_header.
     */
    public static HomeTravelHeaderView build(Context context) {
        HomeTravelHeaderView_ instance = new HomeTravelHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public HomeTravelHeaderView_(Context context) {
        super(context);
        init_();
    }

    public HomeTravelHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static HomeTravelHeaderView build(Context context, AttributeSet attrs) {
        HomeTravelHeaderView_ instance = new HomeTravelHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public HomeTravelHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HomeTravelHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeTravelHeaderView_ instance = new HomeTravelHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and notifies; later calls go straight to the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.home_travel_header_view, this);
            // Runs onViewChanged on this instance, which was registered in init_, so stick_header
            // is assigned here.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one just long enough to register itself, then
        // puts the previous one back so views being built elsewhere keep their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the caller's expected type must match the view actually found for the
        // id.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast fails if the stick_header id in the layout is not a HomeTravelStickHeaderView.
        stick_header = (HomeTravelStickHeaderView) hasViews.internalFindViewById(R.id.stick_header);
    }

}
