/*
 * Gives CollectVideoItemView its content. Each constructor runs the base constructor, which
 * computes reSize, then registers the instance with a private OnViewChangedNotifier.
 * onFinishInflate inflates collect_video_item_view into the view once and fires that notifier,
 * whose callback onViewChanged fills the nine public view fields that setData writes to. The build
 * methods construct an instance and call onFinishInflate directly, so the view they return is
 * ready for setData.
 */
package com.sytalio.forum.ui.tab_mine.collect.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.views.TagsTextView;
import com.sytalio.forum.views.praise.VideoPraiseButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectVideoItemView_ extends CollectVideoItemView
    implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation, and duplicate children, when onFinishInflate runs both from
     * build and from the framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier that init_ registers this view on, so the notifyViewChanged call in
     * onFinishInflate reaches this view's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public CollectVideoItemView_(Context context) {
        super(context);
        init_();
    }

    public CollectVideoItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectVideoItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static CollectVideoItemView build(Context context) {
        CollectVideoItemView_ instance = new CollectVideoItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.collect_video_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();

    }

    /**
     * Runs after super() returns, once the field initializers have created onViewChangedNotifier_.
     * The current notifier is swapped for it during registration and then restored.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T)findViewById(viewId);
    }

    public static CollectVideoItemView build(Context context, AttributeSet attrs) {
        CollectVideoItemView_ instance = new CollectVideoItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CollectVideoItemView build(Context context, AttributeSet attrs, int defStyle) {
        CollectVideoItemView_ instance = new CollectVideoItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from collect_video_item_view leaves its field null, and setData would then
        // fail on it.
        iv_user_avatar = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_user_avatar);
        iv_video_icon = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_video_icon);
        tv_duration = (TextView) hasViews.internalFindViewById(R.id.tv_duration);
        tv_user_name = (TextView) hasViews.internalFindViewById(R.id.tv_user_name);
        tv_group = (TextView) hasViews.internalFindViewById(R.id.tv_group);
        tv_time = (TextView) hasViews.internalFindViewById(R.id.tv_time);
        tv_title = (TagsTextView) hasViews.internalFindViewById(R.id.tv_title);
        tv_comment = (TextView) hasViews.internalFindViewById(R.id.tv_comment);
        tv_praise = (VideoPraiseButton) hasViews.internalFindViewById(R.id.tv_praise);
    }

}
