/*
 * Subclass that inflates find_exception_layout into the prompt and binds its four view fields.
 * Each constructor registers the instance as a listener on its own notifier. build then calls
 * onFinishInflate, which inflates once and notifies, and that runs onViewChanged to look the views
 * up by id.
 */
package com.sytalio.forum.ui.tab_homepage.focus.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindExceptionHandlingLayout_ extends FindExceptionHandlingLayout implements HasViews, OnViewChangedListener {

    /**
     * Guards inflation so that a repeated onFinishInflate call only forwards to super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FindExceptionHandlingLayout_(Context context) {
        super(context);
        init_();
    }

    public FindExceptionHandlingLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static FindExceptionHandlingLayout build(Context context) {
        FindExceptionHandlingLayout_ instance = new FindExceptionHandlingLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.find_exception_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier as the current one just long enough for registration
        // to attach this listener to it, then restores the previous notifier so other views are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({"unchecked", "hiding"})
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The lookup runs on this view, which holds the inflated layout as its children.
        return (T) findViewById(id);
    }

    public static FindExceptionHandlingLayout build(Context context, AttributeSet attrs) {
        FindExceptionHandlingLayout_ instance = new FindExceptionHandlingLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume the layout's view types; a mismatch throws ClassCastException while the
        // prompt is being built.
        exception_prompt_layout = (LinearLayout) hasViews.internalFindViewById(R.id.exception_prompt_layout);
        exception_prompt_btn = (TextView) hasViews.internalFindViewById(R.id.exception_prompt_btn);
        exception_prompt_img = (ImageView) hasViews.internalFindViewById(R.id.exception_prompt_img);
        exception_prompt_text = (TextView) hasViews.internalFindViewById(R.id.exception_prompt_text);
    }

}
