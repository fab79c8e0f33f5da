/*
 * Inflates ask_home_hot_expert_view into AskHomeHotExpertView, binds the title and the grid, wires
 * the title click to openExpertList and then calls initAdapter. Each constructor registers the
 * instance with its own notifier; onFinishInflate inflates once and fires that notifier, which
 * runs onViewChanged. initAdapter uses expertGrid, so it is called only after the lookups in
 * onViewChanged.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollGridView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskHomeHotExpertView_ extends AskHomeHotExpertView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps a second onFinishInflate from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AskHomeHotExpertView_(Context context) {
        super(context);
        init_();
    }

    public AskHomeHotExpertView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AskHomeHotExpertView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ask_home_hot_expert_view, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is replaced only for the registration and then put back, so this
        // listener belongs to this instance's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = (TextView) hasViews.internalFindViewById(R.id.tv_hot_expert);
        expertGrid = (NoScrollGridView) hasViews.internalFindViewById(R.id.ng_ask_home_expert);
        // If the layout has no title, no click handler is set, but the grid is still set up below.
        if (title != null) {
            title.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // GrowingIO records the click before the expert list opens.
                    VdsAgent.onClick(this, view);
                    AskHomeHotExpertView_.this.openExpertList();
                }
            });
        }
        initAdapter();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
