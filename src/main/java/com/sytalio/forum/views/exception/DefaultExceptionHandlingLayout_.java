/*
 * Subclass that inflates the error layout into itself and binds the four widget fields of its
 * parent class. Each constructor registers the instance with its own OnViewChangedNotifier;
 * onFinishInflate then inflates once and fires that notifier, which calls onViewChanged to look
 * the widgets up by id.
 */
package com.sytalio.forum.views.exception;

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

public final class DefaultExceptionHandlingLayout_ extends DefaultExceptionHandlingLayout
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DefaultExceptionHandlingLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public DefaultExceptionHandlingLayout_(Context context) {
        super(context);
        init_();
    }

    public static DefaultExceptionHandlingLayout build(Context context, AttributeSet attrs) {
        DefaultExceptionHandlingLayout_ instance = new DefaultExceptionHandlingLayout_(context, attrs);
        // Calling onFinishInflate by hand is what inflates and binds when the view is created in
        // code rather than from XML.
        instance.onFinishInflate();
        return instance;
    }

    public static DefaultExceptionHandlingLayout build(Context context) {
        DefaultExceptionHandlingLayout_ instance = new DefaultExceptionHandlingLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call, such as the framework's own after XML inflation, from
        // inflating the children twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.exception_handling_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in and then restored so this registration lands only on
        // this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatch between the id and the expected type fails at the caller's
        // cast.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        exception_prompt_layout = (LinearLayout) hasViews.internalFindViewById(R.id.exception_prompt_layout);
        exception_prompt_btn = (TextView) hasViews.internalFindViewById(R.id.exception_prompt_btn);
        exception_prompt_img = (ImageView) hasViews.internalFindViewById(R.id.exception_prompt_img);
        exception_prompt_text = (TextView) hasViews.internalFindViewById(R.id.exception_prompt_text);
    }
}
