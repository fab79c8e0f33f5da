/*
 * Subclass of TopicDetailHeaderView that does the AndroidAnnotations wiring. It inflates
 * hot_topic_header_view into itself, looks up each @ViewById field, attaches the click handler for
 * tv_topic_extend, and then calls initView. Each constructor registers the instance with its own
 * OnViewChangedNotifier. onFinishInflate inflates once and fires that notifier, which calls
 * onViewChanged. The static build methods construct the view and call onFinishInflate directly, so
 * a view made in code is fully bound before it is returned.
 */
package com.sytalio.forum.ui.tab_find.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopicDetailHeaderView_
        extends TopicDetailHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Lets onFinishInflate inflate and bind only on its first call; later calls go straight to the
     * superclass.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier, so firing it reaches only this view's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TopicDetailHeaderView_(Context context) {
        super(context);
        init_();
    }

    public TopicDetailHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TopicDetailHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view built in code gets no inflation callback.
     */
    public static TopicDetailHeaderView build(Context context) {
        TopicDetailHeaderView_ instance = new TopicDetailHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.hot_topic_header_view, this);
            // Triggers onViewChanged right after inflation, so the fields are set before
            // super.onFinishInflate and any later use.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier as the current one just long enough to register the view
        // as its listener, then restores the previous notifier so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static TopicDetailHeaderView build(Context context, AttributeSet attrs) {
        TopicDetailHeaderView_ instance = new TopicDetailHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TopicDetailHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        TopicDetailHeaderView_ instance = new TopicDetailHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_topic_image = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_topic_image);
        divider = hasViews.internalFindViewById(R.id.divider);
        tv_count = (TextView) hasViews.internalFindViewById(R.id.tv_count);
        tv_topic_des = (TextView) hasViews.internalFindViewById(R.id.tv_topic_des);
        tv_topic_extend = (TextView) hasViews.internalFindViewById(R.id.tv_topic_extend);
        topic_support = (TopicDetailTextView) hasViews.internalFindViewById(R.id.topic_support);
        topic_support_count = (TopicDetailSupportView) hasViews.internalFindViewById(R.id.topic_support_count);
        rbtn_hot = (RadioButton) hasViews.internalFindViewById(R.id.rbtn_hot);
        rbtn_news = (RadioButton) hasViews.internalFindViewById(R.id.rbtn_news);
        rg_switch_type = (RadioGroup) hasViews.internalFindViewById(R.id.rg_switch_type);

        // The null check lets the layout leave out tv_topic_extend without failing. Clicks go
        // through VdsAgent to the base class toggle.
        if (tv_topic_extend != null) {
            tv_topic_extend.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_topic_extend();
                }
            });
        }
        initView();
    }
}
