/*
 * Inflates the recommend_audio_view layout into this view, then fills the parent's three child
 * fields through an AndroidAnnotations notifier. Each constructor registers this view as a
 * listener on its own notifier. onFinishInflate inflates the layout once and notifies that holder,
 * which calls onViewChanged to look up tv_duration, tv_listen_tag and fl_audio_length by id. The
 * parent's methods therefore work only after onFinishInflate has run.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendAudioPlayView_
        extends RecommendAudioPlayView
        implements HasViews, OnViewChangedListener {

    private boolean viewInflated = false;
    private final OnViewChangedNotifier annotationHolder = new OnViewChangedNotifier();

    public RecommendAudioPlayView_(Context context) {
        super(context);
        initAnnotations();
    }

    public RecommendAudioPlayView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnnotations();
    }

    public RecommendAudioPlayView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnnotations();
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a repeated call from adding a second copy of the layout.
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.recommend_audio_view, this);
            annotationHolder.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void initAnnotations() {
        // Swaps in this view's notifier so the registration lands on it, then restores the
        // previous one so other registrations go to their own holder.
        OnViewChangedNotifier previousHolder = OnViewChangedNotifier.replaceNotifier(annotationHolder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousHolder);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_duration = (TextView) hasViews.internalFindViewById(R.id.tv_duration);
        tv_listen_tag = (TextView) hasViews.internalFindViewById(R.id.tv_listen_tag);
        fl_audio_length = (FrameLayout) hasViews.internalFindViewById(R.id.fl_audio_length);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the caller's expected type must match the view found for the id.
        return (T) findViewById(id);
    }
}
