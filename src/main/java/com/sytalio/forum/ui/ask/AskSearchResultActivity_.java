/*
 * Concrete results activity. onCreate makes its OnViewChangedNotifier current around
 * super.onCreate, so this activity registers as the view listener, and then inflates
 * question_show_activity. Each setContentView variant notifies the listener. Its onViewChanged
 * binds title_bar to titleBar and calls initViews, which adds the result fragment.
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

public final class AskSearchResultActivity_
    extends AskSearchResultActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in injectExtras_ land on viewHelper; the previous
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // The layout is set after the restore; viewHelper still holds this activity, so the
        // override below triggers the binding.
        setContentView(R.layout.question_show_activity);
    }

    private void injectExtras_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content-view change runs onViewChanged, and so initViews, again.
        viewHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        // titleBar is assigned before initViews, which calls setTitle and showLeftBack on it.
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The caller's target type decides T, so a mismatched id fails with ClassCastException at
        // the assignment.
        return (T) findViewById(id);
    }
}
