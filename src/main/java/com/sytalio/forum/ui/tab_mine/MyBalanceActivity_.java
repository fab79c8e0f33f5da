/*
 * Subclass that binds titleBar and container by id whenever content is set and then hands control
 * to setupViews. onCreate swaps in this activity's notifier around super.onCreate so the
 * registration goes into annotationHolder. It then sets the shared fragment-container layout,
 * which triggers the first binding.
 */
package com.sytalio.forum.ui.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyBalanceActivity_ extends MyBalanceActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier annotationHolder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHolder);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate; the override below notifies the holder, which runs
        // onViewChanged and so setupViews.
        setContentView(R.layout.activity_commom_fragment);
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify after setting content, so any content change rebinds the fields
     * and reruns setupViews.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.annotationHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHolder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both lookups return null if the layout lacks the id, and setupViews would then fail on
        // titleBar.
        titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        container = (FrameLayout) hasViews.internalFindViewById(R.id.fl_container);
        setupViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong target type fails at the assignment in onViewChanged.
        return (T) findViewById(id);
    }
}
