/*
 * Binds FindFragment's views and clicks. onCreate registers this fragment on its own notifier
 * while super.onCreate runs, and onCreateView keeps the root view, inflating the layout if the
 * base returns none. onViewCreated then fires the notifier, and onViewChanged finds the back and
 * search views, wires them to closePage and openSearch, and calls initViews. onDestroyView clears
 * the root and view fields.
 */
package com.sytalio.forum.ui.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindFragment_ extends FindFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept and restored after super.onCreate, so this fragment's
        // registration goes only to annotationHelper.
        OnViewChangedNotifier previousAnnotationHelper_ = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousAnnotationHelper_);
    }
    public View findViewById(int id) {
        // Lookups go through the stored root view, so before onCreateView or after onDestroyView
        // they return null and the null checks in onViewChanged skip the listeners.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // The layout is inflated without attaching it to the container, because the returned
            // view is attached by the fragment framework.
            rootView = inflater.inflate(R.layout.find_best_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These references are cleared so the old views are not held until the next onCreateView.
        rootView = null;
        backButton = null;
        searchLayout = null;
    }

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means rootView is already set, so the lookups in
        // onViewChanged find the views.
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backButton = (ImageView) hasViews.internalFindViewById(R.id.iv_back_category);
        searchLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_back_search);
        {
            View view = backButton;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        FindFragment_.this.closePage();
                    }
                });
            }
        }
        {
            View view = searchLayout;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        FindFragment_.this.openSearch();
                    }
                });
            }
        }
        // initViews runs only after both listeners are attached.
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
