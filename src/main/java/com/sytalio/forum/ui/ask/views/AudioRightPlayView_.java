/*
 * Extends AudioRightPlayView so that it inflates audio_right_view into itself and binds the three
 * child views. build creates the instance and calls onFinishInflate by hand, since a view made in
 * code gets no inflater callback. The first such call inflates the layout and notifies this view
 * through its own notifier, and onViewChanged looks up each child by id and stores it in the
 * parent's fields. The flag keeps a second onFinishInflate call from inflating the layout again.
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

public final class AudioRightPlayView_ extends AudioRightPlayView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The constructors register the listener through init_, so this must run before
     * onFinishInflate fires the notification.
     */
    public AudioRightPlayView_(Context context) {
        super(context);
        init_();
    }

    public AudioRightPlayView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AudioRightPlayView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * The returned view already has its child fields bound, so setData can be called on it
     * straight away.
     */
    public static AudioRightPlayView build(Context context) {
        AudioRightPlayView_ instance = new AudioRightPlayView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AudioRightPlayView build(Context context, AttributeSet attrs) {
        AudioRightPlayView_ instance = new AudioRightPlayView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AudioRightPlayView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AudioRightPlayView_ instance = new AudioRightPlayView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Makes this instance's notifier current only during registration and then restores the
     * previous one, so this view is registered on its own notifier.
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
            inflate(getContext(), R.layout.audio_right_view, this);
            // Runs onViewChanged; the bound fields are null until here.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the requested type must match the found view, or a ClassCastException
        // follows at the call site.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_duration = (TextView) hasViews.internalFindViewById(R.id.tv_duration);
        iv_audio_bg = (ImageView) hasViews.internalFindViewById(R.id.iv_audio_bg);
        v_play_audio_anim = (ImageView) hasViews.internalFindViewById(R.id.v_play_audio_anim);
    }
}
