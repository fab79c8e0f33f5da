/*
 * Concrete TimeSpikeClockView that inflates time_spike_clock_view into itself and binds its three
 * text fields. Each constructor registers the instance with its own OnViewChangedNotifier.
 * onFinishInflate then inflates the layout and fires that notifier, which calls back onViewChanged
 * to look up the text views by id. The static build methods construct an instance and call
 * onFinishInflate themselves, because a view created in code doesn't get that call from a layout
 * inflater.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeSpikeClockView_ extends TimeSpikeClockView
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TimeSpikeClockView_(Context context) {
        super(context);
        init_();
    }

    public TimeSpikeClockView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TimeSpikeClockView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TimeSpikeClockView build(Context context) {
        TimeSpikeClockView_ instance = new TimeSpikeClockView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation and binding happen once, even if onFinishInflate is called more
        // than once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.time_spike_clock_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just long enough to register the listener, then puts
        // the previous notifier back so registrations for other views go where they did before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; T is inferred from the caller, and onViewChanged casts each result again
        // to TextView.
        return (T) findViewById(id);
    }

    public static TimeSpikeClockView build(Context context, AttributeSet attrs) {
        TimeSpikeClockView_ instance = new TimeSpikeClockView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TimeSpikeClockView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TimeSpikeClockView_ instance = new TimeSpikeClockView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup depends on the id existing in time_spike_clock_view; a missing id leaves the
        // field null.
        tv_hours = (TextView) hasViews.internalFindViewById(R.id.tv_hours);
        tv_min = (TextView) hasViews.internalFindViewById(R.id.tv_min);
        tv_second = (TextView) hasViews.internalFindViewById(R.id.tv_second);

    }

}
