/*
 * Wires AskHomeFragment into the AndroidAnnotations view-change mechanism. It keeps the root view
 * for lookups, routes view-created events through its own notifier, and clears its view references
 * when the view is destroyed.
 */
package com.sytalio.forum.ui.ask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The list layout comes from the base list fragment; AskHomeFragment has no view fields to bind
 * (its list header is built in code).
 */
public final class AskHomeFragment_ extends AskHomeFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is current only while super.onCreate runs, so the
        // registration in injectFromBundle lands on it. The previous notifier is then put back so
        // other components keep theirs.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        injectFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    public View findViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView, because rootView is
        // only set in between.
        return (this.rootView == null) ? null : this.rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates ask_home_layout only when the parent class supplies no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ask_home_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both references lets the destroyed view hierarchy be freed while the fragment
        // instance lives on.
        this.rootView = null;
        this.headerView = null;
    }

    private void injectFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged after every view creation.
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
