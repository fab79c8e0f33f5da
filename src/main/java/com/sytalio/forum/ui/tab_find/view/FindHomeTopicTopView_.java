/*
 * Subclass of FindHomeTopicTopView that inflates find_home_activity_top into itself, looks up
 * rcl_find_activity and the see-more view, wires its click, and then calls the parent's init. Each
 * constructor registers the instance with its own OnViewChangedNotifier. The build methods
 * construct and then call onFinishInflate, which inflates once and fires that notifier, so
 * onViewChanged runs with the children present. Views inflated from XML reach the same path when
 * the framework calls onFinishInflate.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindHomeTopicTopView_ extends FindHomeTopicTopView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice: build calls onFinishInflate itself, and a later call would
     * otherwise add a second copy of the children and rerun init.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FindHomeTopicTopView_(Context context) {
        super(context);
        init_();
    }

    public FindHomeTopicTopView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FindHomeTopicTopView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static FindHomeTopicTopView build(Context context) {
        FindHomeTopicTopView_ instance = new FindHomeTopicTopView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.find_home_activity_top, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current static one just long enough to register this
        // object as its listener, then puts the previous notifier back so other views being built
        // are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides it, so a mismatched id fails with
        // ClassCastException where the result is used.
        return ((T) findViewById(id));
    }

    public static FindHomeTopicTopView build(Context context, AttributeSet attrs) {
        FindHomeTopicTopView_ instance = new FindHomeTopicTopView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FindHomeTopicTopView build(Context context, AttributeSet attrs, int defStyleAttr) {
        FindHomeTopicTopView_ instance = new FindHomeTopicTopView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Must be bound before init runs, since init dereferences it.
        rcl_find_activity = ((RecyclerView) hasViews.internalFindViewById(R.id.rcl_find_activity));
        View view_see_more = hasViews.internalFindViewById(R.id.tv_see_more);
        // A layout without tv_see_more simply gets no see-more click.
        if (view_see_more!= null) {
            view_see_more.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    /**
                     * autoBurry
                     */
                    VdsAgent.onClick(this, view);
                    // Runs after the GrowingIO agent has recorded the click.
                    FindHomeTopicTopView_.this.tv_see_more();
                }

            }
            );
        }
        // Called last, once every bound view is in place.
        init();
    }

}
