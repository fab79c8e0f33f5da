/*
 * Subclass of CollectPostItemView that inflates collect_post_item_view into itself and assigns its
 * eight @ViewById fields. Each constructor registers this object with its own notifier through
 * init_. Each build overload then calls onFinishInflate, which inflates once and fires the
 * notifier, so onViewChanged finds every child by id. setData depends on this sequence having
 * finished.
 */
package com.sytalio.forum.ui.tab_mine.collect.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectPostItemView_
        extends CollectPostItemView
        implements HasViews, OnViewChangedListener {

    /**
     * This flag lets the direct call from build and a later framework call share one inflation,
     * with no duplicate children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CollectPostItemView_(Context context) {
        super(context);
        init_();
    }

    public CollectPostItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectPostItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CollectPostItemView build(Context context) {
        CollectPostItemView_ instance_ = new CollectPostItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.collect_post_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped for this instance's own only long enough to register the
        // listener. Restoring the previous one keeps other views under construction bound to their
        // own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked generic cast defers any type error to the explicit casts in onViewChanged.
        return (T) findViewById(id);
    }

    public static CollectPostItemView build(Context context, AttributeSet attrs) {
        CollectPostItemView_ instance_ = new CollectPostItemView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static CollectPostItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CollectPostItemView_ instance_ = new CollectPostItemView_(context, attrs, defStyleAttr);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null from findViewById and leaves the matching field null.
        iv_user_avatar = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_user_avatar);
        tv_user_name = (TextView) hasViews.internalFindViewById(R.id.tv_user_name);
        tv_group = (TextView) hasViews.internalFindViewById(R.id.tv_group);
        tv_time = (TextView) hasViews.internalFindViewById(R.id.tv_time);
        tv_title = (TagsTextView) hasViews.internalFindViewById(R.id.tv_title);
        tv_post_content = (TagsTextView) hasViews.internalFindViewById(R.id.tv_post_content);
        tv_post_list_item_views = (TextView) hasViews.internalFindViewById(R.id.tv_post_list_item_views);
        tv_post_list_item_replies = (TextView) hasViews.internalFindViewById(R.id.tv_post_list_item_replies);
    }

}
