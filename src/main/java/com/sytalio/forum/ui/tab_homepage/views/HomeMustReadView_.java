/*
 * Subclass of HomeMustReadView that inflates its content and binds itemContainer. Each constructor
 * registers the view with its own viewHelper. onFinishInflate then inflates home_must_read into
 * this view once and notifies viewHelper, whose onViewChanged looks up the container.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeMustReadView_
    extends HomeMustReadView
    implements HasViews , OnViewChangedListener
{
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }


    private boolean hasInflated = false;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public HomeMustReadView_(Context context) {
        super(context);
        initViewHelper();
    }

    public HomeMustReadView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewHelper();
    }

    public HomeMustReadView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViewHelper();
    }

    @Override
    public void onFinishInflate() {
        // hasInflated keeps the layout from being inflated into this view a second time if
        // onFinishInflate runs again.
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.home_must_read, this);
            viewHelper.notifyViewChanged( this);
        }
        super.onFinishInflate();
    }

    private void initViewHelper() {
        // The shared notifier is swapped just long enough to register this view with viewHelper,
        // then restored so other views' registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener( this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        itemContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.nsl_must_read));
    }

}
