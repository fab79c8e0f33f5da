/*
 * Subclass of VideoDetailsActivity that wires its views through the androidannotations view-change
 * callback. onCreate registers this activity with its own notifier around super.onCreate and then
 * sets the layout. Every setContentView overload notifies listeners, so onViewChanged binds
 * titleBar and calls afterViews once the layout exists.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sytalio.forum.R;
import com.gm.lib.views.titlebar.AbTitleBar;

import android.os.Build;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoDetailsActivity_
        extends VideoDetailsActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current only while initAnnotations and super.onCreate run, then
        // the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and this call triggers onViewChanged.
        setContentView(R.layout.meng_details_activity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On API levels below 5, the first back key press (repeat count 0) calls onBackPressed
        // directly before the normal key handling.
        if (Build.VERSION.SDK_INT < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // titleBar is bound before afterViews runs, so afterViews can use it.
        titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.titlebar);
        afterViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong target type fails at the caller's assignment, not here.
        return (T) findViewById(id);
    }
}
