/*
 * Inflates topic_video_item into a TopicVideoItem and binds its eight child fields by id. The
 * constructors register the row on its own notifier. onFinishInflate inflates the layout once and
 * fires that notifier, which runs onViewChanged to fill the fields. The build methods trigger
 * inflation themselves, so a row made in code can take setVideoData right away, and one inflated
 * from XML gets the same binding when the framework calls onFinishInflate.
 */
package com.sytalio.forum.ui.tab_find.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_find.view.HomeUserInfoView;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopicVideoItem_ extends TopicVideoItem implements HasViews, OnViewChangedListener {
    /**
     * Prevents the layout from being inflated into this row twice when onFinishInflate runs both
     * from build and from the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TopicVideoItem_(Context context) {
        super(context);
        init_();
    }

    public TopicVideoItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TopicVideoItem_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TopicVideoItem build(Context context) {
        TopicVideoItem_ instance = new TopicVideoItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.topic_video_item, this);
            // Fires only after the inflate, since the lookups in onViewChanged need the children
            // to be attached.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current in a static slot. This swap makes it
        // this row's own notifier for one call, then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static TopicVideoItem build(Context context, AttributeSet attrs) {
        TopicVideoItem_ instance = new TopicVideoItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TopicVideoItem build(Context context, AttributeSet attrs, int defStyleAttr) {
        TopicVideoItem_ instance = new TopicVideoItem_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }


    /**
     * Binds all eight fields by plain id lookup, including iv_play, which the parent only holds.
     * No click listeners are set here. setVideoData uses the other fields without null checks, so
     * those ids must be present in the layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        v_user_info = (HomeUserInfoView) hasViews.internalFindViewById(R.id.v_user_info);
        iv_content = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_content);
        iv_play = (ImageView) hasViews.internalFindViewById(R.id.iv_play);
        tv_time = (TextView) hasViews.internalFindViewById(R.id.tv_time);
        rl_content = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_content);
        v_des = (TagsTextView) hasViews.internalFindViewById(R.id.v_des);
        tv_views_count = (TextView) hasViews.internalFindViewById(R.id.tv_views_count);
        tv_comment_count = (TextView) hasViews.internalFindViewById(R.id.tv_comment_count);
    }
}
