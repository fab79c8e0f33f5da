/*
 * Subclass of BindListActivity that binds its views and click handlers. onCreate swaps in its own
 * OnViewChangedNotifier while the parent's onCreate runs, so the listener registration lands on
 * stateHolder_. The later setContentView inflates the layout and notifies stateHolder_. That calls
 * onViewChanged, which looks up each view, attaches the button listeners and finally calls
 * initPresenter.
 */
package com.gm.login.user.bind;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindListActivity_
        extends BindListActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier stateHolder_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was in effect before; it is put back after
        // super.onCreate, so the swap lasts only for this setup.
        OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(stateHolder_);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
        // This runs after the previous notifier is restored, but it notifies stateHolder_
        // directly, so onViewChanged still fires here.
        setContentView(R.layout.bind_list_activity);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView variant notifies, so views and listeners are looked up again
        // whenever the content is replaced.
        super.setContentView(layoutResID);
        stateHolder_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        stateHolder_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        stateHolder_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        phoneText = (TextView) hasViews.internalFindViewById(R.id.tv_bind_phone);
        changePhoneButton = (Button) hasViews.internalFindViewById(R.id.bt_bind_phone);
        qqButton = (Button) hasViews.internalFindViewById(R.id.bt_bind_qq);
        wxButton = (Button) hasViews.internalFindViewById(R.id.bt_bind_wx);
        wbButton = (Button) hasViews.internalFindViewById(R.id.bt_bind_wb);
        titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_base);
        // Each listener is attached only if the layout has that button, so a layout without one
        // doesn't throw.
        if (changePhoneButton != null) {
            changePhoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // VdsAgent is told about the click before the activity's handler runs.
                    VdsAgent.onClick(this, view);
                    onBindPhoneClick();
                }
            });
        }
        if (qqButton != null) {
            qqButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    onQqBindClick();
                }
            });
        }
        if (wxButton != null) {
            wxButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    onWxBindClick();
                }
            });
        }
        if (wbButton != null) {
            wbButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    onWbBindClick();
                }
            });
        }
        // Called last because setupTitleBar and showBindInfo use the views assigned above.
        initPresenter();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns; a view of another type fails with
        // ClassCastException at that assignment.
        return (T) findViewById(id);
    }
}
