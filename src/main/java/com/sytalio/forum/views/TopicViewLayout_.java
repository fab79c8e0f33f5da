/*
 * Concrete TopicViewLayout that inflates topic_view_layout into itself and binds the ring and
 * label fields. Each constructor registers the instance with its own OnViewChangedNotifier.
 * onFinishInflate inflates the layout and fires that notifier, which calls onViewChanged.
 * onViewChanged finds the two views by id and then runs initView, so the listeners are wired only
 * after both views exist. The static build methods call onFinishInflate themselves, because
 * code-created views don't get that call from an inflater.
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

public final class TopicViewLayout_
        extends TopicViewLayout
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TopicViewLayout_(Context context) {
        super(context);
        init_();
    }

    public TopicViewLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TopicViewLayout_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TopicViewLayout build(Context context) {
        TopicViewLayout_ instance = new TopicViewLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation, binding and initView happen once per instance.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.topic_view_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this instance on its own notifier, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static TopicViewLayout build(Context context, AttributeSet attrs) {
        TopicViewLayout_ instance = new TopicViewLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TopicViewLayout build(Context context, AttributeSet attrs, int defStyleAttr) {
        TopicViewLayout_ instance = new TopicViewLayout_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        topic_rate = (TopicRateView) hasViews.internalFindViewById(R.id.topic_rate);
        tv_finish = (TextView) hasViews.internalFindViewById(R.id.tv_finish);
        // Must follow both lookups, because initView uses topic_rate and tv_finish.
        initView();
    }

}
