/*
 * Inflates topic_post_item into a TopicPostItem and binds its six child fields by id. Each
 * constructor registers the row with its own notifier. onFinishInflate inflates once and fires
 * that notifier, which calls onViewChanged to look the children up through internalFindViewById.
 * The build methods run onFinishInflate at once, so a row built in code is ready to fill. No click
 * listeners are attached here.
 */
package com.sytalio.forum.ui.tab_find.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_find.view.HomeUserInfoView_;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopicPostItem_ extends TopicPostItem implements HasViews, OnViewChangedListener {
    /**
     * Set on first inflation so that a later onFinishInflate call from the framework does not add
     * the layout a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TopicPostItem_(Context context) {
        super(context);
        init_();
    }

    public TopicPostItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TopicPostItem_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static TopicPostItem build(Context context) {
        TopicPostItem_ instance = new TopicPostItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.topic_post_item, this);
            // Must come after the inflate so the children exist when onViewChanged searches for
            // them.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this row's notifier the current static one, so the registration below
        // goes to it alone, then restores whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; the explicit casts in onViewChanged are where a wrong view
        // type would fail.
        return (T) findViewById(id);
    }

    public static TopicPostItem build(Context context, AttributeSet attrs) {
        TopicPostItem_ instance = new TopicPostItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TopicPostItem build(Context context, AttributeSet attrs, int defStyleAttr) {
        TopicPostItem_ instance = new TopicPostItem_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }


    /**
     * setPostData dereferences every one of these fields without null checks, so all six ids must
     * exist in the layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        v_user_info = (HomeUserInfoView_) hasViews.internalFindViewById(R.id.v_user_info);
        tv_post_subject = (TextView) hasViews.internalFindViewById(R.id.tv_post_subject);
        v_des = (TagsTextView) hasViews.internalFindViewById(R.id.v_des);
        fl_image_container = (CommonImagesLayout) hasViews.internalFindViewById(R.id.fl_image_container);
        tv_views_count = (TextView) hasViews.internalFindViewById(R.id.tv_views_count);
        tv_comment_count = (TextView) hasViews.internalFindViewById(R.id.tv_comment_count);
    }
}
