/*
 * Subclass that plugs HomeDesView into the OnViewChangedNotifier mechanism while inflating nothing
 * and binding no fields. Each constructor calls init_, which swaps this view's notifier in and
 * then straight back out. The first onFinishInflate notifies once before handing over to the
 * TextView.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeDesView_ extends HomeDesView
    implements HasViews {

    /**
     * Set on the first onFinishInflate so the notifier fires only once.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeDesView_(Context context) {
        super(context);
        init_();
    }

    public HomeDesView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeDesView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in and straight back out, with no listener registered in
        // between.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById, cast to whatever type the caller expects; a mismatched type fails at
        // the caller's assignment.
        return (T) findViewById(id);
    }
}
