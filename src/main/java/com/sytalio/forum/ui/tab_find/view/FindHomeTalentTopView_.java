/*
 * Inflates find_home_talent_top into FindHomeTalentTopView, binds its grid, and connects the
 * see-more click. The constructors register the instance as a listener on its own notifier.
 * onFinishInflate inflates once and fires the notifier, and onViewChanged assigns
 * ng_find_home_talent, attaches a click listener to tv_see_more, and then calls init(), which
 * needs the grid to be bound. The build factories create an instance in code and call
 * onFinishInflate directly.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollGridView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindHomeTalentTopView_ extends FindHomeTalentTopView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures only one inflation, even when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_=false;

    private final OnViewChangedNotifier onViewChangedNotifier_=new OnViewChangedNotifier();


    public FindHomeTalentTopView_(Context context) {
        super(context);
        init_();
    }

    public FindHomeTalentTopView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FindHomeTalentTopView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static FindHomeTalentTopView build(Context context) {
        FindHomeTalentTopView_ instance = new FindHomeTalentTopView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.find_home_talent_top, this);
            // Leads to onViewChanged, so binding and init() happen inside this first call.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registration goes to this instance's notifier while it is briefly current; the previous
     * notifier is restored afterwards.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier=OnViewChangedNotifier.
                    replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the expected type must match the view found for the id.
        return (T) findViewById(id);
    }

    public static FindHomeTalentTopView build(Context context, AttributeSet attrs) {
        FindHomeTalentTopView_ instance = new FindHomeTalentTopView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Every build overload constructs the instance and then calls onFinishInflate, returning a
     * view that is already bound and initialised.
     */
    public static FindHomeTalentTopView build(Context context, AttributeSet attrs, int defStyleAttr) {
        FindHomeTalentTopView_ instance = new FindHomeTalentTopView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ng_find_home_talent = ((NoScrollGridView) hasViews.internalFindViewById(R.id.ng_find_home_talent));
        View view_tv_see_more = hasViews.internalFindViewById(R.id.tv_see_more);
        // If the layout has no tv_see_more, no listener is attached and the link is simply
        // missing.
        if (view_tv_see_more!=null) {
            view_tv_see_more.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // The click goes to VdsAgent.onClick first, and only then runs tv_see_more().
                    VdsAgent.onClick(this, view);
                    tv_see_more();
                }
            });
        }
        // Runs after the grid is assigned, because init() sets the adapter on it.
        init();
    }

}
