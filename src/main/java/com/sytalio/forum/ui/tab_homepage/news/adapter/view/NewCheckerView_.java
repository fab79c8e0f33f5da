/*
 * Inflates news_checker_view into the reviewer panel and assigns its three action buttons by id.
 * The constructors register with a private notifier, and onFinishInflate inflates once and
 * triggers onViewChanged. The build methods return an instance whose buttons are already set.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewCheckerView_ extends NewCheckerView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps a repeat onFinishInflate, from build or from the framework, from inflating the panel
     * layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewCheckerView_(Context context) {
        super(context);
        init_();
    }

    public NewCheckerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NewCheckerView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static NewCheckerView build(Context context) {
        NewCheckerView_ instance = new NewCheckerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation precedes notification, so the buttons exist when onViewChanged looks them
            // up.
            inflate(getContext(), R.layout.news_checker_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view on its own notifier for the duration of the call only, then puts
        // back whichever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the field type in onViewChanged must match the widget at that
        // id.
        return (T) findViewById(id);
    }

    public static NewCheckerView build(Context context, AttributeSet attrs) {
        NewCheckerView_ instance = new NewCheckerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static NewCheckerView build(Context context, AttributeSet attrs, int defStyleAttr) {
        NewCheckerView_ instance = new NewCheckerView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the three buttons that setCheckData attaches listeners to; an id missing from the
        // layout leaves a null field, and setCheckData would then throw.
        delete_user_all = (TextView) hasViews.internalFindViewById(R.id.delete_user_all);
        ban_user = (TextView) hasViews.internalFindViewById(R.id.ban_user);
        delete_one = (TextView) hasViews.internalFindViewById(R.id.delete_one);
    }

}
