/*
 * Builds and wires a CollectSceneItemView. Each constructor registers the instance with its own
 * OnViewChangedNotifier. onFinishInflate inflates collect_scene_list_item into the view once and
 * fires that notifier, and onViewChanged then looks up the name text, image and divider by id
 * before calling initView. The static build methods are the entry point when the view is made in
 * code, because they call onFinishInflate themselves; a view inflated from XML gets that call from
 * the framework instead.
 */
package com.sytalio.forum.ui.tab_mine.collect.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectSceneItemView_
        extends CollectSceneItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a second call (from build and then from the framework)
     * does not inflate the layout again and add duplicate children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public CollectSceneItemView_(Context context) {
        super(context);
        init_();
    }

    public CollectSceneItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectSceneItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static CollectSceneItemView build(Context context) {
        CollectSceneItemView_ instance = new CollectSceneItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.collect_scene_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();

    }

    /**
     * Swaps this view's notifier in as the current one so that the listener registration lands on
     * it, then restores the previous notifier so any enclosing view still under construction keeps
     * its own.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T) findViewById(viewId);
    }

    public static CollectSceneItemView build(Context context, AttributeSet attrs) {
        CollectSceneItemView_ instance = new CollectSceneItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CollectSceneItemView build(Context context, AttributeSet attrs, int defStyle) {
        CollectSceneItemView_ instance = new CollectSceneItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups run against the children just inflated; an id absent from the layout leaves its
        // field null.
        tv_scene_name = (TextView) hasViews.internalFindViewById(R.id.tv_scene_name);
        iv_scene_image = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_scene_image);
        divider = hasViews.internalFindViewById(R.id.divider);

        initView();
    }

}
