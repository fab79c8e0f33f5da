/*
 * Subclass of TopicDetailSupportView that inflates topic_detail_support_head into itself and binds
 * its five @ViewById fields. It uses the same per-instance OnViewChangedNotifier pattern as the
 * header view. Each constructor registers the instance with the notifier, and the first
 * onFinishInflate inflates the layout and fires it, which calls onViewChanged. onViewChanged only
 * assigns fields and attaches no listeners.
 */
package com.sytalio.forum.ui.tab_find.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.TopicViewLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopicDetailSupportView_
        extends TopicDetailSupportView
        implements HasViews, OnViewChangedListener {

    /**
     * Lets onFinishInflate inflate and bind only on its first call; later calls go straight to the
     * superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TopicDetailSupportView_(Context context) {
        super(context);
        init_();
    }

    public TopicDetailSupportView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TopicDetailSupportView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view built in code gets no inflation callback.
     */
    public static TopicDetailSupportView build(Context context) {
        TopicDetailSupportView_ instance = new TopicDetailSupportView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.topic_detail_support_head, this);
            // Binds the fields right after inflation, before super.onFinishInflate runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only for the registration, then puts back the previous one
        // so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static TopicDetailSupportView build(Context context, AttributeSet attrs) {
        TopicDetailSupportView_ instance = new TopicDetailSupportView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TopicDetailSupportView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TopicDetailSupportView_ instance = new TopicDetailSupportView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_support_red_txt = (TextView) hasViews.internalFindViewById(R.id.tv_support_red_txt);
        topic_layout = (TopicViewLayout) hasViews.internalFindViewById(R.id.topic_layout);
        tv_support_red_count = (TextView) hasViews.internalFindViewById(R.id.tv_support_red_count);
        tv_support_blue_txt = (TextView) hasViews.internalFindViewById(R.id.tv_support_blue_txt);
        tv_support_blue_count = (TextView) hasViews.internalFindViewById(R.id.tv_support_blue_count);
    }

}
