/*
 * Extends AudioPlayView so that it inflates audio_view into itself and binds the child views
 * declared with @ViewById. A build method creates the instance and then calls onFinishInflate
 * directly, since nothing else calls it for a view made in code. That first call inflates the
 * layout and fires this instance's notifier, and onViewChanged assigns tv_duration, iv_audio_bg
 * and v_play_audio_anim from the inflated tree.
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

public final class AudioPlayView_ extends AudioPlayView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on first inflation, so a later onFinishInflate from the framework only reaches the
     * superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AudioPlayView_(Context context) {
        super(context);
        init_();
    }

    public AudioPlayView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AudioPlayView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Returns a view whose child fields are already bound, which AudioPlayView.setData and play
     * depend on.
     */
    public static AudioPlayView build(Context context) {
        AudioPlayView_ instance = new AudioPlayView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AudioPlayView build(Context context, AttributeSet attrs) {
        AudioPlayView_ instance = new AudioPlayView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AudioPlayView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AudioPlayView_ instance = new AudioPlayView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Puts this instance's notifier in place as the current one just long enough to register this
     * view as its listener, then restores whatever notifier was current before.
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
            // Inflates into this view itself, so the layout's children become direct content of
            // this RelativeLayout.
            inflate(getContext(), R.layout.audio_view, this);
            // Calls back into onViewChanged; before this line the bound fields are null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a caller that expects the wrong view type gets a ClassCastException.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_duration = (TextView) hasViews.internalFindViewById(R.id.tv_duration);
        iv_audio_bg = (ImageView) hasViews.internalFindViewById(R.id.iv_audio_bg);
        v_play_audio_anim = (ImageView) hasViews.internalFindViewById(R.id.v_play_audio_anim);
    }
}
