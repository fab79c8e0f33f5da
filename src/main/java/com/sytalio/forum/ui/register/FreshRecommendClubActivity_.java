/*
 * Binds the views of FreshRecommendClubActivity once its layout is set. onCreate makes this
 * activity's notifier the current one while init_ and super.onCreate run, so the listener
 * registration lands on it, and then sets the layout. Each setContentView variant fires the
 * notifier, which calls onViewChanged. That method looks up the container and tip views, makes the
 * tip view call joinSelectedClubs on click, and then calls onViewReady.
 */
package com.sytalio.forum.ui.register;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FreshRecommendClubActivity_ extends FreshRecommendClubActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so that it can be put back right after super.onCreate,
        // which limits this notifier to this activity's own setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so the fields are bound after the
        // parent's onCreate has finished.
        setContentView(R.layout.fresh_recommend_club_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves a field null. Only tipView is null-checked before use.
        container = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_club_container));
        tipView = ((TextView) hasViews.internalFindViewById(R.id.tv_add_club));
        if (tipView!= null) {
            tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // The click is reported to the analytics agent before it is forwarded to
                    // joinSelectedClubs.
                    VdsAgent.onClick(this, view);
                    FreshRecommendClubActivity_.this.joinSelectedClubs();
                }
 });
        }
        // onViewReady runs after both fields are assigned, so it sees the bound views.
        onViewReady();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's declared type has to match the view actually found, or a
        // ClassCastException happens where the result is used.
        return (T) findViewById(id);
    }
}
