/*
 * Concrete HomeSearchView that inflates main_title_bar_view into itself, binds the four child
 * views by id, attaches click handlers and then calls refresh(). Each constructor registers this
 * view with its own OnViewChangedNotifier. onFinishInflate inflates once and fires that notifier,
 * which calls onViewChanged. The parent's methods that use the bound fields therefore depend on
 * onFinishInflate having run.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.MessageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeSearchView_ extends HomeSearchView implements HasViews, OnViewChangedListener {

    /**
     * Stops a repeated onFinishInflate from inflating and binding the layout twice.
     */
    private boolean hasInflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public HomeSearchView_(Context context) {
        super(context);
        registerNotifier();
    }

    public HomeSearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    public HomeSearchView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!hasInflated) {
            hasInflated = true;
            // The layout is inflated with this view as its parent, so its contents become children
            // of the title bar.
            inflate(getContext(), R.layout.main_title_bar_view, this);
            notifier.notifyViewChanged(this);
        }
        // super runs after inflation, so the parent's handling sees the children already in place.
        super.onFinishInflate();
    }

    private void registerNotifier() {
        // Temporarily makes this view's notifier the current one so that
        // registerOnViewChangedListener attaches this view to it, then restores whichever notifier
        // was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is absent from the layout; click listeners are
        // attached only to views that were found.
        container = (RelativeLayout) hasViews.internalFindViewById(R.id.ll_search);
        searchIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_main_search);
        messageView = (MessageView) hasViews.internalFindViewById(R.id.iv_message);
        loginText = (TextView) hasViews.internalFindViewById(R.id.tv_login);
        if (searchIcon != null) {
            searchIcon.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to the analytics agent before opening search.
                    VdsAgent.onClick(this, view);
                    HomeSearchView_.this.openSearch();
                }
            });
        }
        if (loginText != null) {
            loginText.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    HomeSearchView_.this.openLogin();
                }
            });
        }
        // The first refresh happens only after all four fields are assigned.
        refresh();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides the view class, so an id that names a
        // different view type fails with ClassCastException at the assignment.
        return (T) findViewById(id);
    }
}
