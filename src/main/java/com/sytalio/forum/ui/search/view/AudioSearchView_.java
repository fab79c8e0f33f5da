/*
 * Concrete AudioSearchView that inflates audio_search_layout into itself, binds the parent's view
 * fields by ID and then runs the parent's init() touch setup. Each constructor registers the
 * instance with its own OnViewChangedNotifier. onFinishInflate inflates once and fires that
 * notifier, which calls onViewChanged to do the binding. The constructors alone never inflate, so
 * code that creates the view directly should use a build method.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AudioSearchView_
        extends AudioSearchView
        implements HasViews, OnViewChangedListener {


    /**
     * Stops a second onFinishInflate call from adding the layout's children again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AudioSearchView_(Context context) {
        super(context);
        init_();
    }

    public AudioSearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AudioSearchView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AudioSearchView build(Context context) {
        AudioSearchView_ instance = new AudioSearchView_(context);
        // Inflation happens here because a view created in code gets no onFinishInflate call from
        // the framework.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.audio_search_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier just long enough to register on it, then restores the
        // previous one so any surrounding registration is left intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view whose type differs from the field it is bound to fails with a
        // ClassCastException in onViewChanged.
        return (T) findViewById(id);
    }

    public static AudioSearchView build(Context context, AttributeSet attrs) {
        AudioSearchView_ instance = new AudioSearchView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AudioSearchView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AudioSearchView_ instance = new AudioSearchView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_input = (TextView) hasViews.internalFindViewById(R.id.tv_input);
        tv_result = (TextView) hasViews.internalFindViewById(R.id.tv_result);
        tv_error_message = (TextView) hasViews.internalFindViewById(R.id.tv_error_message);
        fl_record = (FrameLayout) hasViews.internalFindViewById(R.id.fl_record);
        audio_volume_view = (AudioVolumeView) hasViews.internalFindViewById(R.id.audio_volume_view);
        rl_volume_progress = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_volume_progress);

        // A layout without tv_result skips the click wiring instead of failing.
        if (tv_result != null) {
            tv_result.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // The click goes to VdsAgent before the parent's tv_result handler runs the
                    // search.
                    VdsAgent.onClick(this, view);
                    tv_result();
                }
            });
        }
        // init() runs last, after every field is bound, because it sets a listener on tv_input.
        init();
    }

}
