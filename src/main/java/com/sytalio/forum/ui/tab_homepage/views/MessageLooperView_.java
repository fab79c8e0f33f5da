/*
 * Concrete MessageLooperView that inflates msg_looper_view into itself, looks up the flipper by id
 * and then calls setupFlipper. The constructors register this view with its own notifier.
 * onFinishInflate fires that notifier, which triggers onViewChanged. The flipper and adapter
 * therefore exist only after inflation finishes.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterViewFlipper;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageLooperView_ extends MessageLooperView implements HasViews, OnViewChangedListener {

    /**
     * Stops a second onFinishInflate from inflating the layout again.
     */
    private boolean hasInflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public MessageLooperView_(Context context) {
        super(context);
        registerNotifier();
    }

    public MessageLooperView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    public MessageLooperView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.msg_looper_view, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerNotifier() {
        // Swaps in this view's notifier just long enough to register this view as its listener,
        // then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        flipper = (AdapterViewFlipper) hasViews.internalFindViewById(R.id.avf);
        // Must follow the lookup, because setupFlipper sets the adapter and animations on flipper.
        setupFlipper();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
