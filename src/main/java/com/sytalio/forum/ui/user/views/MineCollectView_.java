/*
 * Inflates my_collect_view into this view, looks up the count and label views, wires the label's
 * click to onCollectClick and then calls afterViewsBound. init registers this view with its own
 * OnViewChangedNotifier. onFinishInflate fires that notifier once after inflation, and that is
 * what fills the parent's fields.
 */
package com.sytalio.forum.ui.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineCollectView_ extends MineCollectView
        implements HasViews, OnViewChangedListener {

    /**
     * Limits inflation and binding to one run per instance, even if onFinishInflate is called
     * again.
     */
    private boolean viewInflated = false;
    private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public MineCollectView_(Context context) {
        super(context);
        init();
    }

    public MineCollectView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.my_collect_view, this);
            binder.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Makes binder the current notifier for a moment so the registration lands on it, then
        // restores the notifier that was current before.
        OnViewChangedNotifier binderOfCallback = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(binderOfCallback);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        countText = (TextView) hasViews.internalFindViewById(R.id.tv_collect_count);
        collectLabel = (TextView) hasViews.internalFindViewById(R.id.tv_collect);
        // The click listener is attached only if the layout contains tv_collect.
        if (collectLabel != null) {
            collectLabel.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    onCollectClick();
                }
            });
        }
        afterViewsBound();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong view type fails at the caller's assignment.
        return (T) findViewById(id);
    }
}
