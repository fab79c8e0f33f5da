/*
 * Subclass that inflates time_spike_header into TimeSpikeHeaderView and binds tcv and tv_txt. The
 * constructor registers the instance with its own notifier, build calls onFinishInflate to inflate
 * once and fire that notifier, and onViewChanged looks up the two children. It attaches no click
 * handlers and runs no after-binding hook, so any further setup of the children happens in
 * setTime.
 */
package com.sytalio.forum.ui.tab_shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.TimeSpikeClockView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeSpikeHeaderView_ extends TimeSpikeHeaderView implements HasViews, OnViewChangedListener {

    /**
     * Stops a second onFinishInflate call, from build and then from the framework, from inflating
     * the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TimeSpikeHeaderView_(Context context) {
        super(context);
        init_();
    }

    public TimeSpikeHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TimeSpikeHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TimeSpikeHeaderView build(Context context) {
        TimeSpikeHeaderView_ view = new TimeSpikeHeaderView_(context);
        // A view created with new is not passed through the layout inflater, so build triggers
        // inflation and binding itself.
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is attached as children of this view, so the notifier that fires next can
            // find tcv and tv_txt.
            inflate(getContext(), R.layout.time_spike_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Points the shared current notifier at this instance's notifier just long enough to
        // register the listener, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; onViewChanged casts the result again to TimeSpikeClockView or TextView.
        return (T) findViewById(id);
    }

    public static TimeSpikeHeaderView build(Context context, AttributeSet attrs) {
        TimeSpikeHeaderView_ view = new TimeSpikeHeaderView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static TimeSpikeHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TimeSpikeHeaderView_ view = new TimeSpikeHeaderView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either field stays null if the layout lacks that id, and setTime would then fail on
        // first use.
        tcv = (TimeSpikeClockView) hasViews.internalFindViewById(R.id.tcv);
        tv_txt = (TextView) hasViews.internalFindViewById(R.id.tv_txt);
    }

}
