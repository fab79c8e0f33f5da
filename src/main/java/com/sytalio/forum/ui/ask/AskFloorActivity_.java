/*
 * Binds the floor activity's views. onCreate routes listener registration into its own notifier
 * around the base onCreate, then sets the layout. Every setContentView overload notifies
 * onViewChanged, which finds the title bar and calls initViews. This class loads no extras itself;
 * the floor and question id come through the base class's getBundleData.
 */
package com.sytalio.forum.ui.ask;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskFloorActivity_
        extends AskFloorActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration inside injectBundle goes to the current notifier, so injector must be
        // current at that point. The earlier notifier is restored right after the base onCreate.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(injector);
        injectBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // Fires onViewChanged, so initViews and the fragment setup run within onCreate.
        setContentView(R.layout.question_show_activity);
    }

    private void injectBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged((HasViews) this);
    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
