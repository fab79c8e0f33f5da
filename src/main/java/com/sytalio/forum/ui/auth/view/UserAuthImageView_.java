/*
 * Subclass that hooks this view into AndroidAnnotations view notification: each constructor calls
 * init_, and onFinishInflate notifies listeners once. init_ installs this view's notifier and
 * immediately restores the previous one, so nothing registers in between.
 */
package com.sytalio.forum.ui.auth.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserAuthImageView_ extends UserAuthImageView
        implements HasViews {

    /**
     * Guards onFinishInflate so that notifyViewChanged runs at most once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UserAuthImageView_(Context context) {
        super(context);
        init_();
    }

    public UserAuthImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UserAuthImageView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(
                onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs after the notification, on every call.
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's T must match the view found, or a ClassCastException
        // follows where the result is used.
        return (T) findViewById(id);
    }
}
