/*
 * Binds HomeMustReadItemView to the home_must_read_item layout and fills the parent's view fields
 * from it. Each constructor registers this object with its own OnViewChangedNotifier.
 * onFinishInflate then inflates the layout once and fires that notifier, which calls onViewChanged
 * to look the children up by id. Instances made in code should come from build(), because it calls
 * onFinishInflate itself; instances inflated from XML get that call from the framework.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeMustReadItemView_
        extends HomeMustReadItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so any later call skips inflating and binding a second
     * time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeMustReadItemView_(Context context) {
        super(context);
        init_();
    }

    public HomeMustReadItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeMustReadItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static HomeMustReadItemView build(Context context) {
        HomeMustReadItemView_ instance = new HomeMustReadItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.home_must_read_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this instance's notifier the current one just long enough to register this view as its
     * listener. It then restores the previous notifier so other views being built keep theirs.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookups go by id, so a field stays null if the layout has no view with that id.
        titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        descView = (TextView) hasViews.internalFindViewById(R.id.tv_desc);
        image = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_image);
        imageContainer = (FrameLayout) hasViews.internalFindViewById(R.id.fl_image);
        videoIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_video);
        topicIcon = (TextView) hasViews.internalFindViewById(R.id.tv_topic);
    }
}
