/*
 * Extends AudioLeftPlayView so that it inflates audio_left_view into itself and binds the three
 * child views to the parent's fields. Each build method constructs an instance and calls
 * onFinishInflate itself, because a view created in code never has that callback run by a layout
 * inflater. That call inflates the layout once and notifies this view as a listener. onViewChanged
 * then looks up the children by id.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AudioLeftPlayView_ extends AudioLeftPlayView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when the framework also calls onFinishInflate for an instance
     * declared in XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AudioLeftPlayView_(Context context) {
        super(context);
        init_();
    }

    public AudioLeftPlayView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AudioLeftPlayView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * The returned view is fully inflated, with tv_duration, iv_audio_bg and v_play_audio_anim set
     * and ready for setData.
     */
    public static AudioLeftPlayView build(Context context) {
        AudioLeftPlayView_ instance = new AudioLeftPlayView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AudioLeftPlayView build(Context context, AttributeSet attrs) {
        AudioLeftPlayView_ instance = new AudioLeftPlayView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AudioLeftPlayView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AudioLeftPlayView_ instance = new AudioLeftPlayView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Installs this instance's notifier as the current one only long enough to register this view,
     * then puts the previous notifier back, so the registration lands on this instance's notifier
     * alone.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.audio_left_view, this);
            // Triggers onViewChanged; until this point the three @ViewById fields are still null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects must match the view found under the id, or
        // the caller gets a ClassCastException.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_duration = (TextView) hasViews.internalFindViewById(R.id.tv_duration);
        iv_audio_bg = (ImageView) hasViews.internalFindViewById(R.id.iv_audio_bg);
        v_play_audio_anim = (ImageView) hasViews.internalFindViewById(R.id.v_play_audio_anim);
    }
}
