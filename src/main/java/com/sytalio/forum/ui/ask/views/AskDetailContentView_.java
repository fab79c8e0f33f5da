/*
 * Inflates ask_detail_content_layout into AskDetailContentView and binds subject, status, content
 * and imageGrid by id. Each constructor registers the instance with its own notifier;
 * onFinishInflate inflates once and fires that notifier, which runs onViewChanged to assign the
 * fields. The fields are null until then, so setData must run only after onFinishInflate.
 */
package com.sytalio.forum.ui.ask.views;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollGridView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskDetailContentView_ extends AskDetailContentView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops a repeated onFinishInflate from inflating the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AskDetailContentView_(Context context) {
        super(context);
        init_();
    }

    public AskDetailContentView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AskDetailContentView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ask_detail_content_layout, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped only around the registration, which ties this listener to
        // this instance's notifier and then restores whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        subject = (TextView) hasViews.internalFindViewById(R.id.tv_detail_title);
        status = (TextView) hasViews.internalFindViewById(R.id.tv_status);
        content = (TextView) hasViews.internalFindViewById(R.id.tv_content);
        imageGrid = (NoScrollGridView) hasViews.internalFindViewById(R.id.gv_image);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
