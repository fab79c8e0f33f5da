/*
 * Extends HomepageFragment with view binding through AndroidAnnotations' OnViewChangedNotifier. In
 * onCreate, this fragment's notifier is swapped in while injectExtras registers the fragment as a
 * listener, and the previous notifier is restored afterwards. onCreateView keeps the root view.
 * onViewCreated then fires the notifier, which calls onViewChanged to find the search view and
 * attach a click that opens search. onDestroyView drops the root and search references, so
 * findViewById returns null until a new view is created.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.search.SearchActivity;
import com.sytalio.forum.ui.tab_homepage.views.HomeSearchView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomepageFragment_ extends HomepageFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public HomepageFragment_() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Registration goes to whichever notifier is current, so the swap must surround
        // injectExtras; restoring it afterwards leaves the global notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        this.injectExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used when it returns one; otherwise homepage_fragment is inflated
        // without attaching it, because the fragment manager attaches the returned view.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.homepage_fragment, container, false);
        }

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both references stops the fragment from holding the destroyed view hierarchy
        // past this point.
        this.rootView = null;
        this.searchView = null;
    }

    private void injectExtras(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after super so rootView is set; the lookups in onViewChanged read through
        // findViewById on that root.
        this.viewHelper.notifyViewChanged((HasViews)this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.searchView = (HomeSearchView)finder.internalFindViewById(R.id.search_view);
        // The lookup is null when the layout has no R.id.search_view, and then no click handler is
        // attached.
        if(this.searchView != null) {
            this.searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    SearchActivity.launch(HomepageFragment_.this.context);
                }
            });
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if T does not match the found view, the failure appears at the caller's
        // assignment.
        return (T) findViewById(id);
    }
}
