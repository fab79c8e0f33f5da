/*
 * Subclass that inflates exception_no_focus_layout into itself once, then binds userContainer and
 * seeMoreView. Each constructor registers the view with its own notifier through init_.
 * onFinishInflate then inflates and notifies, which runs onViewChanged.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindExceptionNoFocusLayout_ extends FindExceptionNoFocusLayout
    implements HasViews, OnViewChangedListener
{

    private boolean inflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FindExceptionNoFocusLayout_(Context context) {
        super(context);
        init_();
    }

    public FindExceptionNoFocusLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FindExceptionNoFocusLayout_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // The inflated_ flag stops a second onFinishInflate from adding the layout again.
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.exception_no_focus_layout, this);
            onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers on this view's notifier, then restores the previous current notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        userContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_users));
        seeMoreView = ((TextView) hasViews.internalFindViewById(R.id.tv_see));
        // The null check lets the layout omit tv_see, in which case there is no see-more action.
        if (seeMoreView!= null) {
            seeMoreView.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // A tap first checks whether any suggested user is followed, and only then
                    // calls the finish listener.
                    FindExceptionNoFocusLayout_.this.notifyIfFollowing();
                }
            }
            );
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
